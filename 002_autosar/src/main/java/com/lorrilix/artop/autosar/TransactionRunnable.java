/*
 * Carries the EObject and label of an operation in final fields set once by either constructor;
 * subclasses supply run.
 */
package com.lorrilix.artop.autosar;

import org.eclipse.emf.ecore.EObject;

/**
 * operations should extend this class, set up a tight domain of operations
 */

public abstract class TransactionRunnable implements Runnable {
	private final String operationLabel;
	private final EObject object;
	
	public TransactionRunnable(EObject object, String operationLabel) {
		this.object = object;
		this.operationLabel = operationLabel;
	}
	
	public TransactionRunnable(SemanticObject object, String operationLabel) {
		// Only the first underlying element is kept, and get(0) is called without a size check.
		this.object = (EObject) object.getData().get(0);
		this.operationLabel = operationLabel;
	}
	
	
	public String getOperationLabel() {
		return operationLabel;
	}


	public EObject getObject() {
		return( object );
	}
}
