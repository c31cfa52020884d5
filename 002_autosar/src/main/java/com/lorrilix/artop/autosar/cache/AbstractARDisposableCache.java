/*
 * A cache variant that does not track additions: any added, removed or changed model object is
 * only tested against the subclass rules. Those rules either drop the whole cache or drop single
 * entries, so stale data is discarded rather than updated. Starting and stopping also clear
 * everything.
 */
package com.lorrilix.artop.autosar.cache;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.artop.autosar.LogicARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.PassThroughQueryHandler;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public abstract class AbstractARDisposableCache<T extends EObject> extends AbstractARCache<T> {

	protected final LogicARModel logicModel;

	protected AbstractARDisposableCache(ARModel model) {
		super(model);
		this.logicModel = ARModelFactories.INSTANCE.getLogicARModel(this.project);
	}

	// clear the complete cache
	protected abstract void clearCache();

	@Override
	public void startCaching() {
		super.startCaching();
		clearCache();
	}

	@Override
	public void stopCaching() {
		super.stopCaching();
		clearCache();
	}

	@Override
	public void addObjects(ModelObjects modelObjects) {
		// Additions also go through check, so new objects can only invalidate this cache, never
		// fill it.
		check(modelObjects);
	}

	@Override
	public void removeObjects(ModelObjects modelObjects) {
		check(modelObjects);
	}

	public void objectChanged(Notification notification) {
		Object notifier = notification.getNotifier();
		if (notifier instanceof GARObject) {
			check(new ModelObjects((GARObject) notifier));
		} else if (notifier instanceof Resource) {
			check(new ModelObjects((Resource) notifier));
		}
	}

	private void check(ModelObjects modelObjects) {
		PassThroughQueryHandler check = new PassThroughQueryHandler() {

			@SuppressWarnings("unchecked")
			public boolean select(EObject object) {
				// A clear rule wins over a single removal. After clearing, the walk is asked to
				// stop, because no entries are left to remove.
				if (shallClearCache(object)) {
					clearCache();
					setStop(true);
				} else if (shallRemoveFromCache(object)) {
					removeObjectFromCache((T) object);
				}
				return false;
			}

		};

		this.model.getObjects(modelObjects, check);
	}

	protected abstract boolean shallClearCache(EObject object);

	protected abstract boolean shallRemoveFromCache(EObject object);

	@Override
	protected void addObjectToCache(T object) {
	}

	@Override
	protected void removeObjectFromCache(T object) {
	}
}
