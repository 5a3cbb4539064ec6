package com.dradania.commons.shared.exception;

/**
 * See {@link DkException}.
 */
public class DkUnsupportedMethodException extends DkException {

	private static final long serialVersionUID = 1L;

	/**
	 * For serialization.
	 */
	public DkUnsupportedMethodException() {
	}

	/**
	 * @param message
	 *            the message
	 */
	public DkUnsupportedMethodException(final String message) {
		super(message);
	}

}
