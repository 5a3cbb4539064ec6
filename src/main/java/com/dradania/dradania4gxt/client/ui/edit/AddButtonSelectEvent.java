package com.dradania.dradania4gxt.client.ui.edit;

import com.dradania.dradania4gxt.client.ui.edit.AddButtonSelectEvent.AddButtonSelectHandler;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

/**
 * Fired when the Add button of an editor grid is selected.
 */
public class AddButtonSelectEvent extends GwtEvent<AddButtonSelectHandler> {

	/**
	 * Handler of {@link AddButtonSelectEvent} events
	 */
	public interface AddButtonSelectHandler extends EventHandler {

		/**
		 * @param event
		 *            the event fired
		 */
		void onAddButtonSelect(AddButtonSelectEvent event);
	}

	/**
	 * A source of {@link AddButtonSelectEvent} events
	 */
	public interface HasAddButtonSelectHandlers {

		/**
		 * @param handler
		 *            handler to add
		 * @return the registration of the handler
		 */
		HandlerRegistration addAddSelectHandler(AddButtonSelectHandler handler);
	}

	/** Handler type */
	private static Type<AddButtonSelectHandler> TYPE;

	/**
	 * @return the handler type
	 */
	public static Type<AddButtonSelectHandler> getType() {
		if (TYPE == null) {
			TYPE = new Type<AddButtonSelectHandler>();
		}
		return TYPE;
	}

	@Override
	public Type<AddButtonSelectHandler> getAssociatedType() {
		return getType();
	}

	@Override
	protected void dispatch(final AddButtonSelectHandler handler) {
		handler.onAddButtonSelect(this);
	}

}
