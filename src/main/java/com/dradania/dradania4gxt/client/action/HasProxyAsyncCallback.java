package com.dradania.dradania4gxt.client.action;

import com.google.gwt.core.client.Callback;

/**
 * An action that answers a callback given by a GXT data proxy, which waits on it.
 * 
 * @param <D>
 *            loaded data type
 */
public interface HasProxyAsyncCallback<D> {

	/**
	 * @return the callback of the data proxy
	 */
	Callback<D, Throwable> getProxyAsyncCallback();

}
