package com.dradania.dradania4gxt.client.editor;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorContext;
import com.google.gwt.editor.client.EditorVisitor;
import com.sencha.gxt.widget.core.client.form.IsField;

/**
 * Visitor that clears the invalid marks of every GXT field of the editor, before a new edit.
 */
public class DkClearValidationVisitor extends EditorVisitor {

	@Override
	public <T> boolean visit(final EditorContext<T> ctx) {
		final Editor<T> editor = ctx.getEditor();
		if (editor instanceof IsField) {
			((IsField<?>) editor).clearInvalid();
		}
		return true;
	}

}
