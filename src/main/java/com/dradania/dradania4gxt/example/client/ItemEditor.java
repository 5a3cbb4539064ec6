package com.dradania.dradania4gxt.example.client;

import com.dradania.dradania4gxt.client.editor.DkSimpleBeanEditorDriver;
import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.widget.core.client.form.TextField;

/**
 * The editor of the example's item popups: the name.
 */
class ItemEditor implements Editor<ExampleItem> {

	/**
	 * The driver of the item popups
	 */
	interface Driver extends DkSimpleBeanEditorDriver<ExampleItem, ItemEditor> {
	}

	final TextField name = new TextField();
}
