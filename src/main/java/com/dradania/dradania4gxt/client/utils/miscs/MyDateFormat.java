package com.dradania.dradania4gxt.client.utils.miscs;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

/**
 * Date format of a pattern, e.g. "yyyy-MM-dd"
 */
public class MyDateFormat {

	private final DateTimeFormat dateTimeFormat;

	/**
	 * @param pattern
	 *            the pattern, as for {@link DateTimeFormat}
	 */
	public MyDateFormat(final String pattern) {
		dateTimeFormat = DateTimeFormat.getFormat(pattern);
	}

	/**
	 * @param date
	 *            the date
	 * @return the formatted date
	 */
	public String format(final Date date) {
		return dateTimeFormat.format(date);
	}

}
