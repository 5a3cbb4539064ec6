package com.dradania.commons.shared.exception;

/**
 * See {@link DkException}.
 */
public class DkConversionException extends DkException {

	private static final long serialVersionUID = 1L;

	/**
	 * For serialization.
	 */
	public DkConversionException() {
	}

}
