package com.dradania.dradania4gxt.client.ui.fields;

import com.dradania.dradania4gxt.client.utils.miscs.MyDateFormat;
import com.sencha.gxt.data.shared.LabelProvider;

import java.util.Date;

/**
 * Read only date field
 *
 */
public class MyReadOnlyDateField extends MyReadOnlyField<Date> {

	/**
	 * Constructor
	 */
	public MyReadOnlyDateField() {
		this(false);
	}

	/**
	 * @param showTime
	 *          if true show also hour
	 */
	public MyReadOnlyDateField(final boolean showTime) {
		// Used with MyDateFormat. With time the pattern has 24-hour hours, minutes and seconds.
		this(showTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
	}

	/**
	 * @param dateFormat
	 *          date format to use for rendering
	 */
	public MyReadOnlyDateField(final String dateFormat) {
		super(new LabelProvider<Date>() {
			@Override
			public String getLabel(final Date date) {
				// A null date shows as an empty string. A new formatter is built for each label.
				return date == null ? "" : new MyDateFormat(dateFormat).format(date);
			}
		});
	}

}
