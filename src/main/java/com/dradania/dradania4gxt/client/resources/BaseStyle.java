package com.dradania.dradania4gxt.client.resources;

import com.google.gwt.resources.client.CssResource;

/**
 * CSS class names of the base style sheet
 */
public interface BaseStyle extends CssResource {

	/**
	 * @return name
	 */
	String buttonTop();

	/**
	 * @return name
	 */
	String buttonUp();

	/**
	 * @return name
	 */
	String buttonRight();

	/**
	 * @return name
	 */
	String buttonLeft();

	/**
	 * @return name
	 */
	String buttonAllLeft();

	/**
	 * @return name
	 */
	String buttonAllRight();

	/**
	 * @return name
	 */
	String buttonDown();

	/**
	 * @return name
	 */
	String buttonBottom();

	/**
	 * @return name
	 */
	String displayNone();

}
