/* Stand-in for Sphinx: org.eclipse.sphinx.emf.util.WorkspaceTransactionUtil, write transactions on an editing domain. */
package org.eclipse.sphinx.emf.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.transaction.RollbackException;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.InternalTransactionalEditingDomain;

/**
 * Runs a runnable in a write transaction of an EMF transactional editing domain, as an operation of an operation
 * history. A runnable that throws rolls its changes back.
 */
public final class WorkspaceTransactionUtil {

	private WorkspaceTransactionUtil() {
	}

	/**
	 * @return new options for a write transaction (none set)
	 */
	public static Map<String, Object> getDefaultTransactionOptions() {
		return new HashMap<String, Object>();
	}

	/**
	 * @return the workbench's operation history
	 */
	public static IOperationHistory getOperationHistory(TransactionalEditingDomain editingDomain) {
		return OperationHistoryFactory.getOperationHistory();
	}

	public static void executeInWriteTransaction(TransactionalEditingDomain editingDomain, Runnable runnable,
			String operationLabel) throws OperationCanceledException, ExecutionException {
		executeInWriteTransaction(editingDomain, runnable, operationLabel, getOperationHistory(editingDomain),
				getDefaultTransactionOptions(), null);
	}

	/**
	 * Runs the runnable in a write transaction of the domain (directly when the domain is <code>null</code>). A
	 * failure of the runnable or of the commit comes as {@link ExecutionException} holding the cause.
	 */
	public static void executeInWriteTransaction(final TransactionalEditingDomain editingDomain,
			final Runnable runnable, String operationLabel, IOperationHistory operationHistory,
			final Map<String, Object> transactionOptions, IProgressMonitor monitor)
			throws OperationCanceledException, ExecutionException {
		if (editingDomain == null) {
			runnable.run();
			return;
		}
		operationHistory.execute(new AbstractOperation(operationLabel) {
			@Override
			public IStatus execute(IProgressMonitor progressMonitor, IAdaptable info) throws ExecutionException {
				Transaction transaction;
				try {
					transaction = ((InternalTransactionalEditingDomain) editingDomain).startTransaction(false,
							transactionOptions);
				} catch (InterruptedException e) {
					throw new OperationCanceledException(e.getMessage());
				}
				try {
					runnable.run();
				} catch (RuntimeException | Error e) {
					transaction.rollback();
					throw e;
				}
				try {
					transaction.commit();
				} catch (RollbackException e) {
					throw new ExecutionException(e.getMessage(), e);
				}
				return Status.OK_STATUS;
			}

			@Override
			public boolean canUndo() {
				return false;
			}

			@Override
			public IStatus undo(IProgressMonitor progressMonitor, IAdaptable info) {
				return Status.CANCEL_STATUS;
			}

			@Override
			public IStatus redo(IProgressMonitor progressMonitor, IAdaptable info) {
				return Status.CANCEL_STATUS;
			}
		}, monitor, null);
	}
}
