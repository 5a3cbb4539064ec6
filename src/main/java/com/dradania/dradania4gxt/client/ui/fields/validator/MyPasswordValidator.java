package com.dradania.dradania4gxt.client.ui.fields.validator;

import com.dradania.dradania4gxt.client.DkMain;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;

import java.util.ArrayList;
import java.util.List;

/**
 * Password validator (specialized
 * {@link com.dradania.dradania4gxt.client.ui.fields.validator.MyRegexValidator}
 * with default message and password validation regex as well as null or empty
 * checks.
 *
 *
 */
public class MyPasswordValidator extends MyRegexValidator {

	/**
	 * Constructor
	 */
	public MyPasswordValidator() {
		// The pattern allows only ASCII letters, digits, underscore and hyphen. The star also
		// accepts an empty string, which is why emptiness is checked separately below.
		super("^[0-9a-zA-Z_-]*$", DkMain.i18n().error_validation_password());
	}

	@Override
	public List<EditorError> validate(final Editor<String> field, final String value) {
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
