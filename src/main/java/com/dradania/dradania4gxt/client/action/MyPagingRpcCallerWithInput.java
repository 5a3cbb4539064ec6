package com.dradania.dradania4gxt.client.action;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

/**
 * Calls the RPC that loads a page of beans matching a typed query.
 * 
 * @param <B>
 *            bean type
 */
public interface MyPagingRpcCallerWithInput<B> {

	/**
	 * @param query
	 *            the typed query
	 * @param config
	 *            offset and limit of the page
	 * @param callback
	 *            receives the page
	 */
	void callLoadRpc(String query, PagingLoadConfig config, AsyncCallback<PagingLoadResult<B>> callback);

}
