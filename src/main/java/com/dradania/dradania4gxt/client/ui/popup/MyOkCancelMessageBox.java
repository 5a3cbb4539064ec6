package com.dradania.dradania4gxt.client.ui.popup;

import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;

/**
 * OK / Cancel box: OK calls {@link #processOk()}, Cancel or a close calls
 * {@link #processCancelOrClose()}.
 */
public abstract class MyOkCancelMessageBox extends MyMessageBox {

	/**
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 * @param type
	 *            the kind of message
	 */
	public MyOkCancelMessageBox(final String title, final String message, final MessageType type) {
		super(title, message, type);
		setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
		addDialogHideHandler(new DialogHideHandler() {
			@Override
			public void onDialogHide(final DialogHideEvent event) {
				if (event.getHideButton() == PredefinedButton.OK) {
					processOk();
				} else {
					processCancelOrClose();
				}
			}
		});
	}

	/**
	 * Called once the box is closed by OK.
	 */
	public abstract void processOk();

	/**
	 * Called once the box is closed otherwise.
	 */
	public abstract void processCancelOrClose();

}
