/*
 * Model for an Eclipse project that plugs the r449 object factory and service factories into
 * AR40Model. Both getters create lazily under a lock: one object factory per model, and one
 * service factory per category string kept in the shared map serviceFactoryForCategory. So
 * repeated calls with the same category return the same instance.
 */
package com.lorrilix.artop.autosar.r449;

import com.lorrilix.artop.autosar.ARServiceFactory;
import com.lorrilix.artop.autosar.r40.AR40Model;
import com.lorrilix.artop.autosar.r40.AR40ObjectFactory;
import com.lorrilix.artop.autosar.r449.ecuc.AR449ServiceFactory;

import org.eclipse.core.resources.IProject;

/**
 * Encapsulates handling of an AUTOSAR model stored in an IProject
 * Providing access to root AUTOSAR element and all its contents.
 *
 */
public class AR449Model extends AR40Model {

	public AR449Model(IProject project) {
		super(project);
	}

	@Override
	public AR40ObjectFactory getObjectFactory() {
		synchronized (this) {
			if (objectFactory == null) {
				objectFactory = new AR449ObjectFactory(this);
			}
		}
		return objectFactory;
	}
	
	@Override
	public ARServiceFactory getServiceFactory(String category) {
		// Lookup and insert happen inside one lock, so two threads asking for a new category
		// cannot each store their own factory.
		synchronized (serviceFactoryForCategory) {
			ARServiceFactory factory = serviceFactoryForCategory.get(category);
			if (factory == null) {
				factory = new AR449ServiceFactory(this, category);
				serviceFactoryForCategory.put(category, factory);
			}
			return factory;
		}
	}

}
