/*
 * Creates, per project, a driver that builds one AR449Model and an AR449InternalEcucService bound
 * to that model. Both getters call init first, so whichever is asked first creates the pair, and
 * later calls return the same objects.
 */
package com.lorrilix.artop.autosar.r449;

import com.lorrilix.artop.autosar.ARInternalEcucService;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARModelDriver;
import com.lorrilix.artop.autosar.ARModelFactory;
import com.lorrilix.artop.autosar.r449.ecuc.AR449InternalEcucService;

import org.eclipse.core.resources.IProject;

public class AR449ModelFactory  implements ARModelFactory {

	@Override
	public ARModelDriver createARModelDriver(IProject project) {
		return new ARModelDriver() {

			// Both fields stay null until init runs.
			private ARModel model;
			private AR449InternalEcucService internalEcucService;

			@Override
			public ARModel getARModel() {
				// The project passed here is the one captured from createARModelDriver's
				// parameter.
				init(project);
				return model;
			}

			@Override
			public ARInternalEcucService getInternalEcucService() {
				init(project);
				return internalEcucService;
			}

			private void init(IProject project) {
				// Model and service are created the first time the driver is asked for either of them.
				if (model == null) {
					model = new AR449Model(project);
					internalEcucService = new AR449InternalEcucService(model);
				}
			}
		};
	}

}
