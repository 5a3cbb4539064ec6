package com.dradania.dradania4gxt.client.ui;

/**
 * Interface for any class which display can be invalidated.
 */
public interface UIInvalidatable {

	/**
	 * Invalidates UI.
	 */
	void invalidateUi();

}
