/*
 * Builds the Grids tab as a vertically scrolling stack of four grids over ExampleData. An editor
 * grid is filled by a list loader, and its Add, Create, Edit and Delete buttons go to a local
 * popup, a server-style popup or the store. A tree grid shares the server-style popup for adding
 * children. Below them are a dual grid seeded from a local store and a dual paging grid whose left
 * side pages through all items. The reload action chains the loader's reload with the paging
 * grid's left reload, so one reload refills both.
 */
package com.dradania.dradania4gxt.example.client;

import static com.dradania.dradania4gxt.example.client.ItemProperties.PROPS;

import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.action.BaseAction;
import com.dradania.dradania4gxt.client.action.BaseAsyncCallback;
import com.dradania.dradania4gxt.client.action.BaseListLoader;
import com.dradania.dradania4gxt.client.editor.DkSimpleBeanEditorDriver;
import com.dradania.dradania4gxt.client.screen.ScreenSubPanel;
import com.dradania.dradania4gxt.client.ui.cell.CellColumnResizer;
import com.dradania.dradania4gxt.client.ui.cell.DkNullSafeCell;
import com.dradania.dradania4gxt.client.ui.cell.MyAsSimpleStringCell;
import com.dradania.dradania4gxt.client.ui.cell.MyAsSimpleStringListCell;
import com.dradania.dradania4gxt.client.ui.cell.MyBooleanCell;
import com.dradania.dradania4gxt.client.ui.cell.MyDateCell;
import com.dradania.dradania4gxt.client.ui.cell.TreeStoreIconButtonCell;
import com.dradania.dradania4gxt.client.ui.edit.AddButtonSelectEvent;
import com.dradania.dradania4gxt.client.ui.edit.AddButtonSelectEvent.AddButtonSelectHandler;
import com.dradania.dradania4gxt.client.ui.edit.CreateButtonSelectEvent;
import com.dradania.dradania4gxt.client.ui.edit.CreateButtonSelectEvent.CreateButtonSelectHandler;
import com.dradania.dradania4gxt.client.ui.edit.DeleteButtonSelectEvent;
import com.dradania.dradania4gxt.client.ui.edit.DeleteButtonSelectEvent.DeleteButtonSelectHandler;
import com.dradania.dradania4gxt.client.ui.edit.EditButtonSelectEvent;
import com.dradania.dradania4gxt.client.ui.edit.EditButtonSelectEvent.EditButtonSelectHandler;
import com.dradania.dradania4gxt.client.ui.forms.MyDualAsyncPagingEditorGrid;
import com.dradania.dradania4gxt.client.ui.forms.MyDualEditorGrid;
import com.dradania.dradania4gxt.client.ui.forms.MyDualGrid.DualFunctionality;
import com.dradania.dradania4gxt.client.ui.forms.MyEditorGrid;
import com.dradania.dradania4gxt.client.ui.forms.MyEditorGrid.Functionality;
import com.dradania.dradania4gxt.client.ui.popup.MyEditCreateProxyPopup;
import com.dradania.dradania4gxt.client.ui.popup.MyLocalEditCreatePopup;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.cell.core.client.form.TextInputCell;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.data.shared.loader.ListLoadConfig;
import com.sencha.gxt.data.shared.loader.ListLoadResult;
import com.sencha.gxt.data.shared.loader.ListLoadResultBean;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.treegrid.TreeGrid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The grids tab: an editor grid with its popups, a tree grid, a dual grid and a dual paging grid.
 */
public class GridsSubPanel extends ScreenSubPanel {

	/**
	 * Fills the editor grid's store; it is kept only to supply the reload action.
	 */
	private final BaseListLoader<ExampleItem, ListLoadConfig, ListLoadResult<ExampleItem>> loader;
	/**
	 * Kept as a field because getReloadSubPanelAction chains its left reload.
	 */
	private final MyDualAsyncPagingEditorGrid<ExampleItem, ExampleItem> dualPagingGrid;

	/**
	 * Builds the grids.
	 */
	public GridsSubPanel() {
		setHeaderVisible(false);
		final VerticalLayoutContainer container = new VerticalLayoutContainer();
		// Scrolls vertically only; the stacked grids together can be taller than the tab.
		container.setScrollMode(ScrollMode.AUTOY);
		container.setAdjustForScroll(true);
		add(container);
		// One ItemPopup serves the editor grid's Create and Edit buttons and the tree grid's
		// add-child button.
		final ItemPopup popup = new ItemPopup();

		final MyEditorGrid<ExampleItem> editorGrid = createEditorGrid(popup);
		loader = new BaseListLoader<ExampleItem, ListLoadConfig, ListLoadResult<ExampleItem>>(editorGrid.getStore(), "Loading the items...") {
			@Override
			protected void doLoad(final ListLoadConfig loadConfig, final BaseAsyncCallback<ListLoadResult<ExampleItem>> asyncCallback) {
				// A fresh copy of the first five items on each load, so the loader never holds
				// ExampleData.ITEMS itself.
				final List<ExampleItem> items = new ArrayList<>(ExampleData.ITEMS.subList(0, 5));
				// the server relates the last item to the first two
				items.get(4).setRelated(new ArrayList<>(items.subList(0, 2)));
				ExampleData.answer(new ListLoadResultBean<ExampleItem>(items), asyncCallback);
			}
		};
		// The width fraction 1 spans the container; the height of -1 leaves the grid's own height.
		container.add(editorGrid, new VerticalLayoutData(1, -1));
		// The tree gets a fixed 150 pixels.
		container.add(createTreeGrid(popup), new VerticalLayoutData(1, 150));

		// No per-side editor functionality, the two flags are false, and every DualFunctionality
		// value is enabled.
		final MyDualEditorGrid<ExampleItem, ExampleItem> dualGrid = new MyDualEditorGrid<ExampleItem, ExampleItem>(
				new ListStore<ExampleItem>(PROPS.key()), PROPS, PROPS, nameColumn(), nameColumn(), Collections.<Functionality> emptySet(),
				Collections.<Functionality> emptySet(), false, false, DualFunctionality.values()) {
		};
		// Items 01 to 04 start on the left; the right side starts empty.
		dualGrid.getLeftStore().addAll(ExampleData.ITEMS.subList(0, 4));
		dualGrid.getLeftEditorGrid().setHeadingHtml("Available");
		dualGrid.getRightEditorGrid().setHeadingHtml("Chosen");
		container.add(dualGrid, new VerticalLayoutData(1, -1));

		// Only the left side is loaded through an RPC, with ExampleData.loadPage and a null query,
		// so it pages over all sixty items. The moves allowed are RIGHT and LEFT.
		dualPagingGrid = new MyDualAsyncPagingEditorGrid<ExampleItem, ExampleItem>(new ListStore<ExampleItem>(PROPS.key()), PROPS, PROPS,
				nameColumn(), nameColumn(), Collections.<Functionality> emptySet(), Collections.<Functionality> emptySet(),
				DualFunctionality.RIGHT, DualFunctionality.LEFT) {
			@Override
			protected void callLoadLeftRpc(final PagingLoadConfig pagingLoadConfig, final AsyncCallback<PagingLoadResult<ExampleItem>> callback) {
				ExampleData.loadPage(null, pagingLoadConfig, callback);
			}
		};
		dualPagingGrid.getLeftEditorGrid().setHeadingHtml("All items");
		dualPagingGrid.getRightEditorGrid().setHeadingHtml("Picked items");
		container.add(dualPagingGrid, new VerticalLayoutData(1, -1));
	}

	private static MyEditorGrid<ExampleItem> createEditorGrid(final ItemPopup popup) {
		final List<ColumnConfig<ExampleItem, ?>> columns = new ArrayList<>();
		// The identity provider hands the whole item to the cell, which shows it by its simple
		// string, its name.
		addColumn(columns, new IdentityValueProvider<ExampleItem>(), 110, "Item", new MyAsSimpleStringCell<ExampleItem>());
		final TextInputCell nameCell = new TextInputCell();
		// The input cell gets the column width less the resizer's default margin, 130 minus that
		// margin, so it fits inside the 130-pixel column.
		nameCell.setWidth(130 - CellColumnResizer.DEFAULT_MARGIN);
		final ColumnConfig<ExampleItem, String> name = addColumn(columns, PROPS.name(), 130, "Name", nameCell);
		// toString passes the e-mail through unchanged.
		addColumn(columns, PROPS.email(), 160, "E-mail", new DkNullSafeCell<String>() {
			@Override
			protected String toString(final String value) {
				return value;
			}
		});
		addColumn(columns, PROPS.active(), 60, "Active", new MyBooleanCell());
		addColumn(columns, PROPS.date(), 90, "Date", new MyDateCell());
		// Shows each item's related list; after a load, only Item 05 has entries, Item 01 and Item
		// 02.
		addColumn(columns, PROPS.related(), 150, "Related", new MyAsSimpleStringListCell<ExampleItem>());

		// All four editor grid functions are on, and each is wired to a handler below.
		final MyEditorGrid<ExampleItem> grid = new MyEditorGrid<ExampleItem>(new ListStore<ExampleItem>(PROPS.key()), columns, PROPS,
				Functionality.ADD, Functionality.CREATE, Functionality.EDIT, Functionality.DELETE) {
			@Override
			public void invalidateUi() {
				// nothing to update
			}

			@Override
			protected String getEditTooltip() {
				return "Edit";
			}

			@Override
			public String getDeleteTooltip() {
				return "Delete";
			}
		};
		grid.setHeadingHtml("Items");
		// Registered once the grid exists, because it needs the grid's column model; it is given
		// the name column and its input cell.
		grid.getGrid().getColumnModel().addColumnWidthChangeHandler(new CellColumnResizer<ExampleItem>(name, nameCell));
		final LocalItemPopup localPopup = new LocalItemPopup();
		grid.addAddSelectHandler(new AddButtonSelectHandler() {
			@Override
			public void onAddButtonSelect(final AddButtonSelectEvent event) {
				// Add uses the local popup, which never calls ExampleData.answer.
				localPopup.showForCreation(grid.getStore());
			}
		});
		grid.addCreateSelectHandler(new CreateButtonSelectHandler() {
			@Override
			public void onCreateButtonSelect(final CreateButtonSelectEvent event) {
				// Create uses the shared popup, which saves through ExampleData.answer before the
				// store is updated.
				popup.showForCreation(grid.getStore());
			}
		});
		grid.addEditSelectHandler(new EditButtonSelectHandler<ExampleItem>() {
			@Override
			public void onEditButtonSelect(final EditButtonSelectEvent<ExampleItem> event) {
				popup.showForUpdate(grid.getStore(), event.getModel());
			}
		});
		grid.addDeleteSelectHandler(new DeleteButtonSelectHandler<ExampleItem>() {
			@Override
			public void onDeleteButtonSelect(final DeleteButtonSelectEvent<ExampleItem> event) {
				// Deletes straight from the store, with no popup and no server call, so the next
				// reload brings the item back.
				grid.getStore().remove(event.getModel());
			}
		});
		return grid;
	}

	private static ContentPanel createTreeGrid(final ItemPopup popup) {
		final TreeStore<ExampleItem> store = new TreeStore<>(PROPS.key());
		// Index 50 is Item 51; subList(51, 53) adds Item 52 and Item 53 as its children.
		final ExampleItem root = ExampleData.ITEMS.get(50);
		store.add(root);
		store.add(root, ExampleData.ITEMS.subList(51, 53));
		final List<ColumnConfig<ExampleItem, ?>> columns = nameColumn();
		addColumn(columns, PROPS.edit(), 30, "", new TreeStoreIconButtonCell<ExampleItem>(DkMain.icons().file_plus_16(), "Add a child", store) {
			@Override
			protected void onClick(final ExampleItem model, final int column, final int index, final String uiElementKey) {
				// The third argument is min(1, child count): 0 for a leaf such as Item 52, and 1
				// for Item 51 with its two children.
				popup.showForCreation(store, model, Math.min(1, store.getChildCount(model)));
			}
		});
		// columns.get(0) is the name column, so the tree is drawn in that column.
		final TreeGrid<ExampleItem> treeGrid = new TreeGrid<>(store, new ColumnModel<>(columns), columns.get(0));
		treeGrid.setAutoExpand(true);
		final ContentPanel panel = new ContentPanel();
		panel.setHeadingText("Tree");
		panel.add(treeGrid);
		return panel;
	}

	/**
	 * Adds a column of this cell to the columns.
	 * 
	 * @return the column
	 */
	private static <V> ColumnConfig<ExampleItem, V> addColumn(final List<ColumnConfig<ExampleItem, ?>> columns,
			final ValueProvider<ExampleItem, V> valueProvider, final int width, final String header, final Cell<V> cell) {
		final ColumnConfig<ExampleItem, V> column = new ColumnConfig<>(valueProvider, width, header);
		column.setCell(cell);
		columns.add(column);
		return column;
	}

	private static List<ColumnConfig<ExampleItem, ?>> nameColumn() {
		// A new list on each call, because createTreeGrid appends to it and each side of the dual
		// grids needs a list of its own.
		final List<ColumnConfig<ExampleItem, ?>> columns = new ArrayList<>();
		columns.add(new ColumnConfig<ExampleItem, String>(PROPS.name(), 200, "Name"));
		return columns;
	}

	@Override
	public void invalidateUi() {
		// the grids show their stores
	}

	@Override
	public boolean needToBeReloaded() {
		return true;
	}

	@Override
	public BaseAction<?> getReloadSubPanelAction(final boolean force, final Object... optionalArgs) {
		// Returns the loader's reload action with the dual paging grid's left reload set as its
		// last chain action, so one reload covers both grids.
		final BaseAction<?> action = loader.getReloadAction();
		action.setLastChainAction(dualPagingGrid.getReloadLeftAction());
		return action;
	}

	/**
	 * Creates and edits items, saving them through the (in-memory) server
	 */
	private static final class ItemPopup extends MyEditCreateProxyPopup<ExampleItem, ExampleItem, ItemEditor> {

		/**
		 * The name editor is the only field; the popup's editor is the ItemEditor passed to super.
		 */
		ItemPopup() {
			super(new ItemEditor());
			addField(new FieldLabel(getEditor().name, "Name"));
		}

		@Override
		protected ExampleItem createBeanInstance() {
			// Each creation takes a new id from ExampleData with a null name.
			return ExampleData.newItem(null);
		}

		@Override
		protected void callCreateRpc(final ExampleItem beanToSave, final BaseAsyncCallback<ExampleItem> callback) {
			// The bean comes back unchanged and deferred; ExampleData.ITEMS is not changed, so a
			// created item lives only in the grid's store.
			ExampleData.answer(beanToSave, callback);
		}

		@Override
		protected void callUpdateRpc(final ExampleItem beanToSave, final BaseAsyncCallback<ExampleItem> callback) {
			ExampleData.answer(beanToSave, callback);
		}

		@Override
		protected DkSimpleBeanEditorDriver<ExampleItem, ItemEditor> getDriver() {
			return GWT.create(ItemEditor.Driver.class);
		}

		@Override
		protected String getLabelPopupTitle() {
			// One instance serves both modes, so the title is chosen each time by isCreation.
			return isCreation() ? "New item" : "Edit item";
		}

		@Override
		protected String getLabelActionSaveLoadingLabel() {
			return "Saving the item...";
		}

		@Override
		protected String getLabelPopupSaveOkMessageBoxTitle() {
			return "Item";
		}

		@Override
		protected String getLabelPopupSaveOkMessageBoxMessage() {
			return "The item is saved.";
		}
	}

	/**
	 * Adds an item to the list, without server
	 */
	private static final class LocalItemPopup extends MyLocalEditCreatePopup<ExampleItem, ItemEditor> {

		/**
		 * A separate ItemEditor instance from ItemPopup's, so the two popups do not share editor
		 * fields.
		 */
		LocalItemPopup() {
			super(new ItemEditor());
			addField(new FieldLabel(getEditor().name, "Name"));
		}

		@Override
		protected ExampleItem createBeanInstance() {
			// Same id source as ItemPopup, so ids stay unique across both popups and the Fields
			// tab.
			return ExampleData.newItem(null);
		}

		@Override
		protected void onModelSaved(final ExampleItem updatedModel) {
			// the popup adds it to the store once the confirmation is closed
		}

		@Override
		protected DkSimpleBeanEditorDriver<ExampleItem, ItemEditor> getDriver() {
			return GWT.create(ItemEditor.Driver.class);
		}

		@Override
		protected String getLabelPopupTitle() {
			return "Add an item";
		}

		@Override
		protected String getLabelActionSaveLoadingLabel() {
			return "Adding the item...";
		}

		@Override
		protected String getLabelPopupSaveOkMessageBoxTitle() {
			return "Item";
		}

		@Override
		protected String getLabelPopupSaveOkMessageBoxMessage() {
			return "The item is added.";
		}
	}

}
