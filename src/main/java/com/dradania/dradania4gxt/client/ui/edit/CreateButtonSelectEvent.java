package com.dradania.dradania4gxt.client.ui.edit;

import com.dradania.dradania4gxt.client.ui.edit.CreateButtonSelectEvent.CreateButtonSelectHandler;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

/**
 * Fired when the Create button of an editor grid is selected.
 */
public class CreateButtonSelectEvent extends GwtEvent<CreateButtonSelectHandler> {

	/**
	 * Handler of {@link CreateButtonSelectEvent} events
	 */
	public interface CreateButtonSelectHandler extends EventHandler {

		/**
		 * @param event
		 *            the event fired
		 */
		void onCreateButtonSelect(CreateButtonSelectEvent event);
	}

	/**
	 * A source of {@link CreateButtonSelectEvent} events
	 */
	public interface HasCreateButtonSelectHandlers {

		/**
		 * @param handler
		 *            handler to add
		 * @return the registration of the handler
		 */
		HandlerRegistration addCreateSelectHandler(CreateButtonSelectHandler handler);
	}

	/** Handler type */
	private static Type<CreateButtonSelectHandler> TYPE;

	/**
	 * @return the handler type
	 */
	public static Type<CreateButtonSelectHandler> getType() {
		if (TYPE == null) {
			TYPE = new Type<CreateButtonSelectHandler>();
		}
		return TYPE;
	}

	@Override
	public Type<CreateButtonSelectHandler> getAssociatedType() {
		return getType();
	}

	@Override
	protected void dispatch(final CreateButtonSelectHandler handler) {
		handler.onCreateButtonSelect(this);
	}

}
