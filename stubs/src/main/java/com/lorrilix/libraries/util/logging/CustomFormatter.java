/* Stand-in for the maker's shared library (com.lorrilix.libraries, not served): util.logging.CustomFormatter. */
package com.lorrilix.libraries.util.logging;

/**
 * The named-field formatter under its older package; see
 * {@link com.lorrilix.libraries.logging.formatter.CustomFormatter}.
 */
public class CustomFormatter extends com.lorrilix.libraries.logging.formatter.CustomFormatter {
}
