/*
 * Holds the template class that a successful run instantiated; only this package can create one.
 */
package com.lorrilix.artop.jet;

public class JETExecuterResult {

	private final Class<?> templateClass;

	/**
	 * Erzeugt eine Instanz der JETExecuterResult-Klasse.
	 */
	JETExecuterResult(Class<?> templateClass) {
		this.templateClass = templateClass;
	}

	public Class<?> getTemplateClass() {
		return this.templateClass;
	}
}
