/*
 * Wraps an EcucReferenceValue so the generic ReferenceValue API can read and write its target,
 * which is any Identifiable. The target is written through the EMF feature handle below, and the
 * other methods look for targets that are still unresolved proxies.
 */
package com.lorrilix.artop.autosar.r40;

import autosar40.ecucdescription.EcucReferenceValue;
import autosar40.ecucdescription.EcucdescriptionPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.ReferenceValue;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * An abstraction of an <em><b>Reference Value</b></em> object.
 * 
 * @see EcucReferenceValue
 */
public class AR40ReferenceValue extends ReferenceValue<EcucReferenceValue, Identifiable>
{

	/**
	 * @see EcucReferenceValue
	 */
	public final static EStructuralFeature ECUC_REFERENCE_VALUE__VALUE = EcucdescriptionPackage.eINSTANCE.getEcucReferenceValue_Value();

	/**
	 * Creates a new <code>AR40ReferenceValue</code> that wraps an {@link EcucReferenceValue}.
	 * 
	 * @param data
	 *            The underlying {@link EcucReferenceValue}
	 */
	public AR40ReferenceValue(EcucReferenceValue data)
	{
		super(data);
	}

	/**
	 * Throws an ARException naming the owning value's path and the proxy's URI when the target is
	 * unresolved. A null target, or one that is already resolved, passes without error.
	 */
	protected void checkProxy(EObject value)
	{
		if (value != null && value.eIsProxy())
		{
			// An InternalEObject gives the proxy URI it stores, and any other object falls back to
			// EcoreUtil.getURI.
			URI proxyUrl = value instanceof InternalEObject ? ((InternalEObject)value).eProxyURI() : EcoreUtil.getURI(value);
            String msg = String.format("Broken reference: %s is referencing non-existing object: %s",
                                        ARUtil.getPathWithResource(data), proxyUrl);
			throw new ARException(msg);
		}
	}

	@Override
	protected void _setValue(Identifiable value)
	{
		// Writes through the generic eSet with the static feature handle rather than a typed
		// setter.
		getData().eSet(ECUC_REFERENCE_VALUE__VALUE, value);
	}
	
	public boolean isProxy()
	{
		boolean result = false;
		// EMF's eGet with a single argument resolves proxies by default, so this reports true only
		// when resolution leaves the target a proxy.
		EObject value = (EObject)data.eGet(ECUC_REFERENCE_VALUE__VALUE);
		if(value != null) {
			result = value.eIsProxy();
		}
		return result;
	}

}
