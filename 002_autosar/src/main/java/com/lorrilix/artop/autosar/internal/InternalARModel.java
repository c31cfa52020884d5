/*
 * Declares one chainable call that takes a variant-free flag and returns the model.
 */
package com.lorrilix.artop.autosar.internal;

public interface InternalARModel {

	InternalARModel isVariantFree(boolean variantFree);

}
