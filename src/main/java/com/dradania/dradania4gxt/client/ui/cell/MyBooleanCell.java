package com.dradania.dradania4gxt.client.ui.cell;

import com.dradania.dradania4gxt.client.DkMain;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;

/**
 * {@link Cell} for boolean values that shows the true label for true and the
 * false label for false
 */
public class MyBooleanCell extends AbstractCell<Boolean> {

	/**
	 * Constructor
	 */
	public MyBooleanCell() {
		super();
	}

	@Override
	public void render(Context context, Boolean value, SafeHtmlBuilder sb) {
		// A null value renders an empty string, not the false label. The labels are appended as
		// raw HTML, not escaped.
		sb.appendHtmlConstant(value == null ? "" : value.booleanValue() ? getLabelTrue() : getLabelFalse()); //$NON-NLS-1$
	}

	/**
	 * Get True label
	 * 
	 * @return True label
	 */
	protected String getLabelTrue() {
		return DkMain.i18n().label_true();
	}

	/**
	 * Get False label
	 * 
	 * @return False label
	 */
	protected String getLabelFalse() {
		return DkMain.i18n().label_false();
	}

}
