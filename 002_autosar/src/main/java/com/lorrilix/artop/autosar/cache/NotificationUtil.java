/*
 * Decides whether the object of an EMF notification belongs to a given workspace project. It
 * resolves EObjects, resources and lists to their workspace resources and compares the owning
 * projects.
 */
package com.lorrilix.artop.autosar.cache;

import com.lorrilix.artop.autosar.ResourcesUtil;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.FeatureMap;

class NotificationUtil {

	private final IProject project;

	private IProject otherProject;

	NotificationUtil(IProject project) {
		this.project = project;
	}

	public boolean isOnlyOneEqualProjectInWorkspace() {
		boolean result = false;
		IProject[] projects = project.getWorkspace().getRoot().getProjects();
		if (projects.length == 1) {
			// This is an identity check: the single project must be this very instance.
			if (project == projects[0]) {
				result = true;
			}
		}
		return result;
	}

	public IProject getProject() {
		return project;
	}

	public void setOtherProject(IProject otherProject) {
		this.otherProject = otherProject;
	}

	public boolean belongsToProject(Object object) {
		boolean result;
		// Short cut: if the other project is this one, or this is the only project, everything
		// counts as belonging and no resource lookup is done.
		if (otherProject == project || isOnlyOneEqualProjectInWorkspace()) {
			result = true;
		} else {
			result = !isInAntoherProject(object);
		}
		return result;
	}

	@SuppressWarnings("rawtypes")
	private boolean isInAntoherProject(Object object) {
		boolean result = false;

		if (object instanceof EObject) {
			EObject eObject = (EObject) object;
			result = isInAntoherProject(eObject.eResource());
		} else if (object instanceof Resource) {
			Resource resource = (Resource) object;
			result = isInAntoherProject(resource);
		} else if (object instanceof List) {
			List elements = (List) object;
			for (Object element : elements) {
				if (isInAntoherProject(element)) {
					result = true;
					break;
				}
			}
		} else if (object instanceof String || object instanceof FeatureMap.Entry.Internal) {
			// ignore them
		} else {
			// Unknown types are only logged and count as not being in another project.
			Logger.getLogger(getClass().getName()).log(Level.FINE, "Unknown object type {0}", object);
		}

		return result;
	}

	private boolean isInAntoherProject(Resource resource) {
		boolean result = false;
		if (resource != null) {
			IResource iResource = ResourcesUtil.getIResourceForResource(resource);
			// A null resource, or one that maps to no workspace resource or project, gives false
			// and so is treated as belonging to this project.
			if (iResource != null && iResource.getProject() != null) {
				result = !project.equals(iResource.getProject());
			}
		}
		return result;
	}

}
