package com.dradania.dradania4gxt.client.rpc;

import com.dradania.commons.shared.exception.DkException;
import com.dradania.dradania4gxt.shared.bean.BaseInitializationData;
import com.google.gwt.user.client.rpc.RemoteService;

/**
 * GXT version of miscellaneous services
 * 
 */
public interface BaseRpcMiscs extends RemoteService {

	/**
	 * Gets application initialization data
	 * 
	 * @return application initialization data
	 * @throws DkException
	 */
	public BaseInitializationData getInitializationData() throws DkException;

}
