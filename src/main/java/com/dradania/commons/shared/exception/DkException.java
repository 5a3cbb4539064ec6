package com.dradania.commons.shared.exception;

/**
 * Base of the exceptions that the server sends to the client.
 */
public class DkException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private DkExceptionContext context = new DkExceptionContext();

	/**
	 * For serialization.
	 */
	public DkException() {
	}

	/**
	 * @param message
	 *            the message
	 */
	public DkException(final String message) {
		super(message);
	}

	/**
	 * @return the server context of the exception
	 */
	public DkExceptionContext getContext() {
		return context;
	}

}
