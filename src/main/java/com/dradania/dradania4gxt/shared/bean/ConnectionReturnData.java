package com.dradania.dradania4gxt.shared.bean;

import com.dradania.commons.shared.bean.BaseUser;

import java.io.Serializable;

/**
 * What the server answers to a connection.
 */
public class ConnectionReturnData implements Serializable {

	private static final long serialVersionUID = 1L;

	private BaseUser user;

	/**
	 * For serialization.
	 */
	public ConnectionReturnData() {
	}

	/**
	 * @param user
	 *            the connected user
	 */
	public ConnectionReturnData(final BaseUser user) {
		this.user = user;
	}

	/**
	 * @return the connected user
	 */
	public BaseUser getUser() {
		return user;
	}

}
