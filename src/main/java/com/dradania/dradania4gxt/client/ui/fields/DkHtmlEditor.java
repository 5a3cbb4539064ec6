/*
 * Passes each enabled-state change on to the inner text area after the superclass has applied it.
 */
package com.dradania.dradania4gxt.client.ui.fields;

import com.sencha.gxt.widget.core.client.form.HtmlEditor;

/**
 * HtmlEditor fixing enabler
 */
public class DkHtmlEditor extends HtmlEditor {

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        this.textArea.setEnabled(enabled);
    }

}
