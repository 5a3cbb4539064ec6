package com.dradania.dradania4gxt.client.editor;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorContext;
import com.google.gwt.editor.client.EditorVisitor;
import com.sencha.gxt.widget.core.client.form.IsField;

/**
 * Visitor accepted by a driver just before flush(). With validation, every GXT field of the editor
 * is validated, so each invalid field is marked. The fields also validate themselves in flush()
 * and record their errors on the driver, which then reports them through hasErrors().
 */
public class DkPreFlushVisitor extends EditorVisitor {

	private final boolean validate;

	/**
	 * @param validate
	 *            true to validate the fields
	 */
	public DkPreFlushVisitor(final boolean validate) {
		this.validate = validate;
	}

	@Override
	public <T> boolean visit(final EditorContext<T> ctx) {
		final Editor<T> editor = ctx.getEditor();
		if (validate && editor instanceof IsField) {
			((IsField<?>) editor).validate(false);
		}
		return true;
	}

}
