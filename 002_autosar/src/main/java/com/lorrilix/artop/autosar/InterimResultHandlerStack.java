/*
 * Records every intermediate result passed through it, without filtering, paired with the query
 * handler that produced it, so a query chain can be inspected afterwards. Entries keep their
 * arrival order, are exposed read-only, and toString prints one per line.
 */
package com.lorrilix.artop.autosar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class InterimResultHandlerStack implements InterimResultHandler {
	private final List<InterimResult> interimResults = new ArrayList<>();
	
	@Override
	public <T extends EObject> List<T> processResult(QueryHandler queryHandler, List<T> interimResults) {
		// The caller's list itself is stored, not a copy, so later changes to it appear in the
		// record.
		this.interimResults.add(new InterimResult(queryHandler, interimResults));
		return interimResults;
	}

	public List<InterimResult> getInterimResults() {
		return Collections.unmodifiableList(interimResults);
	}
	
	@Override
	public String toString() {
		// Uses the platform line separator, falling back to "\n". An empty stack prints "[]]" so
		// that the outer bracket still closes.
		String newline = System.getProperties().getProperty("line.separator", "\n");
		StringBuffer buffer = new StringBuffer();
		buffer.append("InterimResultHandlerStack [interimResults=");
		if (interimResults.size() > 0) {
			buffer.append(newline);
			for (InterimResult interimResult : interimResults) {
				buffer.append("    ");
				buffer.append(interimResult);
				buffer.append(newline);
			}
			buffer.append("]");
		} else {
			buffer.append("[]]");
		}
		
		return buffer.toString();
	}

	
	/**
	 * Pairs a query handler with the list it produced. The fields are final, but the stored list
	 * is the caller's own instance.
	 */
	public static final class InterimResult {
		private final QueryHandler queryHandler;
		private final List<? extends EObject> interimResults;

		InterimResult(QueryHandler queryHandler, List<? extends EObject> interimResults) {
			super();
			this.queryHandler = queryHandler;
			this.interimResults = interimResults;
		}

		public QueryHandler getQueryHandler() {
			return queryHandler;
		}

		public List<? extends EObject> getInterimResults() {
			return interimResults;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String toString() {
			return "InterimResult [queryHandler=" + queryHandler + ", interimResults=" + interimResults + "]";
		}
	}
}
