package com.dradania.dradania4gxt.client.model.propertyaccess;

import com.google.gwt.editor.client.Editor.Path;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of the editor grids: the row key and the values of the edit and delete icon
 * columns. All three read the bean id, so a bean only needs an id to be used. Declare a
 * sub-interface for a bean and get it with GWT.create.
 *
 * @param <M>
 *            bean type
 */
public interface EditDeletePropertyAccess<M> extends PropertyAccess<M> {

	/**
	 * @return the key provider of the rows
	 */
	@Path("id")
	ModelKeyProvider<M> key();

	/**
	 * @return the value of the edit icon column
	 */
	@Path("id")
	ValueProvider<M, String> edit();

	/**
	 * @return the value of the delete icon column
	 */
	@Path("id")
	ValueProvider<M, String> delete();

}
