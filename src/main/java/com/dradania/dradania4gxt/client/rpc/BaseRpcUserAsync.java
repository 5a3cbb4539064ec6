package com.dradania.dradania4gxt.client.rpc;

import com.dradania.commons.shared.bean.BaseUser;
import com.dradania.dradania4gxt.shared.bean.ConnectionData;
import com.dradania.dradania4gxt.shared.bean.ConnectionReturnData;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * GXT version of user services
 * 
 */
public interface BaseRpcUserAsync {

	/**
	 * Gets current application user
	 * 
	 * @param callback
	 *            asynchronous callback for result
	 */
	public void getCurrentUser(AsyncCallback<BaseUser> callback);

	/**
	 * Gets current application user
	 * 
	 * @param callback
	 *            asynchronous callback for result
	 */
	public void getSynchronizedCurrentUser(AsyncCallback<BaseUser> callback);

	/**
	 * Connect user without UI or security checks
	 * 
	 * @param connectionData
	 *            connection main data
	 * @param callback
	 *            asynchronous callback for result
	 */
	public void connectWithoutSecurity(final ConnectionData connectionData,
			final AsyncCallback<ConnectionReturnData> callback);

	/**
	 * Disconnect current user
	 * 
	 * @param callback
	 *            asynchronous callback for result
	 */
	public void disconnectWithoutSecurity(final AsyncCallback<Void> callback);

}
