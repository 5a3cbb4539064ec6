/*
 * Unchecked DkException subtype with only a no-argument constructor, so it holds no message and is
 * recognized by class.
 */
package com.dradania.commons.shared.exception.authentication;

import com.dradania.commons.shared.exception.DkException;

/**
 * See {@link DkException}.
 */
public class DkUserAlreadyAuthenticatedException extends DkException {

	/**
	 * Deserialization fails if this differs between ends.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * For serialization.
	 */
	public DkUserAlreadyAuthenticatedException() {
	}

}
