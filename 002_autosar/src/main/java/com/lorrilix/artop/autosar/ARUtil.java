package com.lorrilix.artop.autosar;

import gautosar.gecucdescription.GConfigReferenceValue;
import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucdescription.GParameterValue;
import gautosar.gecucdescription.GReferenceValue;
import gautosar.gecucparameterdef.GContainerDef;
import gautosar.gecucparameterdef.GModuleDef;
import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.List;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * This class provides access to various methods for obtaining information about an <code>EObject</code>
 */
public class ARUtil {
	
	private static final String OPENING_SINGLE_QUOTE = " '"; //$NON-NLS-1$
	private static final String CLOSING_SINGLE_QUOTE = "'"; //$NON-NLS-1$
	private static final Logger logger = Logger.getLogger("com.lorrilix.artop.autosar"); //$NON-NLS-1$
	
	/**
	 * Drops "?type=" and everything after it from a proxy fragment, e.g. "/Pkg/Elem?type=Foo"
	 * becomes "/Pkg/Elem".
	 */
	private static final Pattern typePattern = Pattern.compile("\\?type=.*"); //$NON-NLS-1$
	
	/**
	 * Returns the path for the given {@link EObject model object}.
	 * <p>
	 * <b>Attention:</b> Normally you should not use the result in other parts than user interfaces, even then it must
	 * be externalized as it is not thought to be visible to an user.
	 * 
	 * @param object
	 *            the {@link EObject model object} to query for.
	 * @return the path for the specified {@link EObject model object}.
	 */
	public static String getPath(EObject object) {
		
		// Gives the same result as getPathWithResource(object).
		return getPath(object, true);
	}
	
	/**
	 * Returns the path for the given {@link EObject model object} without adding a resource info. This may be preferred
	 * in the case that the path is used for <code>toString</code> or for <code>equals</code>.
	 * 
	 * @param object
	 *            the {@link EObject model object} to query for.
	 * @return the path for the specified {@link EObject model object} without additional resource information.
	 */
	public static String getPathWithoutResource(EObject object) {
		
		return getPath(object, false);
	}
	
	/**
	 * Returns the path for the given {@link EObject model object} with the resource info added at the end.
	 * 
	 * @param object
	 *            The {@link EObject model object} to query for.
	 * @return The path with resource info for the specified {@link EObject model object}.
	 */
	public static String getPathWithResource(EObject object) {
		
		return getPath(object, true);
	}
	
	/**
	 * Gets the path for the given {@link EObject model object}.
	 * 
	 * @param object
	 *            The {@link EObject model object} to query for.
	 * @param addResource
	 *            {@code true} to add resource infos; {@code false} otherwise.
	 * @return The path for the specified {@link EObject model object}.
	 */
	public static String getPath(EObject object, boolean addResource) {
		
		StringBuffer pathSB = new StringBuffer();
		
		// An unresolved proxy has no containment chain to walk, so its path comes from its URI
		// fragment. A proxy without a fragment yields an empty path.
		if ((object != null) && object.eIsProxy()) {
			URI uri = EcoreUtil.getURI(object);
			if (uri.fragment() != null) {
				// remove the type information
				Matcher matcher = typePattern.matcher(uri.fragment());
				pathSB.append(matcher.replaceFirst("")); //$NON-NLS-1$
			}
			
		} else {
			// The object is pushed first and each container after it, so pops run from the root
			// down to the object.
			Stack<EObject> path = getPath(object, new Stack<EObject>());
			
			EObject eObject;
			// A null object leaves only null on the stack, so the loop ends at once and the result
			// is the empty string.
			while ((eObject = path.pop()) != null) {
				if (eObject instanceof GReferrable) {
					pathSB.append(((GReferrable) eObject).gGetShortName());
				} else if ((eObject instanceof GParameterValue) || (eObject instanceof GReferenceValue)) {
					// Values have no short name of their own, so the definition's short name
					// stands for them. Without a definition, the object's toString() is used.
					GReferrable definition = eObject instanceof GParameterValue ? ((GParameterValue) eObject).gGetDefinition() : ((GReferenceValue) eObject)
							.gGetDefinition();
					if (definition != null) {
						pathSB.append(definition.gGetShortName());
					} else {
						pathSB.append(eObject);
					}
				} else if (eObject instanceof GAUTOSAR) {
					// INFO: we do not use this top level object for the path
				} else {
					// Other objects show their EClass name, plus a String gid in quotes when
					// present, e.g. "Foo 'g1'".
					pathSB.append(eObject.eClass().getName());
					
					EStructuralFeature gidFeature = eObject.eClass().getEStructuralFeature("gid"); //$NON-NLS-1$
					if (gidFeature != null) {
						Object gid = eObject.eGet(gidFeature);
						if (gid instanceof String) {
							pathSB.append(OPENING_SINGLE_QUOTE);
							pathSB.append(gid);
							pathSB.append(CLOSING_SINGLE_QUOTE);
						}
					}
				}
				
				// No separator is added after the last element.
				if (path.isEmpty()) {
					break; // break out of while
				}
				
				// The separator is still added after a skipped GAUTOSAR root, so a path under it
				// starts with "/": AUTOSAR > Pkg > Elem gives "/Pkg/Elem".
				pathSB.append("/"); //$NON-NLS-1$
			}
		}
		
		// Appended after the path, e.g. " (type=<EClass name>, resource=<URI>)". Without a
		// resource, the proxy flag is reported instead.
		if (addResource && (object != null)) {
			if (object.eResource() != null) {
				pathSB.append(" (type=" + object.eClass().getName() + ", resource=" + object.eResource().getURI() + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			} else {
				pathSB.append(" (type=" + object.eClass().getName() + ", resource=none, proxy=" + object.eIsProxy() + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		
		return pathSB.toString();
	}
	
	/**
	 * Recursively queries for the parents of the given {@link EObject model object} and adds them to the specified path
	 * stack.
	 * 
	 * @param eObject
	 *            The {@link EObject model object} to query for.
	 * @param path
	 *            The stack to which the parents of the specified {@link EObject model object} should be added.
	 * @return The stack with parents added.
	 */
	private static Stack<EObject> getPath(EObject eObject, Stack<EObject> path) {
		
		// Recursion depth equals containment depth. A null object is still pushed and ends the
		// walk.
		path.push(eObject);
		
		if ((eObject != null) && (eObject.eContainer() != null)) {
			path = getPath(eObject.eContainer(), path);
		}
		
		return path;
	}
	
	/**
	 * Gets the definition reference of the given {@link EObject model object}.
	 * 
	 * @param object
	 *            The {@link EObject model object} to query for.
	 * @param useRefinedDefinition
	 *            For module configurations: {@code true} to return the definition only if the module definition
	 *            refines another module definition; {@code false} to return it only if it does not.
	 * @return The definition reference of the specified {@link EObject model object} or {@code null} if object does not
	 *         reference a definition.
	 */
	public static GReferrable getDefinition(EObject object, boolean useRefinedDefinition) {
		// handled marks objects whose type carries a definition; only those log a missing
		// definition.
		Object definition = null;
		boolean handled = false;
		
		if (object instanceof GContainer) {
			definition = ((GContainer) object).gGetDefinition();
			handled = true;
		} else if (object instanceof GModuleConfiguration) {
			definition = ((GModuleConfiguration) object).gGetDefinition();
			handled = true;
		} else if (object instanceof GConfigReferenceValue) {
			definition = ((GConfigReferenceValue) object).gGetDefinition();
			handled = true;
		} else if ((object instanceof GParameterValue) && !(object instanceof GAUTOSAR)) {
			definition = ((GParameterValue) object).gGetDefinition();
			handled = true;
		}
		
		// For module configurations, the definition is returned only if its module def matches
		// useRefinedDefinition. A mismatch clears handled, so null comes back without a log.
		if (handled && (object instanceof GModuleConfiguration || object instanceof GModuleDef)) {
			GModuleDef moduleDef = object instanceof GModuleDef ? (GModuleDef) object : ((GModuleConfiguration) object).gGetDefinition();
			if (moduleDef != null) {
				if (useRefinedDefinition) {
					if (moduleDef.gGetRefinedModuleDef() == null) {
						definition = null;
						handled = false;
					}
				} else {
					if (moduleDef.gGetRefinedModuleDef() != null) {
						definition = null;
						handled = false;
					}
				}
			} else {
				// A module configuration without a definition keeps handled set, so the severe log
				// below fires.
				definition = null;
			}
		}
		
		// Objects of other types return null with no log.
		if (handled && (definition == null)) {
			logger.severe("Error querying the model object: " + AbstractARModel.getPath(object) + ". Object has no definition."); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		return (GReferrable) definition;
	}
	
	/**
	 * Gets the container definition with the specified name from the given {@link GModuleConfiguration module
	 * configuration}.
	 * 
	 * @param <T>
	 *            The specific type of the returned container definition.
	 * @param moduleConfiguration
	 *            The {@link GModuleConfiguration module configuration} to query for the container definition.
	 * @param containerDefName
	 *            The name of the requested container definition.
	 * @return The <code>containerDefName</code> container definition or throws an exception if container definition
	 *         cannot be found.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends GContainerDef> T getContainerDef(GModuleConfiguration moduleConfiguration, String containerDefName) {
		
		if (moduleConfiguration == null) {
			throw new ARException("Try to get the container definition with the name '" + containerDefName + "' for a module configuration which is null."); //$NON-NLS-1$ //$NON-NLS-2$ 
		}
		
		if (moduleConfiguration.gGetDefinition() == null) {
			throw new ARException("Try to get the container definition with the name '" + //$NON-NLS-1$
					containerDefName + "' for a module configuration '" + //$NON-NLS-1$
					getPathWithResource(moduleConfiguration) + "' where its definition is null."); //$NON-NLS-1$
		}
		
		// Only the module def's top-level containers are searched. The cast to T is unchecked, so
		// a wrong T fails with ClassCastException at the caller, not here.
		T containerDef = (T) getContainerDef(moduleConfiguration.gGetDefinition().gGetContainers(), containerDefName);
		
		if (containerDef == null) {
			throw new ARException("There is no container definition '" + containerDefName + "' for the given module configuration '" //$NON-NLS-1$ //$NON-NLS-2$
					+ getPathWithResource(moduleConfiguration) + "'."); //$NON-NLS-1$ 
		}
		
		return containerDef;
	}
	
	/**
	 * Gets the sub-container definition with the specified name from the given {@link GContainer container}.
	 * 
	 * @param <T>
	 *            The specific type of the returned container definition.
	 * @param container
	 *            The {@link GContainer container} to query for the sub-container definition.
	 * @param containerDefName
	 *            The name of the requested sub-container definition.
	 * @return The <code>containerDefName</code> sub-container definition or throws an exception if sub-container
	 *         definition cannot be found.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends GContainerDef> T getContainerDef(GContainer container, String containerDefName) {
		
		if (container == null) {
			throw new ARException("Try to get the sub-container definition with the name '" + containerDefName //$NON-NLS-1$
					+ "' for a container which is null."); //$NON-NLS-1$ 
		}
		
		if (container.gGetDefinition() == null) {
			throw new ARException("Try to get the sub-container definition with the name '" + containerDefName //$NON-NLS-1$
					+ "' for a container '" + getPathWithResource(container) + "' where its definition is null."); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Searches all direct children of the container's definition; children that are not
		// container definitions are skipped by the lookup.
		T containerDef = (T) getContainerDef(container.gGetDefinition().eContents(), containerDefName);
		
		if (containerDef == null) {
			throw new ARException("There is no sub-container definition '" + containerDefName + "' for the given container '" //$NON-NLS-1$ //$NON-NLS-2$
					+ getPathWithResource(container) + "'."); //$NON-NLS-1$ 
		}
		
		return containerDef;
	}
	
	/**
	 * Gets the container definition with the specified name from the given {@link List list of model objects}.
	 * 
	 * @param <T>
	 *            The specific type of the returned container definition.
	 * @param possibleContainerDefs
	 *            The {@link List list of model objects} to query for the container definition.
	 * @param containerDefName
	 *            The name of the requested container definition.
	 * @return The <code>containerDefName</code> container definition or {@code null} if container definition cannot be
	 *         found.
	 */
	@SuppressWarnings("unchecked")
	protected static <T extends GContainerDef> T getContainerDef(List<? extends EObject> possibleContainerDefs, String containerDefName) {
		
		GContainerDef containerDefResult = null;
		// The first GContainerDef whose short name equals containerDefName wins, and other entries
		// are ignored. An empty list or no match returns null.
		for (EObject containerDef : possibleContainerDefs) {
			if (containerDef instanceof GContainerDef) {
				containerDefResult = (GContainerDef) containerDef;
				if (containerDefResult.gGetShortName().equals(containerDefName)) {
					break;
				} else {
					containerDefResult = null;
				}
			}
		}
		
		return (T) containerDefResult;
	}
	
	/**
	 * Gets the {@link GModuleConfiguration module configuration} which contains the given {@link GContainer container}.
	 * 
	 * @param <T>
	 *            The specific type of the returned {@link GModuleConfiguration module configuration}.
	 * @param container
	 *            The {@link GContainer container} to query for a {@link GModuleConfiguration module configuration}.
	 * @return The {@link GModuleConfiguration module configuration} which contains the <code>container</code>
	 *         container or {@code null} if no {@link GModuleConfiguration module configuration} was found.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends GModuleConfiguration> T getModuleConfiguration(GContainer container) {
		
		// The container itself is never the result. The walk starts at its parent and ends at the
		// first module configuration or at the root. A null container returns null.
		T result = null;
		EObject eObject = container;
		while (eObject != null) {
			eObject = eObject.eContainer();
			if (eObject instanceof GModuleConfiguration) {
				result = (T) eObject;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Gets the string value of the given {@link GFormulaExpression gformula expression}.
	 * 
	 * @param parameter
	 *            The parameter which references the <code>expression</code>.
	 * @param expression
	 *            The {@link GFormulaExpression gformula expression} to query for the value.
	 * @return The string value of the <code>expression</code> expression.
	 */
	public static String getStringValue(GARObject parameter, GFormulaExpression expression) {
		
		// Returns null, with a warning, unless the expression holds non-empty mixed text.
		String result = null;
		if (expression == null) {
			result = null;
			// The logger formats parameters with MessageFormat, where a doubled apostrophe prints
			// one quote, so the message reads 'path'.
			logger.log(Level.WARNING, "No value found for parameter ''{0}''.", getPathWithResource(parameter)); //$NON-NLS-1$
		} else if (!expression.gIsSetMixed()) {
			// From here on, the expression's path is logged, not the parameter's.
			logger.log(Level.WARNING, "No mixed text value found for parameter ''{0}''.", getPathWithResource(expression)); //$NON-NLS-1$
		} else if (expression.gGetMixedText() == null) {
			logger.log(Level.WARNING, "Mixed text value for parameter ''{0}'' is null.", getPathWithResource(expression)); //$NON-NLS-1$
		} else if (expression.gGetMixedText().isEmpty()) {
			// Empty mixed text is treated like missing text: a warning and null.
			logger.log(Level.WARNING, "Mixed text for parameter ''{0}'' is empty.", getPathWithResource(expression)); //$NON-NLS-1$
		} else {
			result = expression.gGetMixedText();
		}
		return result;
	}
	
	/**
	 * Creates a Boolean from a String.
	 * 
	 * @param value
	 *            The String value.
	 * @return The Boolean value or {@code null} if the <code>value</code> is <code>null</code>.
	 */
	public static Boolean createBoolean(String value) {
		
		return ARValueUtil.createBoolean(value);
	}
}
