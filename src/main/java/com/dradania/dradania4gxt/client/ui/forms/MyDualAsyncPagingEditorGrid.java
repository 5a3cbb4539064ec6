package com.dradania.dradania4gxt.client.ui.forms;

import com.dradania.commons.shared.bean.AbstractDkBeanWithId;
import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.action.BaseAction;
import com.dradania.dradania4gxt.client.action.BaseAsyncCallback;
import com.dradania.dradania4gxt.client.action.BasePagingLoader;
import com.dradania.dradania4gxt.client.action.BasePagingToolbar;
import com.dradania.dradania4gxt.client.model.propertyaccess.EditDeletePropertyAccess;
import com.dradania.dradania4gxt.client.utils.miscs.UIUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import java.util.List;
import java.util.Set;

/**
 * {@link MyDualEditorGrid} with paging on left grid.
 *
 * @param <M1>
 * @param <M2>
 */
public abstract class MyDualAsyncPagingEditorGrid<M1 extends AbstractDkBeanWithId, M2 extends AbstractDkBeanWithId>
		extends MyDualEditorGrid<M1, M2> {

	private final BasePagingLoader<M1, PagingLoadConfig, PagingLoadResult<M1>> basePagingLoader;

	/**
	 * Constructor
	 *
	 * @param editorRightStore
	 * @param leftProperties
	 * @param rightProperties
	 * @param leftColumnConfigs
	 * @param rightColumnConfigs
	 * @param leftFunctionalities
	 * @param rightFunctionalities
	 * @param dualFunctionalities
	 */
	public MyDualAsyncPagingEditorGrid(final ListStore<M2> editorRightStore, final EditDeletePropertyAccess<M1> leftProperties,
			final EditDeletePropertyAccess<M2> rightProperties, final List<ColumnConfig<M1, ?>> leftColumnConfigs,
			final List<ColumnConfig<M2, ?>> rightColumnConfigs, final Set<MyEditorGrid.Functionality> leftFunctionalities,
			final Set<MyEditorGrid.Functionality> rightFunctionalities, final MyDualGrid.DualFunctionality... dualFunctionalities) {
		// false and true set bottom-toolbar visibility for the left and right grids. The left grid
		// gets the paging toolbar below instead.
		super(editorRightStore, leftProperties, rightProperties, leftColumnConfigs, rightColumnConfigs, leftFunctionalities,
				rightFunctionalities, false, true, dualFunctionalities);

		// This must run after super(...), because the left store it pages into is created there.
		this.basePagingLoader = this.initializePagingLoader(this.getLeftStore());

		// Add bottom toolbar to grid
		UIUtils.updateBottomToolbarStyle(this.basePagingLoader.getPagingToolbar());
		// A width of 1 stretches the toolbar across the container, and a height of -1 keeps the
		// toolbar's own height.
		this.getLeftEditorGrid().getVerticalLayoutContainer().add(this.basePagingLoader.getPagingToolbar(),
				new VerticalLayoutContainer.VerticalLayoutData(1, -1));

	}

	private final BasePagingLoader<M1, PagingLoadConfig, PagingLoadResult<M1>> initializePagingLoader(final ListStore<M1> store) {
		// Pages hold DkMain.SCREEN_PAGING_SIZE rows and are loaded into the left grid's store.
		return new BasePagingLoader<M1, PagingLoadConfig, PagingLoadResult<M1>>(store,
				"Loading...", DkMain.SCREEN_PAGING_SIZE, false) {
			@Override
			protected void doLoad(final PagingLoadConfig pagingLoadConfig, final BaseAsyncCallback<PagingLoadResult<M1>> callback) {
				// Every load the loader starts goes to the subclass. The loader gets its result
				// only through the callback it passed in, so callLoadLeftRpc must complete that
				// callback.
				MyDualAsyncPagingEditorGrid.this.callLoadLeftRpc(pagingLoadConfig, callback);
			}
		};
	}

	/**
	 * Launch RPC call to load left grid data
	 *
	 * @param pagingLoadConfig
	 * @param callback
	 */
	protected abstract void callLoadLeftRpc(final PagingLoadConfig pagingLoadConfig, final AsyncCallback<PagingLoadResult<M1>> callback);

	/**
	 * Enable or disable the grids and the paging toolbar
	 *
	 * @param enabled
	 *
	 */
	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		// The paging toolbar sits outside both grids, so the parent's setEnabled does not reach it
		// and it is toggled here.
		this.basePagingLoader.getPagingToolbar().setEnabled(enabled);
	}

	/**
	 * Return page loader
	 *
	 * @return page loader
	 */
	public BasePagingLoader<M1, PagingLoadConfig, PagingLoadResult<M1>> getBasePagingLoader() {
		return this.basePagingLoader;
	}

	/**
	 * Return paging toolbar
	 *
	 * @return paging toolbar
	 */
	public BasePagingToolbar<M1, PagingLoadConfig, PagingLoadResult<M1>> getPagingToolBar() {
		return this.basePagingLoader.getPagingToolbar();
	}

	/**
	 * Return the reload left grid action
	 *
	 * @return reload left grid action
	 */
	public BaseAction<PagingLoadResult<M1>> getReloadLeftAction() {
		// Running this action goes through the loader, and so through callLoadLeftRpc.
		return this.basePagingLoader.getReloadAction();
	}
}
