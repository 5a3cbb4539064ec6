package com.dradania.dradania4gxt.client.ui.popup;

import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

/**
 * OK / Details box: OK calls {@link #processOk()}, a close calls {@link #processClose()}, and
 * Details calls {@link #processDetails()} and leaves the box open.
 */
public abstract class MyOkDetailsMessageBox extends MyMessageBox {

	/**
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 * @param type
	 *            the kind of message
	 */
	public MyOkDetailsMessageBox(final String title, final String message, final MessageType type) {
		super(title, message, type);
		addButton(new TextButton("Details", new SelectHandler() {
			@Override
			public void onSelect(final SelectEvent event) {
				processDetails();
			}
		}));
		addDialogHideHandler(new DialogHideHandler() {
			@Override
			public void onDialogHide(final DialogHideEvent event) {
				if (event.getHideButton() == PredefinedButton.OK) {
					processOk();
				} else {
					processClose();
				}
			}
		});
	}

	/**
	 * Called once the box is closed other than by OK. Does nothing by default.
	 */
	public void processClose() {
		// to be implemented in subclasses if needed
	}

	/**
	 * Called once the box is closed by OK.
	 */
	public abstract void processOk();

	/**
	 * Called when Details is clicked.
	 */
	public abstract void processDetails();

}
