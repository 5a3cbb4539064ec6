package com.dradania.dradania4gxt.client.ui.cell;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.resources.client.ImageResource;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

/**
 * Cell for which the icon can depend on the row values in a list store
 * 
 * @param <T>
 *            model bean
 */
public abstract class ListStoreIconButtonCell<T> extends IconButtonCell {

	/**
	 * This store turns each cell's context key into the row model.
	 */
	private final ListStore<T> listStore;

	/**
	 * Constructor
	 * 
	 * @param icon
	 *            icon image
	 * @param listStore
	 *            data store
	 */
	public ListStoreIconButtonCell(ImageResource icon, final ListStore<T> listStore) {
		this(icon, null, listStore);
	}

	/**
	 * Constructor
	 * 
	 * @param icon
	 *            icon image
	 * @param tooltip
	 *            tooltip
	 * @param listStore
	 *            data store
	 */
	public ListStoreIconButtonCell(ImageResource icon, String tooltip, final ListStore<T> listStore) {
		super(icon);
		this.listStore = listStore;
		setTooltip(tooltip);
		addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				// The lookup uses the key's string form, so the store's keys must match
				// context.getKey().toString(). A null key throws here.
				onClick(listStore.findModelWithKey(event.getContext().getKey().toString()), event.getContext().getColumn(),
						event.getContext().getIndex(), event.getContext().getKey().toString());
			}
		});
		// This replaces any visibility handler set earlier on this appearance, so the per-row
		// isCellIconVisible decides whether anything renders.
		getAppearance().setCellIconVisibilityHandler(new CellIconVisiblityHandler() {

			@Override
			public boolean isCellIconVisible(Cell.Context context) {
				return ListStoreIconButtonCell.this.isCellIconVisible(listStore.findModelWithKey(context.getKey().toString()),
						context.getColumn(), context.getIndex(), context.getKey().toString());
			}
		});

	}

	/**
	 * Method called when clicked
	 * 
	 * @param model
	 *            model object displayed in cell
	 * @param column
	 *            column
	 * @param index
	 *            index
	 * @param uiElementKey
	 *            uiElement key if in a table-like component
	 */
	protected abstract void onClick(T model, int column, int index, String uiElementKey);

	/**
	 * By default, returns {@code true}. Must be overriden if icon visibility in cell
	 * depends on the model
	 * 
	 * @param model
	 *            model object displayed in cell
	 * @param column
	 *            column
	 * @param index
	 *            index
	 * @param uiElementKey
	 *            uiElement key if in a table-like component
	 * @return {@code true} if icon is visible
	 */
	protected boolean isCellIconVisible(T model, int column, int index, String uiElementKey) {
		// The default shows the icon on every row.
		return true;
	}

	/**
	 * Method to get the icon
	 * 
	 * @param model
	 *            model object displayed in cell
	 * @param column
	 *            column
	 * @param index
	 *            index
	 * @param uiElementKey
	 *            uiElement key if in a table-like component
	 * @return icon
	 */
	public ImageResource getIcon(T model, int column, int index, String uiElementKey) {
		// The default ignores the row and returns the icon set for the whole cell. Override it for
		// per-row icons.
		return getIcon();
	}

	/**
	 * Method to get the icon align
	 * 
	 * @param model
	 *            model object displayed in cell
	 * @param column
	 *            column
	 * @param index
	 *            index
	 * @param uiElementKey
	 *            uiElement key if in a table-like component
	 * @return icon align
	 */
	public IconAlign getIconAlign(T model, int column, int index, String uiElementKey) {
		// The default ignores the row and returns the alignment set for the whole cell.
		return getIconAlign();
	}

	/**
	 * Method to get the tooltip
	 * 
	 * @param model
	 *            model object displayed in cell
	 * @param column
	 *            column
	 * @param index
	 *            index
	 * @param uiElementKey
	 *            uiElement key if in a table-like component
	 * @return tooltip (can be null)
	 */
	public String getTooltip(T model, int column, int index, String uiElementKey) {
		// The default ignores the row and returns the tooltip set for the whole cell, which may be
		// null.
		return getTooltip();
	}

	/** {@inheritDoc} */
	@Override
	public ImageResource getIcon(Cell.Context context) {
		// The Context overrides route through the model lookup, so render picks up the per-row
		// overrides.
		return getIcon(listStore.findModelWithKey(context.getKey().toString()), context.getColumn(), context.getIndex(),
				context.getKey().toString());
	}

	/** {@inheritDoc} */
	@Override
	protected IconAlign getIconAlign(Cell.Context context) {
		return getIconAlign(listStore.findModelWithKey(context.getKey().toString()), context.getColumn(), context.getIndex(),
				context.getKey().toString());
	}

	/** {@inheritDoc} */
	@Override
	public String getTooltip(Cell.Context context) {
		return getTooltip(listStore.findModelWithKey(context.getKey().toString()), context.getColumn(), context.getIndex(),
				context.getKey().toString());
	}

}
