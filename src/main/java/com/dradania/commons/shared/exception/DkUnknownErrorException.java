package com.dradania.commons.shared.exception;

/**
 * See {@link DkException}.
 */
public class DkUnknownErrorException extends DkException {

	private static final long serialVersionUID = 1L;

	/**
	 * For serialization.
	 */
	public DkUnknownErrorException() {
	}

}
