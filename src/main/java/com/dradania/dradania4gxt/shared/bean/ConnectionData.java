package com.dradania.dradania4gxt.shared.bean;

import java.io.Serializable;

/**
 * What a user gives to connect.
 */
public class ConnectionData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String login;

	private String password;

	/**
	 * For serialization.
	 */
	public ConnectionData() {
	}

	/**
	 * @param login
	 *            the login
	 * @param password
	 *            the password, null when the connection needs none
	 */
	public ConnectionData(final String login, final String password) {
		this.login = login;
		this.password = password;
	}

	/**
	 * @return the login
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * @return the password, null when the connection needs none
	 */
	public String getPassword() {
		return password;
	}

}
