package com.dradania.dradania4gxt.example.client;

import com.dradania.dradania4gxt.client.model.propertyaccess.EditDeletePropertyAccess;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.Date;
import java.util.List;

/**
 * The properties of the example's items, for its stores, grids and combos.
 */
interface ItemProperties extends EditDeletePropertyAccess<ExampleItem> {

	/** The instance */
	ItemProperties PROPS = GWT.create(ItemProperties.class);

	ValueProvider<ExampleItem, String> name();

	ValueProvider<ExampleItem, String> email();

	ValueProvider<ExampleItem, Boolean> active();

	ValueProvider<ExampleItem, Date> date();

	ValueProvider<ExampleItem, List<ExampleItem>> related();
}
