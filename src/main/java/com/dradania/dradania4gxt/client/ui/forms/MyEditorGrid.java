package com.dradania.dradania4gxt.client.ui.forms;

import com.dradania.commons.shared.bean.AbstractDkBeanWithId;
import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.model.propertyaccess.EditDeletePropertyAccess;
import com.dradania.dradania4gxt.client.ui.UIInvalidatable;
import com.dradania.dradania4gxt.client.ui.cell.IconButtonCell;
import com.dradania.dradania4gxt.client.ui.cell.ListStoreIconButtonCell;
import com.dradania.dradania4gxt.client.ui.edit.AddButtonSelectEvent;
import com.dradania.dradania4gxt.client.ui.edit.AddButtonSelectEvent.AddButtonSelectHandler;
import com.dradania.dradania4gxt.client.ui.edit.AddButtonSelectEvent.HasAddButtonSelectHandlers;
import com.dradania.dradania4gxt.client.ui.edit.CreateButtonSelectEvent;
import com.dradania.dradania4gxt.client.ui.edit.CreateButtonSelectEvent.CreateButtonSelectHandler;
import com.dradania.dradania4gxt.client.ui.edit.CreateButtonSelectEvent.HasCreateButtonSelectHandlers;
import com.dradania.dradania4gxt.client.ui.edit.DeleteButtonSelectEvent;
import com.dradania.dradania4gxt.client.ui.edit.DeleteButtonSelectEvent.DeleteButtonSelectHandler;
import com.dradania.dradania4gxt.client.ui.edit.DeleteButtonSelectEvent.HasDeleteButtonSelectHandlers;
import com.dradania.dradania4gxt.client.ui.edit.EditButtonSelectEvent;
import com.dradania.dradania4gxt.client.ui.edit.EditButtonSelectEvent.EditButtonSelectHandler;
import com.dradania.dradania4gxt.client.ui.edit.EditButtonSelectEvent.HasEditButtonSelectHandlers;
import com.dradania.dradania4gxt.client.utils.miscs.UIUtils;
import com.google.gwt.event.shared.HandlerRegistration;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.tips.QuickTip;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sencha Grid equiped with Toolbar inspired from form panel
 *
 * @param <M>
 *            the generic type
 */
public abstract class MyEditorGrid<M extends AbstractDkBeanWithId> extends AbstractDkHideableAdapterField<List<M>>
		implements HasAddButtonSelectHandlers, HasCreateButtonSelectHandlers, HasDeleteButtonSelectHandlers<M>,
		HasEditButtonSelectHandlers<M>, UIInvalidatable {

	/**
	 * The Enum Functionality.
	 */
	public enum Functionality {
		/**
		 * EDIT and DELETE each append a per-row icon column to the grid. ADD and CREATE each put a
		 * button in the top toolbar.
		 */
		EDIT, DELETE, ADD, CREATE
	};

	/** The grid. */
	private final Grid<M> grid;

	/** The store. */
	private final ListStore<M> store;

	/** The edit cell. */
	private IconButtonCell editCell = null;

	/** The delete cell. */
	private IconButtonCell deleteCell = null;

	/** The button add. */
	private TextButton buttonAdd = null;

	/** The button create. */
	private TextButton buttonCreate = null;

	/** The toolbar. */
	private final ToolBar toolbar;

	private final ToolBar bottomToolbar;

	private final boolean topToolbarVisible;

	/** The header visible. */
	private boolean headerVisible = false;

	/** The enabled. */
	private boolean enabled = true;

	/** The vertical layout container. */
	private final VerticalLayoutContainer verticalLayoutContainer;

	/**
	 * Instantiates a new my editor grid.
	 *
	 * @param listStore
	 *            the list store
	 * @param columnConfigs
	 *            the column configs
	 * @param props
	 *            the edit delete prop access
	 * @param functionalities
	 *            the functionalities
	 */
	public MyEditorGrid(final ListStore<M> listStore, final List<ColumnConfig<M, ?>> columnConfigs,
			final EditDeletePropertyAccess<M> props, final Functionality... functionalities) {
		// Duplicate values collapse into one set entry, and their order has no effect. An empty
		// array gives an empty set, which hides the top toolbar.
		this(listStore, columnConfigs, props, convertArrayToSet(functionalities));
	}

	/**
	 * Convert array to set.
	 *
	 * @param functionalities
	 *            the functionalities
	 * @return the sets the
	 */
	private static final Set<Functionality> convertArrayToSet(final Functionality[] functionalities) {
		final Set<Functionality> setOfFunctionalities = new HashSet<Functionality>();
		for (final Functionality functionality : functionalities) {
			setOfFunctionalities.add(functionality);
		}
		return setOfFunctionalities;
	}

	/**
	 * Instantiates a new my editor grid.
	 *
	 * @param listStore
	 *            the list store
	 * @param columnConfigs
	 *            the column configs
	 * @param props
	 *            the edit delete prop access
	 * @param functionalities
	 *            the functionalities
	 */
	public MyEditorGrid(final ListStore<M> listStore, final List<ColumnConfig<M, ?>> columnConfigs,
			final EditDeletePropertyAccess<M> props, final Set<Functionality> functionalities) {
		// The top toolbar is shown only when at least one functionality is requested, even if it
		// is only EDIT or DELETE and so has no button. The bottom toolbar stays hidden.
		this(listStore, columnConfigs, props, functionalities, false, !functionalities.isEmpty());
	}

	public MyEditorGrid(final ListStore<M> listStore, final List<ColumnConfig<M, ?>> columnConfigs,
			final EditDeletePropertyAccess<M> props, final Set<Functionality> functionalities,
			final boolean bottomToolbarVisible, final boolean topToolbarVisible) {
		// getContentPanel casts getWidget back to ContentPanel, so the widget given here must stay
		// a ContentPanel.
		super(new ContentPanel());

		this.topToolbarVisible = topToolbarVisible;

		// Vertical layout container
		verticalLayoutContainer = new VerticalLayoutContainer();
		getContentPanel().add(verticalLayoutContainer);
		// The header stays hidden until setHeadingHtml is called.
		getContentPanel().setHeaderVisible(false);
		setHeight(DkMain.config().getEditorGridHeight());

		store = listStore;

		// Copying leaves the caller's list unchanged. The action columns always follow the
		// caller's columns, with edit before delete.
		final List<ColumnConfig<M, ?>> columns = new ArrayList<>(columnConfigs);

		if (functionalities.contains(Functionality.EDIT)) {
			// This is a fixed 30 px column with an empty header. It cannot be sorted or resized
			// and has no menu, so it stays a narrow icon column.
			final ColumnConfig<M, String> columnEdit = new ColumnConfig<>(props.edit(), 30, "");
			columnEdit.setMenuDisabled(true);
			columnEdit.setResizable(false);
			columnEdit.setSortable(false);
			columnEdit.setFixed(true);
			editCell = new ListStoreIconButtonCell<M>(DkMain.icons().file_edit_16(), getEditTooltip(), listStore) {
				@Override
				protected void onClick(final M model, final int column, final int row, final String modelKey) {
					// Clicks are ignored while the grid is disabled, but the icon still follows
					// isModelEditable.
					if (MyEditorGrid.this.isEnabled()) {
						MyEditorGrid.this.fireEvent(new EditButtonSelectEvent<M>(model));
					}
				}

				@Override
				protected boolean isCellIconVisible(final M model, final int column, final int row,
						final String modelKey) {
					// This decides per row whether the edit icon is drawn. The default hook always
					// returns true.
					return MyEditorGrid.this.isModelEditable(model, column, row, modelKey);
				}
			};
			columnEdit.setCell(editCell);
			columns.add(columnEdit);
		}
		if (functionalities.contains(Functionality.DELETE)) {
			final ColumnConfig<M, String> columnDelete = new ColumnConfig<>(props.delete(), 30, "");
			columnDelete.setMenuDisabled(true);
			columnDelete.setResizable(false);
			columnDelete.setSortable(false);
			columnDelete.setFixed(true);
			deleteCell = new ListStoreIconButtonCell<M>(DkMain.icons().delete2_16(), getDeleteTooltip(), listStore) {
				@Override
				protected void onClick(final M model, final int column, final int row, final String modelKey) {
					// Clicks are ignored while the grid is disabled, but the icon still follows
					// isModelDeletable.
					if (MyEditorGrid.this.isEnabled()) {
						MyEditorGrid.this.fireEvent(new DeleteButtonSelectEvent<M>(model));
					}
				}

				@Override
				protected boolean isCellIconVisible(final M model, final int column, final int row,
						final String modelKey) {
					return MyEditorGrid.this.isModelDeletable(model, column, row, modelKey);
				}
			};
			columnDelete.setCell(deleteCell);
			columns.add(columnDelete);
		}

		// Grid
		final ColumnModel<M> cm = new ColumnModel<>(columns);
		grid = new Grid<>(listStore, cm);
		// This enables quick tips on the grid, so the icon cells' tooltips can be shown.
		new QuickTip(grid);
		grid.setBorders(false);
		verticalLayoutContainer.setBorders(false);

		toolbar = new ToolBar();
		// The fill item is added first, so any Add or Create button sits at the right end of the
		// toolbar.
		toolbar.add(new FillToolItem());
		bottomToolbar = new ToolBar();
		// Buttons exist only for requested functionalities. Otherwise buttonAdd and buttonCreate
		// stay null, their getters return null, and the label and tooltip setters do nothing.
		if (functionalities.contains(Functionality.ADD) || functionalities.contains(Functionality.CREATE)) {
			// Add button and tooltip
			if (functionalities.contains(Functionality.ADD)) {
				buttonAdd = new TextButton(DkMain.i18n().label_add(), new SelectHandler() {
					@Override
					public void onSelect(final SelectEvent event) {
						// This handler does not check isEnabled. Disabling relies on setEnabled
						// disabling the button itself.
						fireEvent(new AddButtonSelectEvent());
					}
				});
				buttonAdd.setIcon(DkMain.icons().file_plus_16());
				toolbar.add(buttonAdd);
			}
			if (functionalities.contains(Functionality.CREATE)) {
				buttonCreate = new TextButton(DkMain.i18n().label_create(), new SelectHandler() {
					@Override
					public void onSelect(final SelectEvent event) {
						fireEvent(new CreateButtonSelectEvent());
					}
				});
				buttonCreate.setIcon(DkMain.icons().file_plus_16());
				toolbar.add(buttonCreate);
			}

		}
		// The top toolbar takes a 29 px row. The grid, added next with height 1, fills whatever
		// height is left.
		if (topToolbarVisible) {
			toolbar.setHeight(29);
			verticalLayoutContainer.add(toolbar, new VerticalLayoutData(1, 29));
		}
		verticalLayoutContainer.add(grid, new VerticalLayoutData(1, 1));
		if (bottomToolbarVisible) {
			// The bottom toolbar is always created, so getBottomToolbar is never null, but it is
			// only laid out when this flag is set.
			bottomToolbar.setHeight(27);
			UIUtils.updateBottomToolbarStyle(bottomToolbar);
			verticalLayoutContainer.add(bottomToolbar, new VerticalLayoutData(1, 27));
		}
	}

	/**
	 * This is an override hook for per-row edit icon visibility. It is called with the cell's row,
	 * column and model key.
	 */
	protected boolean isModelEditable(final M model, final int column, final int row, final String modelKey) {
		return true;
	}

	/**
	 * This is an override hook for per-row delete icon visibility. The default keeps every delete
	 * icon visible.
	 */
	protected boolean isModelDeletable(final M model, final int column, final int row, final String modelKey) {
		return true;
	}

	@Override
	public void setVisible(final boolean visible) {
		super.setVisible(visible);
	}

	/**
	 * Get the content panel.
	 *
	 * @return the content panel
	 */
	public ContentPanel getContentPanel() {
		return (ContentPanel) getWidget();
	}

	/**
	 * Sets the heading html.
	 *
	 * @param heading
	 *            the new heading html
	 */
	public void setHeadingHtml(final String heading) {
		// The header is made visible along with the text, and nothing in this class hides it
		// again.
		getContentPanel().setHeaderVisible(true);
		getContentPanel().setHeadingHtml(heading);
		headerVisible = true;
	}

	@Override
	public void setEnabled(final boolean enabled) {

		// Add and Create buttons are toggled directly. The row icons instead check the enabled
		// flag at click time.
		if (buttonAdd != null) {
			buttonAdd.setEnabled(enabled);
		}

		if (buttonCreate != null) {
			buttonCreate.setEnabled(enabled);
		}

		this.enabled = enabled;

		// disabledStyle comes from the superclass and is applied to the grid content.
		UIUtils.setGridContentEnabled(grid, enabled, disabledStyle);
	}

	/**
	 * Checks if is enabled.
	 *
	 * @return true, if is enabled
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Gets the edits the tooltip.
	 *
	 * @return the edits the tooltip
	 */
	protected String getEditTooltip() {
		// This is called from the constructor, so an override runs before subclass fields are
		// initialized. A null result means the icon has no tooltip.
		return null;
	}

	/**
	 * Gets the delete tooltip.
	 *
	 * @return the delete tooltip
	 */
	public String getDeleteTooltip() {
		// This is also called from the constructor, with the same restriction on overrides.
		return null;
	}

	/**
	 * Sets the add tooltip.
	 *
	 * @param tooltip
	 *            the new add tooltip
	 */
	public void setAddTooltip(final String tooltip) {
		if (buttonAdd != null) {
			buttonAdd.setTitle(tooltip);
		}
	}

	/**
	 * Sets the add label.
	 *
	 * @param label
	 *            the new add label
	 */
	public void setAddLabel(final String label) {
		if (buttonAdd != null) {
			buttonAdd.setText(label);
		}
	}

	/**
	 * Sets the tooltip create.
	 *
	 * @param tooltip
	 *            the new tooltip create
	 */
	public void setCreateTooltip(final String tooltip) {
		if (buttonCreate != null) {
			buttonCreate.setTitle(tooltip);
		}
	}

	/**
	 * Sets the label create.
	 *
	 * @param label
	 *            the new label create
	 */
	public void setCreateLabel(final String label) {
		if (buttonCreate != null) {
			buttonCreate.setText(label);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.dradania.dradania4gxt.client.ui.edit.HasAddButtonSelectHandlers#addAddSelectHandler(com .dradania.dradania4gxt.
	 * client.ui.edit.AddButtonSelectEvent.AddButtonSelectHandler)
	 */
	@Override
	public HandlerRegistration addAddSelectHandler(final AddButtonSelectHandler handler) {
		return addHandler(handler, AddButtonSelectEvent.getType());
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.dradania.dradania4gxt.client.ui.edit.HasEditButtonSelectHandlers#addEditSelectHandler(com
	 * .dradania.dradania4gxt.client.ui.edit.EditButtonSelectEvent.EditButtonSelectHandler)
	 */
	@Override
	public HandlerRegistration addEditSelectHandler(final EditButtonSelectHandler<M> handler) {
		return addHandler(handler, EditButtonSelectEvent.getType());
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.dradania.dradania4gxt.client.ui.edit.HasDeleteButtonSelectHandlers#addDeleteSelectHandler( com.dradania.dradania4gxt.
	 * client.ui.edit.DeleteButtonSelectEvent.DeleteButtonSelectHandler)
	 */
	@Override
	public HandlerRegistration addDeleteSelectHandler(final DeleteButtonSelectHandler<M> handler) {
		return addHandler(handler, DeleteButtonSelectEvent.getType());
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.dradania.dradania4gxt.client.ui.edit.HasCreateButtonSelectHandlers#addCreateSelectHandler(
	 * com.dradania.dradania4gxt.client.ui.edit.CreateButtonSelectEvent.CreateButtonSelectHandler)
	 */
	@Override
	public HandlerRegistration addCreateSelectHandler(final CreateButtonSelectHandler handler) {
		return addHandler(handler, CreateButtonSelectEvent.getType());
	}

	/**
	 * Gets the store.
	 *
	 * @return the store
	 */
	public ListStore<M> getStore() {
		return store;
	}

	/**
	 * Gets the grid.
	 *
	 * @return the grid
	 */
	public Grid<M> getGrid() {
		return grid;
	}

	@Override
	public List<M> getValue() {
		// The field value is the store content, so rows added or removed through getStore are part
		// of it.
		return getStore().getAll();
	}

	@Override
	public void setValue(final List<M> value) {
		// The store is cleared before adding, so the given list replaces all rows rather than
		// appending.
		getStore().clear();
		getStore().addAll(value);
	}

	public ToolBar getToolbar() {
		return toolbar;
	}

	public ToolBar getBottomToolbar() {
		return bottomToolbar;
	}

	/**
	 * Checks if is top toolbar visible.
	 *
	 * @return true, if is top toolbar visible
	 */
	public boolean isTopToolbarVisible() {
		return topToolbarVisible;
	}

	/**
	 * Checks if is header visible.
	 *
	 * @return true, if is header visible
	 */
	public boolean isHeaderVisible() {
		return headerVisible;
	}

	/**
	 * Gets the vertical layout container.
	 *
	 * @return the vertical layout container
	 */
	public VerticalLayoutContainer getVerticalLayoutContainer() {
		return verticalLayoutContainer;
	}

	/**
	 * Gets the button add.
	 *
	 * @return the button add
	 */
	public TextButton getButtonAdd() {
		return buttonAdd;
	}

	/**
	 * Gets the button create.
	 *
	 * @return the button create
	 */
	public TextButton getButtonCreate() {
		return buttonCreate;
	}

}
