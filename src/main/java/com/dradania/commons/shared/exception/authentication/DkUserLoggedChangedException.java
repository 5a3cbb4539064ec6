package com.dradania.commons.shared.exception.authentication;

import com.dradania.commons.shared.exception.DkException;

/**
 * Raised when the user logged on the server is no longer the one the client knows.
 */
public class DkUserLoggedChangedException extends DkException {

	private static final long serialVersionUID = 1L;

	private String newLoggedUserId;

	/**
	 * For serialization.
	 */
	public DkUserLoggedChangedException() {
	}

	/**
	 * @param newLoggedUserId
	 *            id of the user now logged on the server, null if none
	 */
	public DkUserLoggedChangedException(final String newLoggedUserId) {
		super("Logged user changed");
		this.newLoggedUserId = newLoggedUserId;
	}

	/**
	 * @return id of the user now logged on the server, null if none
	 */
	public String getNewLoggedUserId() {
		return newLoggedUserId;
	}

}
