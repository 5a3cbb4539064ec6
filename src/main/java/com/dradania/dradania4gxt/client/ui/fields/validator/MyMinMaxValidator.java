/*
 * Checks a numeric value against inclusive integer bounds, comparing through doubleValue so any
 * Number subtype works. A null value yields the library's blank-text error, and an out-of-range
 * value yields a localized min/max message.
 */
package com.dradania.dradania4gxt.client.ui.fields.validator;

import com.dradania.dradania4gxt.client.DkMain;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.messages.client.DefaultMessages;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;

import java.util.ArrayList;
import java.util.List;

/**
 * Min/max validator expecting Numeric.
 *
 *
 */
public class MyMinMaxValidator<N extends Number> implements Validator<N> {

	final int min;

	final int max;

	/**
	 * Constructor
	 *
	 * @param min
	 * @param max
	 */
	public MyMinMaxValidator(final int min, final int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public List<EditorError> validate(final Editor<N> editor, final N value) {
		final List<EditorError> errors = new ArrayList<EditorError>();
		// With min 1 and max 10, null gets the blank error, 0.5 or 10.5 fail the range test, and
		// 10.0 passes because both bounds are inclusive.
		if (value == null) {
			errors.add(new DefaultEditorError(editor, DefaultMessages.getMessages().textField_blankText(), ""));
		} else if (value.doubleValue() < this.min || value.doubleValue() > this.max) {
			errors.add(new DefaultEditorError(editor, DkMain.i18n().error_validation_min_max_integer(this.min, this.max),
					""));
		}
		// A valid value gives null rather than an empty list, so callers must check for null.
		return errors.isEmpty() ? null : errors;
	}

}
