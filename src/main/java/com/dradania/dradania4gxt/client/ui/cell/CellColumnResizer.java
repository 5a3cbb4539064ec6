package com.dradania.dradania4gxt.client.ui.cell;

import com.sencha.gxt.cell.core.client.form.FieldCell;
import com.sencha.gxt.widget.core.client.event.ColumnWidthChangeEvent;
import com.sencha.gxt.widget.core.client.event.ColumnWidthChangeEvent.ColumnWidthChangeHandler;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

/**
 * Resize handler allowing to resize field cells inside grid columns.
 *
 * @param <M>
 *            grid model
 */
public class CellColumnResizer<M> implements ColumnWidthChangeHandler {

	/** Default dynamic cell margin */
	public static final int DEFAULT_MARGIN = 5;

	private final ColumnConfig<M, ?> column;
	private final FieldCell<?> cell;
	private int margin;

	/**
	 * Constructor.
	 *
	 * @param column
	 *            column
	 * @param cell
	 *            cell
	 */
	public CellColumnResizer(final ColumnConfig<M, ?> column, final FieldCell<?> cell) {
		this(column, cell, DEFAULT_MARGIN);
	}

	/**
	 * Constructor.
	 *
	 * @param column
	 *            column
	 * @param cell
	 *            cell
	 * @param margin
	 *            cell margin
	 */
	public CellColumnResizer(final ColumnConfig<M, ?> column, final FieldCell<?> cell, final int margin) {
		this.column = column;
		this.cell = cell;
		this.margin = margin;
	}

	@Override
	public void onColumnWidthChange(final ColumnWidthChangeEvent event) {
		// The handler may be registered on a grid with many columns, so it reacts only to its own
		// column, compared by reference.
		if (column == event.getColumnConfig()) {
			final int w = event.getColumnConfig().getWidth();
			// This keeps a margin free inside the column. For example, a 120 px column with the
			// default margin of 5 gives a 115 px cell. A column narrower than the margin yields a
			// zero or negative width.
			cell.setWidth(w - margin);
		}
	}
}
