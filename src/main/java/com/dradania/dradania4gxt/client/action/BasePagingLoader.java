package com.dradania.dradania4gxt.client.action;

import com.google.gwt.core.client.Callback;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.loader.DataProxy;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;

import java.io.Serializable;

/**
 * The paging counterpart of {@link BaseListLoader}: a paging loader whose loads run as actions
 * and fill the given store, with its paging toolbar already bound to it. The last load config
 * is reused, so a page change keeps the query of the config that was loaded last.
 * 
 * @param <B>
 *            bean type
 * @param <C>
 *            load config type
 * @param <D>
 *            load result type
 */
public abstract class BasePagingLoader<B extends Serializable, C extends PagingLoadConfig, D extends PagingLoadResult<B>> extends
		PagingLoader<C, D> {

	private final String loadingProgressMessage;
	private final boolean showProgress;
	private final BasePagingToolbar<B, C, D> pagingToolbar;

	/** The running action that started the current load, null for a load started directly */
	private BaseAction<D> loadingAction;

	/**
	 * @param store
	 *            store filled by the loads
	 * @param loadingProgressMessage
	 *            progress message of the load actions
	 * @param pageSize
	 *            rows per page
	 * @param showProgress
	 *            whether the load actions show progress
	 */
	public BasePagingLoader(final ListStore<B> store, final String loadingProgressMessage, final int pageSize, final boolean showProgress) {
		super((DataProxy<C, D>) null);
		this.loadingProgressMessage = loadingProgressMessage;
		this.showProgress = showProgress;
		setReuseLoadConfig(true);
		addLoadHandler(new LoadResultListStoreBinding<C, B, D>(store));
		pagingToolbar = new BasePagingToolbar<B, C, D>(pageSize);
		pagingToolbar.bind(this);
	}

	@Override
	protected void loadData(final C config, final Callback<D, Throwable> callback) {
		final BaseAction<D> action = loadingAction;
		loadingAction = null;
		if (action != null) {
			doLoad(config, createCallback(action, callback));
		} else {
			new BaseAction<D>(loadingProgressMessage, showProgress) {
				@Override
				protected void run() {
					doLoad(config, createCallback(this, callback));
				}
			}.execute();
		}
	}

	private BaseAsyncCallback<D> createCallback(final BaseAction<D> action, final Callback<D, Throwable> callback) {
		return new BaseAsyncCallback<D>(action, true) {
			@Override
			public void processSuccess(final D result) {
				callback.onSuccess(result);
			}

			@Override
			public boolean processFailure(final Throwable caught) {
				callback.onFailure(caught);
				return true;
			}
		};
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
	 * @return an action that loads the current page again, for a chain
	 */
	public BaseAction<D> getReloadAction() {
		return new BaseAction<D>(loadingProgressMessage, showProgress) {
			@Override
			protected void run() {
				loadingAction = this;
				load();
			}
		};
	}

	/**
	 * @return the paging toolbar bound to this loader
	 */
	public BasePagingToolbar<B, C, D> getPagingToolbar() {
		return pagingToolbar;
	}

}
