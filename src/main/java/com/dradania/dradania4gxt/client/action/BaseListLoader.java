package com.dradania.dradania4gxt.client.action;

import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.loader.ListLoadConfig;
import com.sencha.gxt.data.shared.loader.ListLoadResult;
import com.sencha.gxt.data.shared.loader.ListLoader;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;

import java.io.Serializable;

/**
 * This is a list loader whose loads run as actions. Results are copied into the given store
 * through the load binding.
 */
public abstract class BaseListLoader<B extends Serializable, C extends ListLoadConfig, D extends ListLoadResult<B>> extends
        ListLoader<C, D> {

	/** The progress message of the load actions */
	private String loadingProgressMessage;
	/** Whether the load actions show progress */
	private boolean showProgress;

	/**
	 * Maintain parameters. If we are attached to a command, it needs a progress message
	 * 
	 * @param store
	 *            Store
	 * @param loadingProgressMessage
	 *            Loading progress message
	 */
	public BaseListLoader(ListStore<B> store, String loadingProgressMessage) {
		this(store, loadingProgressMessage, true);
	}

	/**
	 * Maintain parameters. If we are attached to a command, it needs a progress message
	 * 
	 * @param store
	 *            Store
	 * @param loadingProgressMessage
	 *            Loading progress message
	 * @param showProgress
	 *            Should show progress
	 */
	public BaseListLoader(ListStore<B> store, String loadingProgressMessage, boolean showProgress) {
		super(new BaseListLoaderRpcProxy<B, C, D>());
		this.loadingProgressMessage = loadingProgressMessage;
		this.showProgress = showProgress;

		addLoadHandler(new LoadResultListStoreBinding<C, B, D>(store));
	}

	@Override
	public BaseListLoaderRpcProxy<B, C, D> getProxy() {
		return (BaseListLoaderRpcProxy<B, C, D>) super.getProxy();
	}

	/**
	 * This is the method called by a proxy when an action that uses the load is triggered
	 * 
	 * @param loadAction
	 *            Load action
	 */
	void loadFromAction(BaseLoadAction<B, C, D> loadAction) {
		// The action must be stored in the proxy before super.load(), because doLoad reads it as
		// the parent of the callback.
		getProxy().setBaseLoadAction(loadAction);
		super.load();
	}

	@Override
	public boolean load() {
		// A direct load() builds a new reload action on every call, using the loader's own message
		// and progress flag.
		getProxy().setBaseLoadAction(getReloadAction());
		return super.load();
	}

	/**
	 * Do an RPC call to server
	 * 
	 * @param loadConfig
	 *            Load config
	 */
	void doLoad(C loadConfig) {
		// The callback's parent is the action stored in the proxy by the latest load. It is put back
		// in the proxy before its answer is forwarded, even if another load started since.
		final BaseLoadAction<B, C, D> loadAction = getProxy().getBaseLoadAction();
		this.doLoad(loadConfig, new BaseAsyncCallback<D>(loadAction, true) {
			@Override
			public void processSuccess(D result) {
				getProxy().setBaseLoadAction(loadAction);
				BaseListLoader.this.processLoadSuccess(result);
			}

			@Override
			public boolean processFailure(Throwable caught) {
				getProxy().setBaseLoadAction(loadAction);
				return BaseListLoader.this.processLoadFailure(caught);
			}
		});
	}

	/**
	 * Do an RPC call to server
	 * 
	 * @param loadConfig
	 *            Load config
	 * @param asyncCallback
	 *            Async callback
	 */
	protected abstract void doLoad(C loadConfig, BaseAsyncCallback<D> asyncCallback);

	/**
	 * Process load success
	 * 
	 * @param result
	 *            Server RPC return
	 */
	protected void processLoadSuccess(D result) {
		// Forwards the result to the load action proxy callback. Can be overridden
		getProxy().getBaseLoadAction().getProxyAsyncCallback().onSuccess(result);
	}

	/**
	 * Process load failure
	 * 
	 * @param caught
	 *            Throwable error
	 * @return Return true if error is processed
	 */
	protected boolean processLoadFailure(Throwable caught) {
		// Forwards the error to the load action proxy callback. Can be overridden
		getProxy().getBaseLoadAction().getProxyAsyncCallback().onFailure(caught);
		// Returning true also sends the failure to the error handler, in addition to the proxy
		// callback.
		return true;
	}

	public BaseLoadAction<B, C, D> getReloadAction() {
		// Each call returns a new action, so no state is shared between reloads.
		return new BaseLoadAction<B, C, D>(this.loadingProgressMessage, this.showProgress, this);
	}

}
