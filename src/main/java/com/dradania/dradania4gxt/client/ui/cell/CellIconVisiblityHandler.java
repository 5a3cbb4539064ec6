package com.dradania.dradania4gxt.client.ui.cell;

import com.google.gwt.cell.client.Cell;

/**
 * Interface to indicate if an icon should be visible in a cell.
 */
public interface CellIconVisiblityHandler {

	/**
	 * Indicates if icon is visible.
	 *
	 * @param context
	 *            cell context
	 * @return true if visible
	 */
	boolean isCellIconVisible(Cell.Context context);
}
