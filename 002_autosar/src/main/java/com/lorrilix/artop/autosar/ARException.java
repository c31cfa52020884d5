package com.lorrilix.artop.autosar;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Exception whose getMessage() implementation provides the original message to which
 * the affected objects of the exception are appended.
 */
public class ARException extends AutosarException {

	private static final long serialVersionUID = 152472601055606765L;

	protected static final String SPACES = "     ";
	protected static final String RESOURCE = " --> ";

	/**
	 * Falls back to "\n" when the property is not set.
	 */
	protected static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

	/**
	 * List of objects related to the exception. The objects may be of type
	 * {@link EObject}, or {@link SemanticObject}, or {@link ObjectValue} (or any of their
	 * subtypes) or others.
	 * <p>
	 * Clients of {@link ARException} may use
	 * {@link #setAffectedObjects(List)} to set the affected
	 * objects.
	 */
	private List<?> affectedObjects = new ArrayList<Object>();

	public ARException() {
		super();
	}

	public ARException(String message) {
		super(message);
	}

	public ARException(Throwable cause) {
		super(cause);
	}

	public ARException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Clients may use this method to set affected objects that also might be
	 * retrieved on higher levels.
	 * 
	 * @see #getAffectedObjects()
	 */
	public ARException setAffectedObjects(List<?> affectedObjects) {
		// The given list is kept as is, not copied, so later changes to it show up in the message.
		this.affectedObjects = affectedObjects;
		return this;
	}

	/**
	 * @see #setAffectedObjects(List)
	 */
	public List<?> getAffectedObjects() {
		return affectedObjects;
	}

	/**
	 * Returns the detail message. If affected objects are set, each of them is
	 * appended on its own line.
	 */
	@Override
	public String getMessage() {
		// Overridden so that anything printing the message also shows the affected objects.
		return getMessageWithAffectedElements();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private String getMessageWithAffectedElements() {
		String message = super.getMessage();
		// affectedObjects must not be null here. An empty list returns the plain message.
		if (affectedObjects.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(message);
			// Each object goes on its own line. EObjects, SemanticObjects and ObjectValues are
			// indented by SPACES, and the data elements of a SemanticObject by twice that. Other
			// objects are appended through toString without indent.
			for (Object affectedObject : affectedObjects) {
				buffer.append(LINE_SEPARATOR);
				if (affectedObject instanceof EObject) {
					buffer.append(SPACES);
					dumpObject((EObject) affectedObject, buffer);
				} else if (affectedObject instanceof SemanticObject) {
					buffer.append(SPACES);
					buffer.append("SemanticObject [shortName=" + ((SemanticObject) affectedObject).getShortName() + "]");
					List<GReferrable> dataElements = ((SemanticObject) affectedObject).getData();
					for (GReferrable dataElement : dataElements) {
						buffer.append(LINE_SEPARATOR);
						buffer.append(SPACES);
						buffer.append(SPACES);
						dumpObject(dataElement, buffer);
					}
				} else if (affectedObject instanceof ObjectValue) {
					ObjectValue<?, ?> objectValue = (ObjectValue<?, ?>) affectedObject;
					buffer.append(SPACES);
					buffer.append("ObjectValue ");
					buffer.append("[shortName=" + objectValue.getShortName() + ", value=" + objectValue.getValue() + ", data=");
					dumpObject(objectValue.getData(), buffer);
					buffer.append("]");
				} else {
					buffer.append(affectedObject);
				}
			}
			message = buffer.toString();
		}
		return message;
	}

	/**
	 * Writes "<object> --> <path with resource>", the path coming from ARUtil.
	 */
	private void dumpObject(EObject object, StringBuffer buffer) {
		buffer.append(object);
		buffer.append(RESOURCE);
		buffer.append(ARUtil.getPathWithResource(object));
	}
}
