package com.dradania.dradania4gxt.client.rpc;

import com.dradania.commons.shared.bean.BaseUser;
import com.dradania.commons.shared.exception.DkException;
import com.dradania.dradania4gxt.shared.bean.ConnectionData;
import com.dradania.dradania4gxt.shared.bean.ConnectionReturnData;
import com.google.gwt.user.client.rpc.RemoteService;

/**
 * GXT version of user services
 * 
 */
public interface BaseRpcUser extends RemoteService {

	/**
	 * Gets current application user
	 * 
	 * @return current application user or null if no user connected
	 * @throws DkException
	 */
	public BaseUser getCurrentUser() throws DkException;

	/**
	 * Gets current application user
	 * 
	 * @return current application user or null if no user connected
	 * @throws DkException
	 */
	public BaseUser getSynchronizedCurrentUser() throws DkException;

	/**
	 * Connect user without UI or security checks
	 * 
	 * @param connectionData
	 *            connection main data
	 * @return connection data with information about what happened
	 * @throws DkException
	 */
	public ConnectionReturnData connectWithoutSecurity(
			final ConnectionData connectionData) throws DkException;

	/**
	 * Disconnect current user
	 * 
	 * @throws DkException
	 */
	public void disconnectWithoutSecurity() throws DkException;

}
