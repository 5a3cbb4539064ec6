/*
 * Message-less unchecked DkException subtype; it starts with the empty context every DkException
 * creates, and its class names the failure.
 */
package com.dradania.commons.shared.exception.authentication;

import com.dradania.commons.shared.exception.DkException;

/**
 * See {@link DkException}.
 */
public class DkUnauthorizedZoneException extends DkException {

	private static final long serialVersionUID = 1L;

	/**
	 * For serialization.
	 */
	public DkUnauthorizedZoneException() {
	}

}
