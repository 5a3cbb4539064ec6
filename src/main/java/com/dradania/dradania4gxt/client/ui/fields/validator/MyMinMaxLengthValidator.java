package com.dradania.dradania4gxt.client.ui.fields.validator;

import com.dradania.dradania4gxt.client.DkMain;

/**
 * {@link MyRegexValidator} specialized for minimum and maximum length.
 *
 *
 */
public class MyMinMaxLengthValidator extends MyRegexValidator {

	/**
	 * Constructor
	 *
	 * @param minLength
	 * @param maxLength
	 */
	public MyMinMaxLengthValidator(final int minLength, final int maxLength) {
		// Both bounds are inclusive. For example, 3 and 8 give "^.{3,8}$", which accepts 3 to 8
		// characters.
		super("^.{" + minLength + "," + maxLength + "}$",
				DkMain.i18n().error_validation_length_between(minLength, maxLength));
	}

}
