package com.dradania.dradania4gxt.client.ui.fields;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Properties for ComboObject
 */
public interface ComboObjectProperties extends PropertyAccess<ComboObject> {

    /**
     * @return key provider
     */
    @Editor.Path("id")
    ModelKeyProvider<ComboObject> key();

    /**
     * @return label
     */
    LabelProvider<ComboObject> string();

}
