/*
 * Writes the first argument as the value of every object with short name "Mode" in the project's
 * AUTOSAR model, all inside one write transaction, then logs that value.
 */
package demo;

import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.ObjectValue;
import com.lorrilix.artop.autosar.QueryObjectShortName;
import com.lorrilix.artop.runnable.ARRunnable;
import com.lorrilix.artop.util.ARModelUtil;

/** Sets the parameter Mode of every Demo container to the first argument. */
public class SetMode implements ARRunnable {

	@Override
	public void run(IProject project, String[] arguments, IProgressMonitor monitor) {
		ARModel model = ARModelUtil.getARModel(project);
		// The loop is the body of this write transaction named "Set Mode", so every setValue call
		// happens inside it.
		model.executeInWriteTransaction(() -> {
			// The type witness makes each match an ObjectValue holding a String, which is what
			// lets setValue accept arguments[0].
			for (ObjectValue<?, String> mode : model.<ObjectValue<?, String>>getObjectValues(new ModelObjects(project),
					new QueryObjectShortName("Mode", true))) {
				mode.setValue(arguments[0]);
			}
		}, "Set Mode");
		// This runs after the transaction call returns and reads arguments[0] as well, so an empty
		// array throws here even when no object matched and the loop never ran.
		Logger.getLogger(SetMode.class.getName()).info("Mode set to " + arguments[0]);
	}
}
