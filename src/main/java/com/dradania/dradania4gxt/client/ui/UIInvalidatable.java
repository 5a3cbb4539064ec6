package com.dradania.dradania4gxt.client.ui;

/**
 * Interface for any class which display can be invalidated.
 */
public interface UIInvalidatable {

	/**
	 * Invalidates UI.
	 */
	void invalidateUi();

	/**
	 * Invalidates UI, with what the implementer adds around it (a screen also reaches its
	 * sub-panels).
	 */
	default void baseInvalidateUi() {
		invalidateUi();
	}

}
