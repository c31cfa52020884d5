/*
 * Prefills the parameters and references of a new ECUC container from an init-value provider,
 * keyed by each definition's short name. It does this only when the creator was built with
 * withValues set to true. Values go into the model through ARModel's add methods. A collection
 * value adds one entry for each element.
 */
package com.lorrilix.artop.autosar.r40;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.InstanceReferenceValue;
import com.lorrilix.artop.autosar.ReferenceValue;
import com.lorrilix.artop.autosar.ecuc.ARInitValueProvider;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucparameterdef.GConfigParameter;
import gautosar.gecucparameterdef.GConfigReference;
import gautosar.gecucparameterdef.GContainerDef;
import gautosar.gecucparameterdef.GParamConfContainerDef;

import java.util.Collection;

abstract class AbstractCreator
{

	protected final ARModel model;

	protected final ARInitValueProvider initValueProvider;

	/**
	 * When false, prefillValues leaves the container untouched.
	 */
	private final boolean withValues;

	AbstractCreator(ARModel model, ARInitValueProvider initValueProvider, boolean withValues)
	{
		this.model = model;
		this.initValueProvider = initValueProvider;
		this.withValues = withValues;
	}

	public void prefillValues(GContainer container)
	{
		if (withValues)
		{
			// The provider is pointed at this container before any lookup, so the getBestInitValue
			// calls below are answered for it.
			initValueProvider.setContainer(container);

			GContainerDef containerDef = container.gGetDefinition();
			// Only parameter-configuration container definitions carry parameters and references,
			// so any other definition type leaves the container empty.
			if (containerDef instanceof GParamConfContainerDef)
			{
				for (GConfigParameter parameter : ((GParamConfContainerDef)containerDef).gGetParameters())
				{
					String parameterName = parameter.gGetShortName();
					Object userValue = initValueProvider.getBestInitValue(parameterName);
					if (userValue != null)
					{
						// A collection becomes a multi-valued parameter. For example, a list of
						// three numbers adds three values under the same parameter name.
						if (userValue instanceof Collection<?>)
						{
							for (Object value : (Collection<?>)userValue)
							{
								model.addObjectValue(container, parameterName, value);
							}
						}
						else
						{
							model.addObjectValue(container, parameterName, userValue);
						}
					}
				}

				for (GConfigReference reference : ((GParamConfContainerDef)containerDef).gGetReferences())
				{
					String parameterName = reference.gGetShortName();
					Object userValue = initValueProvider.getBestInitValue(parameterName);
					// Null is not filtered here. It is passed on, and addReference ignores it.
					if (userValue instanceof Collection<?>)
					{
						for (Object value : (Collection<?>)userValue)
						{
							addReference(value, container, reference);
						}
					}
					else
					{
						addReference(userValue, container, reference);
					}
				}
			}
		}
	}

	/**
	 * Instance-reference values are checked first and added with both target and context. Plain
	 * reference values add only their value. Any other object, or null, adds nothing.
	 */
	private void addReference(Object userValue, GContainer container, GConfigReference reference)
	{
		if (userValue != null && userValue instanceof InstanceReferenceValue<?, ?>)
		{
			model.addInstanceReferenceValue(container, reference.gGetShortName(), ((InstanceReferenceValue<?, ?>)userValue).getTarget(),
					((InstanceReferenceValue<?, ?>)userValue).getContext());
		}
		else if (userValue != null && userValue instanceof ReferenceValue<?, ?>)
		{
			model.addReferenceValue(container, reference.gGetShortName(), ((ReferenceValue<?, ?>)userValue).getValue());
		}
	}

}
