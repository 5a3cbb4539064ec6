package com.dradania.dradania4gxt.client.ui.fields.validator;

import com.dradania.dradania4gxt.client.DkMain;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;

import java.util.ArrayList;
import java.util.List;

/**
 * Float number validator (specialized
 * {@link com.dradania.dradania4gxt.client.ui.fields.validator.MyRegexValidator}
 * with default message and float number validation regex, null or empty check
 * is added if field can't be null)
 *
 *
 */
public class MyNumberValidator extends MyRegexValidator {

	final boolean canBeNull;

	/**
	 * Constructor
	 *
	 * @param canBeNull
	 */
	public MyNumberValidator(final boolean canBeNull) {
		super("^[0-9]*\\.?[0-9]*$", DkMain.i18n().error_validation_should_be_number());
		this.canBeNull = canBeNull;
	}

	@Override
	public List<EditorError> validate(final Editor<String> field, final String value) {
		final List<EditorError> errors = new ArrayList<EditorError>();
		// Check not null and not empty
		if (!this.canBeNull && (value == null || "".equals(value))) {
			errors.addAll(this.createError(field, DkMain.i18n().error_validation_not_null_or_empty(), value));
		}
		// The parent's regex check reports nothing (null) for a null or empty value.
		final List<EditorError> regexErrors = super.validate(field, value);
		if (regexErrors != null) {
			errors.addAll(regexErrors);
		}
		return errors;
	}
}
