package com.dradania.dradania4gxt.client.ui.popup;

import com.dradania.dradania4gxt.client.ui.UIInvalidatable;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

/**
 * Base of the modal popups: a window whose buttons, chosen among {@link DisplayableButton},
 * call the onButton...Clicked template methods. Its heading is {@link #getLabelPopupTitle()}.
 */
public abstract class MySimpleControlsPopup extends Window implements UIInvalidatable {

	/**
	 * The buttons a popup may display
	 */
	public enum DisplayableButton {
		/** OK */
		OK,
		/** Save */
		SAVE,
		/** Reset */
		RESET,
		/** Cancel */
		CANCEL
	}

	/**
	 * @param resizable
	 *            whether the user can resize the popup
	 * @param buttons
	 *            the buttons to display, in this order
	 */
	public MySimpleControlsPopup(final boolean resizable, final DisplayableButton... buttons) {
		setModal(true);
		setResizable(resizable);
		for (final DisplayableButton button : buttons) {
			addButton(new TextButton(getButtonLabel(button), new SelectHandler() {
				@Override
				public void onSelect(final SelectEvent event) {
					onButtonClicked(button);
				}
			}));
		}
	}

	private String getButtonLabel(final DisplayableButton button) {
		switch (button) {
		case OK:
			return "OK";
		case SAVE:
			return "Save";
		case RESET:
			return "Reset";
		default:
			return getCancelButtonLabel();
		}
	}

	private void onButtonClicked(final DisplayableButton button) {
		switch (button) {
		case OK:
			onButtonOkClicked();
			break;
		case SAVE:
			onButtonSaveClicked();
			break;
		case RESET:
			onButtonResetClicked();
			break;
		default:
			onButtonCancelClicked();
		}
	}

	@Override
	public void show() {
		setHeadingText(getLabelPopupTitle());
		super.show();
	}

	/**
	 * @return the popup heading
	 */
	protected abstract String getLabelPopupTitle();

	/**
	 * @return the label of the cancel button
	 */
	protected String getCancelButtonLabel() {
		return "Cancel";
	}

	/**
	 * Called when OK is clicked. Does nothing by default: the popup stays open.
	 */
	protected void onButtonOkClicked() {
		// to be implemented in subclasses if needed
	}

	/**
	 * Called when Save is clicked. Does nothing by default: the popup stays open.
	 */
	protected void onButtonSaveClicked() {
		// to be implemented in subclasses if needed
	}

	/**
	 * Called when Reset is clicked. Does nothing by default.
	 */
	protected void onButtonResetClicked() {
		// to be implemented in subclasses if needed
	}

	/**
	 * Called when Cancel is clicked. Hides the popup by default.
	 */
	protected void onButtonCancelClicked() {
		hide();
	}

	@Override
	public void invalidateUi() {
		// to be implemented in subclasses if needed
	}

}
