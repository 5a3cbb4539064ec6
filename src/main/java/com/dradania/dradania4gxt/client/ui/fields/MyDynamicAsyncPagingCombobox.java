package com.dradania.dradania4gxt.client.ui.fields;

import com.dradania.dradania4gxt.client.action.BasePagingToolbar;
import com.dradania.dradania4gxt.client.action.MyPagingRpcCallerWithInput;
import com.dradania.dradania4gxt.client.model.labelprovider.MyAsSimpleStringLabelProvider;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.io.Serializable;

/**
 * {@link MyDynamicComboBox} handling paging combobox options load through
 * async rpc calls
 *
 * @param <B>
 *            model bean type
 */
public class MyDynamicAsyncPagingCombobox<B extends Serializable> extends MyDynamicComboBox<B> {

	/**
	 * Constructor with simple string label provider
	 *
	 * @param modelKeyProvider
	 *            model key provider
	 * @param rpcCaller
	 *            caller for options load rpc
	 */
	public MyDynamicAsyncPagingCombobox(final ModelKeyProvider<? super B> modelKeyProvider,
			final MyPagingRpcCallerWithInput<B> rpcCaller) {
		// Uses MyAsSimpleStringLabelProvider as the default label provider.
		this(modelKeyProvider, new MyAsSimpleStringLabelProvider<B>(), rpcCaller);
	}

	/**
	 * Base constructor
	 *
	 * @param modelKeyProvider
	 *            model key provider
	 * @param labelProvider
	 *            choices label provider
	 * @param rpcCaller
	 *            caller for options load rpc
	 */
	public MyDynamicAsyncPagingCombobox(final ModelKeyProvider<? super B> modelKeyProvider,
			final LabelProvider<B> labelProvider, final MyPagingRpcCallerWithInput<B> rpcCaller) {
		// Each instance gets its own ListStore keyed by modelKeyProvider. The cell's rpc loader
		// fills this store.
		super(new MyDynamicAsyncPagingComboboxCell<B>(new ListStore<B>(modelKeyProvider), labelProvider, rpcCaller));
	}

	/**
	 * Base constructor
	 *
	 * @param modelKeyProvider
	 *            model key provider
	 * @param rpcCaller
	 *            caller for options load rpc
	 * @param choicesTemplate
	 *            choices template
	 * @param cssBundle
	 *            template css bundle
	 */
	public MyDynamicAsyncPagingCombobox(final ModelKeyProvider<B> modelKeyProvider,
			final MyPagingRpcCallerWithInput<B> rpcCaller,
			final MyDynamicComboboxCell.MyDynamicComboboxXTemplate<B> choicesTemplate,
			final MyDynamicComboboxCell.MyDynamicComboboxCssBundle<?> cssBundle) {
		// Same defaults as above, plus a custom choices template and css bundle.
		this(modelKeyProvider, new MyAsSimpleStringLabelProvider<B>(), rpcCaller, choicesTemplate, cssBundle);
	}

	/**
	 * Base constructor
	 *
	 * @param modelKeyProvider
	 *            model key provider
	 * @param labelProvider
	 *            choices label provider
	 * @param rpcCaller
	 *            caller for options load rpc
	 * @param choicesTemplate
	 *            choices template
	 * @param cssBundle
	 *            template css bundle
	 */
	public MyDynamicAsyncPagingCombobox(final ModelKeyProvider<B> modelKeyProvider, final LabelProvider<B> labelProvider,
			final MyPagingRpcCallerWithInput<B> rpcCaller,
			final MyDynamicComboboxCell.MyDynamicComboboxXTemplate<B> choicesTemplate,
			final MyDynamicComboboxCell.MyDynamicComboboxCssBundle<?> cssBundle) {
		super(new MyDynamicAsyncPagingComboboxCell<B>(new ListStore<B>(modelKeyProvider), labelProvider, rpcCaller,
				choicesTemplate, cssBundle));
	}

	public BasePagingToolbar<B, PagingLoadConfig, PagingLoadResult<B>> getPagingToolBar() {
		// This cast holds because every constructor passes a MyDynamicAsyncPagingComboboxCell to
		// super.
		return ((MyDynamicAsyncPagingComboboxCell<B>) getCell()).getPagingToolbar();
	}

	/**
	 * @param showMenu
	 *            true to show inner paging toolbar menu or not otherwise
	 */
	public void setShowToolbarMenu(final boolean showMenu) {
		// Affects the loader's toolbar, which is also the toolbar the combo shows.
		getPagingToolBar().setShowMenu(showMenu);
	}
}
