package com.dradania.dradania4gxt.client.ui.cell;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.resources.client.ImageResource;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

/**
 * Cell for which the icon can depend on the row values in a tree store
 * 
 * @param <T>
 *            model bean
 */
public abstract class TreeStoreIconButtonCell<T> extends IconButtonCell {

	/**
	 * This store turns each cell's context key into the tree node model.
	 */
	private final TreeStore<T> treeStore;

	/**
	 * Constructor
	 * 
	 * @param icon
	 *            icon image
	 * @param treeStore
	 *            data store
	 */
	public TreeStoreIconButtonCell(ImageResource icon, final TreeStore<T> treeStore) {
		this(icon, null, treeStore);
	}

	/**
	 * Constructor
	 * 
	 * @param icon
	 *            icon image
	 * @param tooltip
	 *            tooltip
	 * @param treeStore
	 *            data store
	 */
	public TreeStoreIconButtonCell(ImageResource icon, String tooltip, final TreeStore<T> treeStore) {
		super(icon);
		this.treeStore = treeStore;
		setTooltip(tooltip);
		addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				// The node is looked up by the key's string form, so the tree store's keys must
				// match context.getKey().toString(). A null key throws here.
				onClick(treeStore.findModelWithKey(event.getContext().getKey().toString()), event.getContext().getColumn(),
						event.getContext().getIndex(), event.getContext().getKey().toString());
			}
		});
		// This replaces any visibility handler already on this appearance, so the per-node
		// isCellIconVisible decides whether the cell renders anything.
		getAppearance().setCellIconVisibilityHandler(new CellIconVisiblityHandler() {

			@Override
			public boolean isCellIconVisible(Cell.Context context) {
				return TreeStoreIconButtonCell.this.isCellIconVisible(treeStore.findModelWithKey(context.getKey().toString()),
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
	 * 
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
		// The default shows the icon on every node.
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
		// The default ignores the node and returns the icon set for the whole cell. Override it
		// for per-node icons.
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
		// The default ignores the node and returns the alignment set for the whole cell.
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
		// The default ignores the node and returns the tooltip set for the whole cell, which may
		// be null.
		return getTooltip();
	}

	/** {@inheritDoc} */
	@Override
	public ImageResource getIcon(Cell.Context context) {
		// The Context overrides go through the node lookup, so render uses the per-node overrides.
		return getIcon(treeStore.findModelWithKey(context.getKey().toString()), context.getColumn(), context.getIndex(),
				context.getKey().toString());
	}

	/** {@inheritDoc} */
	@Override
	protected IconAlign getIconAlign(Cell.Context context) {
		return getIconAlign(treeStore.findModelWithKey(context.getKey().toString()), context.getColumn(), context.getIndex(),
				context.getKey().toString());
	}

	/** {@inheritDoc} */
	@Override
	public String getTooltip(Cell.Context context) {
		return getTooltip(treeStore.findModelWithKey(context.getKey().toString()), context.getColumn(), context.getIndex(),
				context.getKey().toString());
	}

}
