/*
 * Returns the only element of a list, or null when the list is empty. When there is more than one
 * element it throws TooManyObjectsFoundException, carrying the list.
 */
package com.lorrilix.artop.autosar;

import java.util.List;

public class ListUtil {

	public static <T> T getSingleResult(List<?> list) {
		if (list.size() > 1) {
			throw new TooManyObjectsFoundException("Too many objects found.")
			.setAffectedObjects(list);
		}
		@SuppressWarnings("unchecked")
		T value = list.size() == 0 ? null : (T) list.get(0);
		return value;
	}
}
