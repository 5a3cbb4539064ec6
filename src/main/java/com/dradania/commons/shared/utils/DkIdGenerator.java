package com.dradania.commons.shared.utils;

import java.util.Random;

/**
 * Random identifier generator that also runs in GWT client code (which has no UUID).
 */
public final class DkIdGenerator {

	private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private static final Random RANDOM = new Random();

	private DkIdGenerator() {
		// utility class
	}

	/**
	 * @param length
	 *            number of characters
	 * @return a random alphanumeric id of the given length
	 */
	public static String generateRandomId(final int length) {
		final StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

}
