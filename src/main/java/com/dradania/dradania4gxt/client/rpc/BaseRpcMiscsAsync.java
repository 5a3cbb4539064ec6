package com.dradania.dradania4gxt.client.rpc;

import com.dradania.dradania4gxt.shared.bean.BaseInitializationData;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * GXT version of miscellaneous services async
 * 
 */
public interface BaseRpcMiscsAsync {

	/**
	 * Gets application initialization data
	 * 
	 * @param callback
	 *            asynchronous callback for result
	 */
	public void getInitializationData(
			AsyncCallback<BaseInitializationData> callback);

}
