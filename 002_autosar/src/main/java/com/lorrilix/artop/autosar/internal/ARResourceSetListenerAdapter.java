/*
 * Prints EMF transaction resource-set changes to standard output. resourceSetChanged frames each
 * dump with separator lines. dumpResourceSetChangeEvent first prints every notification through
 * processNotifications and processNotification. If the event carries a transaction, it then prints
 * the objects to attach, the objects to detach and the resource changes from that transaction's
 * change description. The protected methods can be overridden to reshape or redirect the output.
 */
package com.lorrilix.artop.autosar.internal;

import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.change.ResourceChange;
import org.eclipse.emf.transaction.NotificationFilter;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListener;
import org.eclipse.emf.transaction.RollbackException;
import org.eclipse.emf.transaction.Transaction;

public class ARResourceSetListenerAdapter implements ResourceSetListener {

	@Override
	public NotificationFilter getFilter() {
		return null;
	}

	/**
	 * Returns no trigger command, so the pre-commit phase adds nothing to the transaction.
	 */
	@Override
	public Command transactionAboutToCommit(final ResourceSetChangeEvent event) throws RollbackException {
		return null;
	}

	@Override
	public void resourceSetChanged(ResourceSetChangeEvent event) {
		System.out.println("=================================");
		dumpResourceSetChangeEvent(event);
		System.out.println("=================================");
		System.out.println();
	}

	/**
	 * With all three flags false, the listener is neither aggregate nor limited to the pre-commit
	 * or post-commit phase.
	 */
	@Override
	public boolean isAggregatePrecommitListener() {
		return false;
	}

	@Override
	public boolean isPostcommitOnly() {
		return false;
	}

	@Override
	public boolean isPrecommitOnly() {
		return false;
	}

	/**
	 * Allows us to transform the EMF notification events from a resource set
	 * event into a human-readable text representation.
	 * 
	 * @param notifications
	 */
	protected void processNotifications(final List<Notification> notifications) {
		for (Notification notification : notifications) {
			processNotification(notification);
		}
	}

	/**
	 * Builds one text block per notification: the event type name, then the notifier class,
	 * feature, new value and old value on separate lines. A type code not listed in the switch
	 * falls to the default branch and is printed as its integer value.
	 */
	protected void processNotification(final Notification notification) {
		StringBuffer result = new StringBuffer();

		int eventType = notification.getEventType();
		switch (notification.getEventType()) {
		case Notification.SET:
			result.append("SET");
			break;
		case Notification.UNSET:
			result.append("UNSET");
			break;

		case Notification.ADD:
			result.append("ADD");
			break;
		case Notification.ADD_MANY:
			result.append("ADD_MANY");
			break;

		case Notification.REMOVE:
			result.append("REMOVE");
			break;
		case Notification.REMOVE_MANY:
			result.append("REMOVE_MANY");
			break;

		case Notification.MOVE:
			result.append("MOVE");
			break;

		case Notification.REMOVING_ADAPTER:
			result.append("REMOVING_ADAPTER");
			break;

		case Notification.RESOLVE:
			result.append("RESOLVE");
			break;

		default:
			result.append(eventType);
			break;
		}

		result.append(": ");
		result.append("\n notifier=" + notification.getNotifier().getClass());
		result.append("\n feature=" + notification.getFeature());
		result.append("\n new=" + notification.getNewValue());
		result.append("\n old=" + notification.getOldValue());

		System.out.println(result.toString());
	}

	/**
	 * Notifications are printed even when the event has no transaction; only the change
	 * description part is skipped in that case.
	 */
	protected void dumpResourceSetChangeEvent(ResourceSetChangeEvent event) {
		processNotifications(event.getNotifications());

		final Transaction transaction = event.getTransaction();
		if (transaction == null) {
			return;
		}

		final EList<EObject> objectsToAttach = transaction.getChangeDescription().getObjectsToAttach();
		final EList<EObject> objectsToDetach = transaction.getChangeDescription().getObjectsToDetach();

		final EList<ResourceChange> resourceChanges = transaction.getChangeDescription().getResourceChanges();

		dumpObjects("Attach:    ", objectsToAttach);
		dumpObjects("Detach:    ", objectsToDetach);
		dumpResources("Resources: ", resourceChanges);
	}

	/**
	 * The title is followed by ": " and the list rendered by Arrays.toString. For example, the
	 * title "Attach:    " with objects a and b prints "Attach:    : [a, b]".
	 */
	protected void dumpObjects(final String title, final List<EObject> objects) {
		System.out.println(title + ": " + Arrays.toString(objects.toArray()));
	}

	protected void dumpResources(final String title, final List<ResourceChange> resourcesChanges) {
		System.out.println(title + ": " + Arrays.toString(resourcesChanges.toArray()));
	}
}
