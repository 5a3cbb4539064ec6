package com.dradania.dradania4gxt.client.ui.cell;

import com.dradania.commons.shared.utils.DkStringUtils;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;

/**
 * A {@link Cell} which renders empty string when value is null.
 *
 * @param <COLUMN_TYPE>
 *            the column type that this cell will render
 */
public abstract class DkNullSafeCell<COLUMN_TYPE> extends AbstractCell<COLUMN_TYPE> {

	public DkNullSafeCell() {
		// No browser events are consumed, so this cell only renders.
		super(new String[] {});
	}

	@Override
	public void render(final Cell.Context context, final COLUMN_TYPE value, final SafeHtmlBuilder sb) {
		if (value != null) {
			final String valueAsString = toString(value);
			// A null value and a value whose string has no text both render nothing. Any text that
			// is written is HTML-escaped.
			if (DkStringUtils.hasText(valueAsString)) {
				sb.appendEscaped(valueAsString);
			}
		}
	}

	/**
	 * Convert value to string when not null.
	 * 
	 * @param value
	 *            value
	 * @return string
	 */
	protected abstract String toString(final COLUMN_TYPE value);

}
