/*
 * Max-date validator whose one-argument constructor formats dates with the locale's short date
 * pattern, while the two-argument constructor takes any format.
 */
package com.dradania.dradania4gxt.client.ui.fields.validator;

import com.google.gwt.i18n.shared.DateTimeFormat;
import com.sencha.gxt.widget.core.client.form.validator.MaxDateValidator;

import java.util.Date;

/**
 * MaxDate validator with default format
 *
 */
public class MyMaxDateValidator extends MaxDateValidator {

	/**
	 * This is static and not final, so reassigning it changes the format for validators built
	 * afterwards.
	 */
	protected static DateTimeFormat defaultFormat = DateTimeFormat
			.getFormat(DateTimeFormat.PredefinedFormat.DATE_SHORT);

	/**
	 * Constructor
	 *
	 * @param maxDate
	 */
	public MyMaxDateValidator(final Date maxDate) {
		super(maxDate, defaultFormat);
	}

	/**
	 * Constructor
	 *
	 * @param maxDate
	 * @param format
	 */
	public MyMaxDateValidator(final Date maxDate, final DateTimeFormat format) {
		super(maxDate, format);
	}

}
