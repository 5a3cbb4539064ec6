package com.dradania.dradania4gxt.client.ui.popup;

import com.google.gwt.resources.client.ImageResource;
import com.sencha.gxt.widget.core.client.box.MessageBox;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;

/**
 * Modal message box with an icon of its {@link MessageType}.
 */
public class MyMessageBox extends MessageBox {

	/**
	 * Kind of message, which gives the icon
	 */
	public enum MessageType {
		/** Information */
		INFO,
		/** Warning */
		WARNING,
		/** Error */
		ERROR
	}

	/**
	 * Listens to the closing of a box
	 */
	public interface AfterCloseListener {

		/**
		 * Called once the box is closed, whatever closed it.
		 */
		void afterClose();
	}

	/**
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 * @param type
	 *            the kind of message
	 */
	public MyMessageBox(final String title, final String message, final MessageType type) {
		super(title, message);
		setClosable(true);
		setIcon(getIcon(type));
	}

	private static ImageResource getIcon(final MessageType type) {
		switch (type) {
		case ERROR:
			return ICONS.error();
		case WARNING:
			return ICONS.warning();
		default:
			return ICONS.info();
		}
	}

	/**
	 * Shows an error box.
	 * 
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 */
	public static void alert(final String title, final String message) {
		alert(title, message, null);
	}

	/**
	 * Shows an error box.
	 * 
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 * @param afterCloseListener
	 *            called once the box is closed, may be null
	 */
	public static void alert(final String title, final String message, final AfterCloseListener afterCloseListener) {
		show(new MyMessageBox(title, message, MessageType.ERROR), afterCloseListener);
	}

	/**
	 * Shows an information box.
	 * 
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 * @param afterCloseListener
	 *            called once the box is closed, may be null
	 */
	public static void info(final String title, final String message, final AfterCloseListener afterCloseListener) {
		show(new MyMessageBox(title, message, MessageType.INFO), afterCloseListener);
	}

	private static void show(final MyMessageBox box, final AfterCloseListener afterCloseListener) {
		if (afterCloseListener != null) {
			box.addDialogHideHandler(new DialogHideHandler() {
				@Override
				public void onDialogHide(final DialogHideEvent event) {
					afterCloseListener.afterClose();
				}
			});
		}
		box.show();
	}

}
