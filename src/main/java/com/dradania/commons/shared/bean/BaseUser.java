package com.dradania.commons.shared.bean;

/**
 * An application user.
 */
public class BaseUser extends AbstractDkBeanWithId {

	private static final long serialVersionUID = 1L;

	private String email;

	/**
	 * For serialization.
	 */
	public BaseUser() {
	}

	/**
	 * @param id
	 *            the id
	 * @param email
	 *            the e-mail address
	 */
	public BaseUser(final String id, final String email) {
		setId(id);
		this.email = email;
	}

	/**
	 * @return the e-mail address
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email
	 *            the e-mail address
	 */
	public void setEmail(final String email) {
		this.email = email;
	}

	@Override
	public String getAsSimpleString() {
		return email;
	}

}
