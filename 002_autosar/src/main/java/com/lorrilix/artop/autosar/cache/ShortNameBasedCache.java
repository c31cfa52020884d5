/*
 * A cache keyed by short name that accepts every referrable and re-indexes an element when its
 * shortName attribute changes.
 */
package com.lorrilix.artop.autosar.cache;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ModelObjects;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;

public abstract class ShortNameBasedCache extends AbstractARCache<GReferrable> {

	public ShortNameBasedCache(ARModel model) {
		super(model);
	}

	public boolean isRelevantForCache(EObject object) {
		return object instanceof GReferrable;
	}

	public void objectChanged(Notification notification) {
		Object notifier = notification.getNotifier();
		if (notifier instanceof GReferrable) {
			GReferrable element = (GReferrable) notifier;
			Object feature = notification.getFeature();
			if (feature instanceof EAttribute) {
				EAttribute attribute = (EAttribute) feature;
				if ("shortName".equals(attribute.getName())) {
					// Removal runs before the add, so the entry under the element's old name goes
					// before the element is added again under the new one. Other attributes and
					// other notifiers leave the cache unchanged.
					this.removeObjects(new ModelObjects(element));
					this.addObjects(new ModelObjects(element));
				}
			}
		}
	}
}
