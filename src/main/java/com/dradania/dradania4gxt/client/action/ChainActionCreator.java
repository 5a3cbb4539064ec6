package com.dradania.dradania4gxt.client.action;

/**
 * Creates the next actions of a chain when the action that holds it ends.
 */
public interface ChainActionCreator {

	/**
	 * @return the first of the created actions (linked by their chain actions), or null for none
	 */
	BaseAction<?> getCreatedActions();

}
