/*
 * Applies the library's empty-value check only while the subclass's condition() returns true;
 * otherwise every value passes. validate() always returns a list, empty when nothing is wrong.
 */
package com.dradania.dradania4gxt.client.ui.fields.validator;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.validator.EmptyValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditional not empty validator which apply
 * {@link com.sencha.gxt.widget.core.client.form.validator.EmptyValidator} only
 * if {@link #condition()} method returns true
 *
 * @param <T>
 */
public abstract class DkEmptyConditionalValidator<T> implements Validator<T> {

	private final EmptyValidator<T> emptyValidator = new EmptyValidator<T>();

	@Override
	public List<EditorError> validate(final Editor<T> editor, final T value) {
		List<EditorError> allErrors = null;
		if (this.condition()) {
			allErrors = this.emptyValidator.validate(editor, value);
		}
		// This covers both a false condition and a null result from the wrapped check, so callers
		// never receive null.
		if (allErrors == null) {
			allErrors = new ArrayList<EditorError>();
		}
		return allErrors;
	}

	protected abstract boolean condition();
}
