package com.dradania.commons.shared.utils;

import java.util.Collection;
import java.util.Iterator;

/**
 * String helpers that also run in GWT client code (which has no String.format).
 */
public final class DkStringUtils {

	private DkStringUtils() {
		// utility class
	}

	/**
	 * Replaces each <code>%s</code> of the pattern by the next argument, in order. Placeholders
	 * without an argument are kept as they are.
	 * 
	 * @param pattern
	 *            the pattern
	 * @param args
	 *            the arguments
	 * @return the formatted string
	 */
	public static String format(final String pattern, final Object... args) {
		if (pattern == null || args == null || args.length == 0) {
			return pattern;
		}
		final StringBuilder sb = new StringBuilder(pattern.length() + 16 * args.length);
		int start = 0;
		int argIndex = 0;
		int found;
		while (argIndex < args.length && (found = pattern.indexOf("%s", start)) != -1) {
			sb.append(pattern, start, found).append(args[argIndex++]);
			start = found + 2;
		}
		return sb.append(pattern.substring(start)).toString();
	}

	/**
	 * @param text
	 *            a text
	 * @return true if the text is neither null nor blank
	 */
	public static boolean hasText(final String text) {
		return text != null && !text.trim().isEmpty();
	}

	/**
	 * Joins the elements of a collection.
	 * 
	 * @param collection
	 *            the collection, may be null
	 * @param separator
	 *            the separator put between two elements
	 * @return the joined elements, empty for a null or empty collection
	 */
	public static String collectionToString(final Collection<?> collection, final String separator) {
		final StringBuilder sb = new StringBuilder();
		if (collection != null) {
			for (final Iterator<?> it = collection.iterator(); it.hasNext();) {
				sb.append(it.next());
				if (it.hasNext()) {
					sb.append(separator);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * @param object
	 *            an object
	 * @return its string form, or null for null
	 */
	public static String toString(final Object object) {
		return object == null ? null : object.toString();
	}

}
