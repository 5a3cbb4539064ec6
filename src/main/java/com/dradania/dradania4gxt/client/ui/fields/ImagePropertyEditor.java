package com.dradania.dradania4gxt.client.ui.fields;

import com.sencha.gxt.widget.core.client.form.PropertyEditor;

import java.text.ParseException;

/**
 * PropertyEditor for image field values. Renders and parses every value to <code>null</code>.
 */
public class ImagePropertyEditor extends PropertyEditor<String> {

    /**
     * Public constructor
     */
    public ImagePropertyEditor() {
    }

    @Override
    public String render(final String value) {
        // Always null, so no value is shown as text; the field shows it only as an image.
        return null;
    }

    @Override
    public String parse(final CharSequence text) throws ParseException {
        // Typed text never becomes a value: parsing always gives null.
        return null;
    }

}
