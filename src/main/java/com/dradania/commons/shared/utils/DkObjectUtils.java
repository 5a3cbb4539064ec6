package com.dradania.commons.shared.utils;

/**
 * Object helpers that also run in GWT client code.
 */
public final class DkObjectUtils {

	private DkObjectUtils() {
		// utility class
	}

	/**
	 * Null-safe equals.
	 * 
	 * @param a
	 *            first object
	 * @param b
	 *            second object
	 * @return true if both are null or if they are equal
	 */
	public static boolean equalsWithNull(final Object a, final Object b) {
		return a == null ? b == null : a.equals(b);
	}

}
