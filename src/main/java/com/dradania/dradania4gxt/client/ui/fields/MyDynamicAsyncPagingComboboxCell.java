package com.dradania.dradania4gxt.client.ui.fields;

import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.action.BaseAsyncCallback;
import com.dradania.dradania4gxt.client.action.BasePagingLoader;
import com.dradania.dradania4gxt.client.action.BasePagingToolbar;
import com.dradania.dradania4gxt.client.action.MyPagingRpcCallerWithInput;
import com.dradania.dradania4gxt.client.action.QueryPagingLoadConfig;
import com.dradania.dradania4gxt.client.model.labelprovider.MyAsSimpleStringLabelProvider;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.io.Serializable;

/**
 * ComboBoxCell handling paging combobox options load through async rpc calls
 *
 * @param <B>
 *            model bean type
 */
public class MyDynamicAsyncPagingComboboxCell<B extends Serializable> extends MyDynamicComboboxCell<B> {

	/** paging toolbar */
	private BasePagingToolbar<B, PagingLoadConfig, PagingLoadResult<B>> pagingToolbar;
	/** async paging loader */
	private final BasePagingLoader<B, PagingLoadConfig, PagingLoadResult<B>> basePagingLoader;

	/**
	 * Constructor with simple string label provider
	 *
	 * @param store
	 *            data store
	 * @param rpcCaller
	 *            caller for options load rpc
	 */
	public MyDynamicAsyncPagingComboboxCell(final ListStore<B> store, final MyPagingRpcCallerWithInput<B> rpcCaller) {
		this(store, new MyAsSimpleStringLabelProvider<B>(), rpcCaller);
	}

	/**
	 * Constructor
	 *
	 * @param store
	 *            data store
	 * @param labelProvider
	 *            choices label provider
	 * @param rpcCaller
	 *            caller for options load rpc
	 */
	public MyDynamicAsyncPagingComboboxCell(final ListStore<B> store, final LabelProvider<B> labelProvider,
			final MyPagingRpcCallerWithInput<B> rpcCaller) {
		super(store, labelProvider);
		// The loader is built after the super constructor, on the store the cell holds.
		this.basePagingLoader = initializePagingLoader(getStore(), rpcCaller);
	}

	/**
	 * Constructor
	 *
	 * @param store
	 *            data store
	 * @param labelProvider
	 *            choices label provider
	 * @param rpcCaller
	 *            caller for options load rpc
	 * @param choicesTemplate
	 *            choices template
	 * @param cssBundle
	 *            template css bundle
	 */
	public MyDynamicAsyncPagingComboboxCell(final ListStore<B> store, final LabelProvider<B> labelProvider,
			final MyPagingRpcCallerWithInput<B> rpcCaller, final MyDynamicComboboxXTemplate<B> choicesTemplate,
			final MyDynamicComboboxCssBundle<?> cssBundle) {
		super(store, labelProvider, choicesTemplate, cssBundle);
		// Same loader setup as the constructor without a template.
		this.basePagingLoader = initializePagingLoader(getStore(), rpcCaller);
	}

	/**
	 * Initialize paging loader with options load rpc caller
	 *
	 * @param store
	 *            data store
	 * @param rpcCaller
	 *            caller for options load rpc
	 * @return paging loader
	 */
	protected BasePagingLoader<B, PagingLoadConfig, PagingLoadResult<B>> initializePagingLoader(final ListStore<B> store,
			final MyPagingRpcCallerWithInput<B> rpcCaller) {

		// Create the loader
		final BasePagingLoader<B, PagingLoadConfig, PagingLoadResult<B>> loader = new BasePagingLoader<B, PagingLoadConfig, PagingLoadResult<B>>(
				store, "Loading...", DkMain.SCREEN_PAGING_SIZE, false) {

			@Override
			protected void doLoad(final PagingLoadConfig config,
					final BaseAsyncCallback<PagingLoadResult<B>> callback) {
				// Assumes the loader always passes a QueryPagingLoadConfig. The typed query goes
				// to the rpc along with the paging offset and limit.
				rpcCaller.callLoadRpc(((QueryPagingLoadConfig) config).getQuery(), config, callback);
			}
		};
		// Combo queries go through the rpc loader rather than filtering the local store.
		setLoader(loader);
		// Zero means a query runs even with empty text, so opening the combo lists the first page
		// of all options.
		setMinChars(0);
		// The delay comes from configuration and limits how often rpcs fire while typing.
		setQueryDelay(DkMain.config().getAsyncComboboxQueryDelayMilliseconds());

		// Keep remote pager
		this.pagingToolbar = loader.getPagingToolbar();
		// The combo's page size is taken from the loader's toolbar, so both page the same way.
		setPageSize(loader.getPagingToolbar().getPageSize());

		return loader;
	}

	@Override
	protected final PagingToolBar createPagingToolBar(final int pageSize) {
		// Once the loader exists, the combo shows the loader's own toolbar. Before that,
		// pagingToolbar is null and a default toolbar is built.
		return this.pagingToolbar == null ? super.createPagingToolBar(pageSize) : this.pagingToolbar;
	}

	/**
	 * Get paging toolbar
	 *
	 * @return paging toolbar
	 */
	public BasePagingToolbar<B, PagingLoadConfig, PagingLoadResult<B>> getPagingToolbar() {
		// Null until initializePagingLoader() has run.
		return this.pagingToolbar;
	}

	/**
	 * Get base paging loader
	 *
	 * @return base paging loader
	 */
	public BasePagingLoader<B, PagingLoadConfig, PagingLoadResult<B>> getBasePagingLoader() {
		return this.basePagingLoader;
	}

}
