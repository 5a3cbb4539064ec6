package com.dradania.dradania4gxt.client.ui.popup;

/**
 * Callback of {@link MyLocalFormPopup}
 *
 * @param <BEANTYPE>
 *            edited bean type
 */
public interface MyLocalFormPopupCallback<BEANTYPE> {

	/**
	 * Called when OK is clicked and the fields are valid, once the popup is hidden
	 *
	 * @param updatedModel
	 *            bean filled from the fields
	 */
	void onButtonOkClicked(BEANTYPE updatedModel);

}
