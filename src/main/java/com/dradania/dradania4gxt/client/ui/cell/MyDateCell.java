package com.dradania.dradania4gxt.client.ui.cell;

import com.dradania.dradania4gxt.client.utils.miscs.MyDateFormat;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;

import java.util.Date;

/**
 * Date {@link Cell} with user defined date format
 * 
 */
public class MyDateCell extends AbstractCell<Date> {

	/**
	 * The format is built once per cell and reused for every render.
	 */
	final MyDateFormat dateFormat;

	/**
	 * Constructor
	 */
	public MyDateCell() {
		this(false);
	}

	/**
	 * Constructor
	 * 
	 * @param showTime
	 *            indicates if time shall be shown in the date
	 */
	public MyDateCell(boolean showTime) {
		// showTime adds 24-hour hours, minutes and seconds to the date pattern.
		this(showTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
	}

	/**
	 * Constructor
	 * 
	 * @param datePattern
	 *            date format pattern
	 */
	public MyDateCell(String datePattern) {
		super();
		dateFormat = new MyDateFormat(datePattern);
	}

	/**
	 * <p>
	 * Will render the cell with current date pattern.
	 * </p>
	 */
	@Override
	public void render(Context context, Date date, SafeHtmlBuilder safeHtmlBuilder) {

		if (date != null) {
			// A null date renders nothing. The formatted text is appended as raw HTML, without
			// escaping.
			safeHtmlBuilder.appendHtmlConstant(dateFormat.format(date));
		}
	}

}
