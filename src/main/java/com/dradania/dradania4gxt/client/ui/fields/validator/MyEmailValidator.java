package com.dradania.dradania4gxt.client.ui.fields.validator;

import com.dradania.dradania4gxt.client.DkMain;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;

import java.util.ArrayList;
import java.util.List;

/**
 * Email validator (specialized
 * {@link com.dradania.dradania4gxt.client.ui.fields.validator.MyRegexValidator}
 * with default message as well as null or empty check)
 *
 */
public class MyEmailValidator extends MyRegexValidator {

	/**
	 * Constructor
	 *
	 * @param emailRegex
	 */
	public MyEmailValidator(final String emailRegex) {
		super(emailRegex, DkMain.i18n().error_validation_email());
	}

	@Override
	public List<EditorError> validate(final Editor<String> field, final String value) {
		// Errors are gathered in order: the empty-value error first, then whatever the regex check
		// from the parent reports.
		final List<EditorError> errors = new ArrayList<EditorError>();
		// Check not null and not empty
		if (value == null || "".equals(value)) {
			errors.addAll(this.createError(field, DkMain.i18n().error_validation_not_null_or_empty(), value));
		}
		// The regex check reports nothing (null) for a null or empty value.
		final List<EditorError> regexErrors = super.validate(field, value);
		if (regexErrors != null) {
			errors.addAll(regexErrors);
		}
		return errors;
	}
}
