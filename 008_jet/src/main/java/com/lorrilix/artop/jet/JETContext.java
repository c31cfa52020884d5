package com.lorrilix.artop.jet;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.util.ARModelUtil;

import org.eclipse.core.resources.IProject;

/**
 * The context for JET templates. It provides access to the model
 */
public class JETContext
{
	private final IProject project;
	private ARModel model;

	/** Public constructor. */
	public JETContext(IProject project) {
		this.project = project;
		// The model is fetched once here. A different model is seen only after setARModel().
		model = ARModelUtil.getARModel(project);
	}

	public IProject getProject() {
		return project;
	}

	public ARModel getARModel() {
		return model;
	}

	public void setARModel(ARModel model) {
		this.model = model;
	}

	/**
	 * Can be used by templates to obtain certain objects
	 *
	 * @param name the name of the desired object
	 * @return the object or <code>null</code> if the object is not available
	 */
	public Object getVariable(String name) {
		Object object = null;
		// Only "project" is known. Any other name, including null, gives null.
		if ("project".equals(name))
			object = getProject();
		return object;
	}
}
