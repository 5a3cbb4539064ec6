package com.dradania.dradania4gxt.client.ui.popup;

import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.action.BaseAsyncCallback;
import com.dradania.dradania4gxt.client.action.BasePagingLoader;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.Style.SelectionMode;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * OK/cancel popup to select items in a grid loaded page by page, with
 * {@link DkMain#REFERENCE_SELECTOR_PAGING_SIZE} rows a page. Usage: call
 * show(MyReferenceSelectorPopupListener), then select rows and click OK (the selected rows go to
 * the listener) or Cancel (just close the popup).
 *
 * @param <T>
 *            item type
 */
public abstract class MyReferenceSelectorPopup<T extends Serializable> extends MySimpleControlsPopup {

	/**
	 * Receives the selection of the popup
	 *
	 * @param <T>
	 *            item type
	 */
	public interface MyReferenceSelectorPopupListener<T> {

		/**
		 * Called when OK is clicked, once the popup is hidden
		 *
		 * @param selectedItems
		 *            the selected rows, possibly none
		 */
		void onSelectionOk(Set<T> selectedItems);
	}

	private final Grid<T> grid;
	private final BasePagingLoader<T, PagingLoadConfig, PagingLoadResult<T>> loader;
	private MyReferenceSelectorPopupListener<T> listener;

	/**
	 * @param keyProvider
	 *            key provider of the rows
	 * @param columnConfigs
	 *            columns of the grid
	 */
	public MyReferenceSelectorPopup(final ModelKeyProvider<? super T> keyProvider, final List<ColumnConfig<T, ?>> columnConfigs) {
		super(true, DisplayableButton.OK, DisplayableButton.CANCEL);
		setPixelSize(DkMain.config().getPopupWidth(), 400);

		final ListStore<T> store = new ListStore<T>(keyProvider);
		loader = new BasePagingLoader<T, PagingLoadConfig, PagingLoadResult<T>>(store, "Loading...",
				DkMain.REFERENCE_SELECTOR_PAGING_SIZE, false) {
			@Override
			protected void doLoad(final PagingLoadConfig loadConfig, final BaseAsyncCallback<PagingLoadResult<T>> asyncCallback) {
				callLoadRpc(loadConfig, asyncCallback);
			}
		};
		grid = new Grid<T>(store, new ColumnModel<T>(columnConfigs));

		// The grid takes the height left by the paging toolbar.
		final VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.add(grid, new VerticalLayoutData(1, 1));
		container.add(loader.getPagingToolbar(), new VerticalLayoutData(1, -1));
		add(container);
	}

	/**
	 * Loads a page of items
	 *
	 * @param loadConfig
	 *            offset and limit of the page
	 * @param callback
	 *            receives the page
	 */
	protected abstract void callLoadRpc(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<T>> callback);

	/**
	 * @param selectionMultiple
	 *            true to allow the selection of several rows
	 */
	public void setSelectionMultiple(final boolean selectionMultiple) {
		grid.getSelectionModel().setSelectionMode(selectionMultiple ? SelectionMode.MULTI : SelectionMode.SINGLE);
	}

	/**
	 * Shows the popup and loads the first page
	 *
	 * @param listener
	 *            receives the selection on OK
	 */
	public void show(final MyReferenceSelectorPopupListener<T> listener) {
		this.listener = listener;
		super.show();
		loader.load(0, DkMain.REFERENCE_SELECTOR_PAGING_SIZE);
	}

	/**
	 * Hides the popup and hands the selected rows to the listener
	 */
	@Override
	protected void onButtonOkClicked() {
		final Set<T> selectedItems = new LinkedHashSet<T>(grid.getSelectionModel().getSelectedItems());
		hide();
		listener.onSelectionOk(selectedItems);
	}

}
