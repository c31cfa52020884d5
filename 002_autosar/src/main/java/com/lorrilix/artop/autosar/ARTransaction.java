/*
 * Runs a caller-supplied Handler as a model change. When the handler's EMF object has a
 * transactional editing domain, the handler runs inside a Sphinx write transaction that is
 * recorded in that domain's operation history; otherwise it runs directly. Either way, failures
 * reach the caller as ARException.
 */
package com.lorrilix.artop.autosar;

import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sphinx.emf.util.WorkspaceEditingDomainUtil;
import org.eclipse.sphinx.emf.util.WorkspaceTransactionUtil;

public class ARTransaction {
	
	public static void execute(Handler handler) {
		
		Map<String, Object> options = WorkspaceTransactionUtil.getDefaultTransactionOptions();
		execute(handler, options);
	}
	
	public static void execute(Handler handler, Map<String, Object> transactionOptions) {
		
		// The handler's object selects the domain, so build each Handler with the object its run
		// method changes.
		TransactionalEditingDomain domain = WorkspaceEditingDomainUtil.getEditingDomain(handler.getValueToChange());
		if (domain != null) {
			try {
				WorkspaceTransactionUtil
						.executeInWriteTransaction(
								domain,
								handler,
								"setValue", WorkspaceTransactionUtil.getOperationHistory(domain),
								transactionOptions,
								null);
			} catch (OperationCanceledException e) {
				throw new ARException(e);
			} catch (ExecutionException e) {
				throw new ARException(e);
			}
		} else {
			// Without a domain there is no transaction and no undo history, and the change runs
			// directly on the calling thread.
			try {
				handler.run();
			} catch (RuntimeException e) {
				throw new ARException(e);
			}
		}
	}
	
	public static abstract class Handler implements Runnable {
		
		private final EObject valueToChange;
		
		public Handler(EObject valueToChange) {
			this.valueToChange = valueToChange;
		}
		
		public EObject getValueToChange() {
			return valueToChange;
		}
	}
}
