/*
 * Unchecked DkException subtype whose single constructor sets no message; catchers distinguish it
 * by type.
 */
package com.dradania.commons.shared.exception.authentication;

import com.dradania.commons.shared.exception.DkException;

/**
 * See {@link DkException}.
 */
public class DkNotEnoughPermissionException extends DkException {

	/**
	 * Both serialization ends must agree on this value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * For serialization.
	 */
	public DkNotEnoughPermissionException() {
	}

}
