package com.lorrilix.artop.autosar.predicates;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EObject;

/**
 * Predicate to filter a list of elements such that they satisfy at least one of
 * the following:
 * <ul>
 * <li>the element is an instance of any of the set of classes provided, or
 * <li>the element is an instance of an interface having a name matching any of
 * the set of interface names provided.
 * </ul>
 * <p>
 * Names that can be loaded with {@link Class#forName(String)} are treated as
 * classes.
 */
public class InstanceOfPredicate implements Predicate {

	private static Logger logger = Logger.getLogger("com.lorrilix.artop.autosar");

	/**
	 * types holds the classes given directly plus the names that Class.forName could load; names
	 * holds only the rest.
	 */
	protected Set<Class<?>> types = new HashSet<Class<?>>();
	protected Set<String> names = new HashSet<String>();
	@Deprecated
	protected boolean useFullName = false;
	protected boolean useAllInterfaces = false; // Also search superclasses and super-interfaces

	// Classes of objects that did not match a previous test, so they need not be checked again.
	protected Set<Class<?>> unequalInterfacesCache = new HashSet<Class<?>>();

	/**
	 * Construct an InstanceOf predicate with a set of classes to search for. Use this constructor if you know the
	 * classes ahead of time.
	 * 
	 * @param types
	 *            the set classes to search for
	 */
	public InstanceOfPredicate(Class<?>... types) {
		this.setTypes(types);
	}

	/**
	 * Version without @full name parameter
	 * 
	 * @param names
	 */
	public InstanceOfPredicate(String...names) {
		this(names, false);
	}

	/**
	 * Construct an InstanceOf predicate with the name of a class or interface to search for. If the class cannot be
	 * loaded with Class.forName(), the name is matched against the names of the interfaces implemented by the
	 * elements being tested.
	 * 
	 * @param name
	 *            the interface name to search for.
	 * @param useFullName
	 * 			  the useFullName flag
	 */
	@Deprecated
	public InstanceOfPredicate(String name, boolean useFullName) {
		this(new String[] { name }, useFullName);
	}

	/**
	 * Construct an InstanceOf predicate with the names of classes or interfaces to search for. If a class cannot be
	 * loaded with Class.forName(), the name is matched against the names of the interfaces implemented by the
	 * elements being tested.
	 * 
	 * @param names
	 *            the interface names to search for.
	 * @param useFullName
	 * 			  the useFullName flag
	 */
	@Deprecated
	public InstanceOfPredicate(boolean useFullName, String... names) {
		this(names, useFullName);
	}

	/**
	 * Construct an InstanceOf predicate with the names of classes or interfaces to search for. If a class cannot be
	 * loaded with Class.forName(), the name is matched against the names of the interfaces implemented by the
	 * elements being tested.
	 * 
	 * @param names
	 *            the interface names to search for.
	 * @param useFullName
	 * 			  the useFullName flag
	 */
	@Deprecated
	public InstanceOfPredicate(String[] names, boolean useFullName) {
		// useFullName is set before setNames resolves the names.
		this.useFullName = useFullName;
		this.setNames(names); 
	}

	public boolean isUseFullName() {
		return useFullName;
	}

	public InstanceOfPredicate setUseFullName(boolean useFullName) {
		this.useFullName = useFullName;
		// Resolve the names again
		this.setNames(getNames());
		return this;
	}

	public boolean isUseAllInterfaces() {
		return useAllInterfaces;
	}

	public InstanceOfPredicate setUseAllInterfaces(boolean useAllInterfaces) {
		this.useAllInterfaces = useAllInterfaces;
		this.unequalInterfacesCache.clear();
		return this;
	}

	public Class<?>[] getTypes() {
		return types.toArray(new Class<?>[] {});
	}

	public InstanceOfPredicate setTypes(Class<?>... types) {
		// Also drops classes that setNames had loaded from names.
		this.types.clear();
		this.types.addAll(Arrays.asList(types));
		this.unequalInterfacesCache.clear();
		return this;
	}

	public String[] getNames() {
		return names.toArray(new String[]{});
	}

	public InstanceOfPredicate setNames(String... names) {
		// Only the unresolved names are cleared; classes loaded earlier stay in types, so repeated
		// calls add to it.
		this.names.clear();
		this.unequalInterfacesCache.clear();
		for(String name : names) {
			try {
				// A name that cannot be loaded, such as a simple interface name, is kept for
				// matching by interface name.
				types.add(Class.forName(name));
			} catch (ClassNotFoundException e) {
				this.names.add(name);
			}
		}
		return this;
	}

	@Override
	public boolean evaluate(EObject object) {

		boolean result = false;

		// With no classes and no names, every object is selected.
		if (this.types.size() == 0 && this.names.size() == 0) {
			// If filter list is empty, return true
			result = true;
		} else {
			// Synchronized because the miss cache is a plain HashSet shared by all callers.
			synchronized (this) {
				Class<?> clazz = object.getClass();

				// A concrete class that missed once is rejected without testing again, since the
				// outcome depends only on the class.
				if (!this.unequalInterfacesCache.contains(clazz)) {

					// First look if the given object has any of the classes, if not search for interfaces
					result = this.isInstance(object);
					if(!result) {
						result = this.hasName(object);
					}
					
					// Only misses are cached; hits are recomputed on every call.
					if (!result) {
						this.unequalInterfacesCache.add(clazz);
					}
				}
			}
		}

		return result;
	}

	protected boolean isInstance(Object object) {
		boolean result = false;
		for(Class<?> type : types) {
			if(type.isInstance(object)) {
				result = true;
				break;
			}				
		}
		return result;
	}
	protected boolean hasName(Object object) {
		boolean result = false;

		// Skips the interface walk when there are no names to compare.
		if(names.size() > 0) {
			Class<?> clazz = object.getClass();

			Map<String, Class<?>> interfacesFound = new HashMap<String, Class<?>>();
			resolveInterfaces(clazz, interfacesFound);

			Class<?> type;
			for (String name : names) {
				// A name matches either the full or the simple interface name, e.g.
				// "gautosar.ggenericstructure.ginfrastructure.GReferrable" or "GReferrable".
				type = interfacesFound.get(name);
				if (type != null) {				
					result = true;
					break;
				}
			}
		}
		
		return result;
	}

	/**
	 * Creates predicate with list of filter classes
	 * 
	 * @param types
	 * @return the new predicate
	 */
	public static InstanceOfPredicate IOP(Class<?>... types) {
		return new InstanceOfPredicate(types);
	}

	/**
	 * Creates predicate with filter class or interface names.
	 * 
	 * @param names
	 * @return the new predicate
	 */
	public static InstanceOfPredicate IOP(String... names) {
		return new InstanceOfPredicate(names);
	}

	/**
	 * Creates predicate with a filter class or interface name.
	 * 
	 * @param name
	 * @return the new predicate
	 */
	@Deprecated
	public static InstanceOfPredicate IOP(String name, boolean useFullName) {
		return new InstanceOfPredicate(name, useFullName);
	}

	/**
	 * Creates predicate with filter class or interface names.
	 * 
	 * @param names
	 * @return the new predicate
	 */
	@Deprecated
	public static InstanceOfPredicate IOP(String[] names, boolean useFullName) {
		return new InstanceOfPredicate(names, useFullName);
	}

	/**
	 * Creates predicate with filter class or interface names.
	 * 
	 * @param names
	 * @return the new predicate
	 */
	@Deprecated
	public static InstanceOfPredicate IOP(boolean useFullName, String[] names) {
		return new InstanceOfPredicate(names, useFullName);
	}

	/**
	 * Helper method to collect the interfaces implemented by the given class, keyed by both their full and simple
	 * names. Superclasses and super-interfaces are only searched if useAllInterfaces is set.
	 * 
	 * @param clazz
	 * @param interfacesFound
	 *            Interfaces discovered till now
	 */
	protected void resolveInterfaces(Class<?> clazz, Map<String, Class<?>> interfacesFound) {

		Class<?>[] interfaces = null;
		// Without useAllInterfaces, only the interfaces declared directly by the concrete class
		// are collected.
		while (clazz != null) {
			interfaces = clazz.getInterfaces();
			for (Class<?> interfaze : interfaces) {
				// put returns the previous mapping, so null means the key is new.
				Object addedInMap1 = interfacesFound.put(interfaze.getName(), interfaze);
				Object addedInMap2 = interfacesFound.put(interfaze.getSimpleName(), interfaze);
				// Recursing only when a key is new stops interfaces reachable along several paths
				// from being walked again.
				if ((addedInMap1 == null) || (addedInMap2 == null)) {
					// interface was added => go through for matching interfaces
					if (this.useAllInterfaces) {
						resolveInterfaces(interfaze, interfacesFound);
					}
				}
			}
			clazz = this.useAllInterfaces ? clazz.getSuperclass() : null;
		}
	}

	@Override
	public String toString() {

		// Only class simple names are shown; unresolved names and flags are left out.
		Set<String> classNames = new HashSet<String>();
		for (Class<?> type : types) {
			classNames.add(type.getSimpleName());
		}

		StringBuffer buffer = new StringBuffer();
		buffer.append("IOP ");
		if (logger.isLoggable(Level.FINE)) {
			buffer.append(String.format("hash=%#x ", hashCode()));
		}
		buffer.append("classes=");
		buffer.append(StringUtils.join(classNames, ", "));
		return buffer.toString();
	}

	@Override
	public int hashCode() {
		// Covers the same fields as equals; the miss cache is left out.
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((names == null) ? 0 : names.hashCode());
		result = PRIME * result + ((types == null) ? 0 : types.hashCode());
		result = PRIME * result + (useAllInterfaces ? 1231 : 1237);
		result = PRIME * result + (useFullName ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof InstanceOfPredicate))
			return false;
		InstanceOfPredicate other = (InstanceOfPredicate) obj;
		if (names == null) {
			if (other.names != null)
				return false;
		} else if (!names.equals(other.names))
			return false;
		if (types == null) {
			if (other.types != null)
				return false;
		} else if (!types.equals(other.types))
			return false;
		if (useAllInterfaces != other.useAllInterfaces)
			return false;
		if (useFullName != other.useFullName)
			return false;
		return true;
	}
}
