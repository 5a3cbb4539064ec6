package com.dradania.dradania4gxt.client.ui.fields.validator;

import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;

/**
 * Simple regex validator with custom error message
 *
 *
 */
public class MyRegexValidator extends RegExValidator {

	/**
	 * Constructor
	 *
	 * @param regex
	 */
	public MyRegexValidator(final String regex) {
		// The message passed on is null, so any error text comes from RegExValidator itself.
		this(regex, null);
	}

	/**
	 * Constructor
	 *
	 * @param regex
	 * @param errorMessage
	 */
	public MyRegexValidator(final String regex, final String errorMessage) {
		super(regex, errorMessage);
	}

}
