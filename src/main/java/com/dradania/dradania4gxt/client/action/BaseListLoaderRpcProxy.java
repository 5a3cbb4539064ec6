package com.dradania.dradania4gxt.client.action;

import com.google.gwt.core.client.Callback;
import com.sencha.gxt.data.shared.loader.DataProxy;
import com.sencha.gxt.data.shared.loader.ListLoadConfig;
import com.sencha.gxt.data.shared.loader.ListLoadResult;

import java.io.Serializable;

/**
 * Data proxy of a {@link BaseListLoader}. A load of a fresh action (from
 * {@link BaseListLoader#load()}) executes that action as a chain; a load from the running action
 * goes to the loader's RPC.
 * 
 * @param <B>
 *            bean type
 * @param <C>
 *            load config type
 * @param <D>
 *            load result type
 */
public class BaseListLoaderRpcProxy<B extends Serializable, C extends ListLoadConfig, D extends ListLoadResult<B>> implements DataProxy<C, D> {

	private BaseLoadAction<B, C, D> baseLoadAction;

	@Override
	public void load(final C loadConfig, final Callback<D, Throwable> callback) {
		baseLoadAction.setProxyAsyncCallback(callback);
		if (baseLoadAction.getChainActionExecutionId() == null) {
			// Not executed yet: its run comes back here through loadFromAction
			baseLoadAction.execute();
		} else {
			baseLoadAction.getLoader().doLoad(loadConfig);
		}
	}

	/**
	 * @return the action of the current load
	 */
	public BaseLoadAction<B, C, D> getBaseLoadAction() {
		return baseLoadAction;
	}

	/**
	 * @param baseLoadAction
	 *            the action of the next load
	 */
	public void setBaseLoadAction(final BaseLoadAction<B, C, D> baseLoadAction) {
		this.baseLoadAction = baseLoadAction;
	}

}
