package com.dradania.dradania4gxt.client.model;

import com.dradania.commons.shared.bean.BaseUser;
import com.dradania.dradania4gxt.shared.bean.BaseInitializationData;

/**
 * State of the application: display size, logged user and initialization data.
 */
public class BaseApplicationModel {

	private boolean fullSize = false;

	private BaseUser userLogged;

	private BaseUser previousUserLogged;

	private BaseInitializationData initializationData;

	/**
	 * @return true when the application uses the full width of the window
	 */
	public boolean isFullSize() {
		return fullSize;
	}

	/**
	 * @param fullSize
	 *            true to use the full width of the window
	 */
	public void setFullSize(final boolean fullSize) {
		this.fullSize = fullSize;
	}

	/**
	 * @return true when a user is logged
	 */
	public boolean isLogged() {
		return userLogged != null;
	}

	/**
	 * @return the logged user, null if none
	 */
	public BaseUser getUserLogged() {
		return userLogged;
	}

	/**
	 * The user replaced stays available through {@link #getPreviousUserLogged()}.
	 * 
	 * @param userLogged
	 *            the logged user, null if none
	 */
	public void setUserLogged(final BaseUser userLogged) {
		this.previousUserLogged = this.userLogged;
		this.userLogged = userLogged;
	}

	/**
	 * @return the user logged before the last {@link #setUserLogged(BaseUser)}
	 */
	public BaseUser getPreviousUserLogged() {
		return previousUserLogged;
	}

	/**
	 * @return the data loaded from the server at start
	 */
	public BaseInitializationData getInitializationData() {
		return initializationData;
	}

	/**
	 * @param initializationData
	 *            the data loaded from the server at start
	 */
	public void setInitializationData(final BaseInitializationData initializationData) {
		this.initializationData = initializationData;
	}

}
