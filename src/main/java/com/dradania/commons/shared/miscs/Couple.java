package com.dradania.commons.shared.miscs;

import java.io.Serializable;

/**
 * A pair of values.
 * 
 * @param <A>
 *            type of the first value
 * @param <B>
 *            type of the second value
 */
public class Couple<A, B> implements Serializable {

	private static final long serialVersionUID = 1L;

	/** First value */
	public A first;

	/** Second value */
	public B second;

	/**
	 * For serialization.
	 */
	public Couple() {
	}

	/**
	 * @param first
	 *            first value
	 * @param second
	 *            second value
	 */
	public Couple(final A first, final B second) {
		this.first = first;
		this.second = second;
	}

}
