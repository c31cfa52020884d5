/*
 * Collects EMF model objects from projects, resources, resource sets, EObjects and semantic
 * objects into one flat EObject list, and remembers the argument it was built from as source.
 * Every public constructor ends in the Collection constructor, whose addObjects call walks the
 * input recursively. Source is written after that call, so the narrower constructors overwrite it
 * with their own argument. The static MO methods are shorthand for the constructors, and equals,
 * hashCode and toString all read objects, project and source.
 */
package com.lorrilix.artop.autosar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class ModelObjects {

	private static Logger logger = Logger.getLogger("com.lorrilix.artop.autosar");

	private List<EObject> objects;

	private IProject project;

	private Object source;

	public ModelObjects(Notifier notifier) {
		// The cast makes Arrays.asList build a one-element list. A null notifier becomes an empty
		// list, so no objects are added and source ends up null.
		this(notifier == null ? Collections.emptyList() : Arrays.asList((Notifier)notifier));
		source = notifier;
	}

	public ModelObjects(List<? extends Object> collection) {
		// Without the cast, this(...) would resolve to this same constructor instead of the
		// Collection one.
		this((Collection<? extends Object>)collection);
	}

	public ModelObjects(Collection<? extends Object> collection) {
		// The list must exist before addObjects runs, because every branch of addObjects appends
		// to it.
		objects = new ArrayList<EObject>();
		addObjects(collection);
		// This runs after addObjects, so a project found inside the collection sets project but
		// never source.
		source = collection;
	}

	public ModelObjects(IProject project) {
		this(project, null);
	}

	/**
	 * nameList is passed on unchanged to ResourcesUtil; null is what the single-argument
	 * constructor passes. Source becomes the project rather than the resource collection unless
	 * nameList narrows the project to some of its files.
	 */
	public ModelObjects(IProject project, String nameList) {
		// The Collection constructor first sets source to the resource collection and may set
		// project. The project argument is then stored, replacing any project found while adding.
		this(ResourcesUtil.getResourcesInModel(project, nameList));
		this.project = project;
		if (nameList == null || nameList.isEmpty()) {
			source = project;
		}
	}

	public ModelObjects(SemanticObject... semanticObject) {
		this(semanticObject == null ? Collections.emptyList() : Arrays.asList(semanticObject));
		source = semanticObject;
	}

	private void addObjects(Collection<? extends Object> collection) {
		for (Object next : collection) {
			// A project inside the collection becomes the stored project, so with several projects
			// the last one wins. Its resources are expanded with a null name list, just as in the
			// single-argument project constructor.
			if (next instanceof IProject) {
				project = (IProject) next;
				addObjects(ResourcesUtil.getResourcesInModel(project, null));
			} else if (next instanceof Notifier) {
				Notifier notifier = (Notifier) next;
				// Resources and resource sets add only their root contents, not every descendant.
				// Notifiers of any other kind, and objects that are neither notifiers nor semantic
				// objects, are skipped without notice.
				if (notifier instanceof Resource) {
					addResourceContent((Resource) notifier);
				} else if (notifier instanceof ResourceSet) {
					addResourceContent((ResourceSet) notifier);
				} else if (notifier instanceof EObject) {
					objects.add((EObject) notifier);
				}
			} else if (next instanceof SemanticObject) {
				// A semantic object is flattened by recursing into its data, which may itself hold
				// any of the accepted kinds.
				addObjects(((SemanticObject)next).getData());
			}
		}
	}

	public Object getSource() {
		return source;
	}

	public List<EObject> getObjects() {
		return objects;
	}

	/**
	 * Replacing the list changes what equals and hashCode compare.
	 */
	public void setObjects(List<EObject> objects) {
		this.objects = objects;
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}

	private void addResourceContent(ResourceSet resourceSet) {
		for (Resource resource : resourceSet.getResources())
			addResourceContent(resource);
	}

	private void addResourceContent(Resource resource) {
		objects.addAll(resource.getContents());
	}

	public static ModelObjects MO(Notifier object) {
		return new ModelObjects(object);
	}

	public static ModelObjects MO(SemanticObject object) {
		return new ModelObjects(object);
	}

	public static ModelObjects MO(List<? extends Object> collection) {
		return new ModelObjects(collection);
	}

	public static ModelObjects MO(Collection<? extends Object> collection) {
		return new ModelObjects(collection);
	}

	public static ModelObjects MO(IProject project) {
		return new ModelObjects(project);
	}

	public static ModelObjects MO(IProject project, String nameList) {
		return new ModelObjects(project, nameList);
	}

	@Override
	public String toString() {
		String sourceAsString;
		// The source is shown as the project name, as a dump of a collection, or as a dump of a
		// varargs array (the SemanticObject constructor stores its array) turned into a list;
		// anything else is dumped directly.
		if (source instanceof IProject)
			sourceAsString = new StringBuilder("Project '").append(((IProject) source).getName()).append("'")
					.toString();
		else if (source instanceof Collection)
			sourceAsString = Dumper.dump((Collection<?>) source);
		else if (source instanceof Object[])
			sourceAsString = Dumper.dump(Arrays.asList((Object[]) source));
		else
			sourceAsString = Dumper.dump(source);

		StringBuffer buffer = new StringBuffer();
		buffer.append(getClass().getSimpleName()).append(" ");
		// The identity hash is added only when FINE logging is on, so normal output stays short.
		if (logger.isLoggable(Level.FINE)) {
			buffer.append(String.format("hash=%#x ", hashCode()));
		}
		buffer.append("source=").append(sourceAsString);

		return buffer.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash combines the same three fields that equals compares, starting at 1 and
		// multiplying by 31. getObjects hands out the live list, so adding to it changes the hash.
		result = prime * result + ((objects == null) ? 0 : objects.hashCode());
		result = prime * result + ((project == null) ? 0 : project.hashCode());
		result = prime * result + ((source == null) ? 0 : source.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ModelObjects other = (ModelObjects) obj;
		// Each field may be null on either side; two null fields count as equal.
		if (objects == null) {
			if (other.objects != null)
				return false;
		} else if (!objects.equals(other.objects))
			return false;
		if (project == null) {
			if (other.project != null)
				return false;
		} else if (!project.equals(other.project))
			return false;
		if (source == null) {
			if (other.source != null)
				return false;
		} else if (!source.equals(other.source))
			return false;
		return true;
	}
}
