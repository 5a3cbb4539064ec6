package com.dradania.dradania4gxt.client.ui.edit;

import com.dradania.dradania4gxt.client.ui.edit.EditButtonSelectEvent.EditButtonSelectHandler;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

/**
 * Fired when the edit icon of an editor grid row is clicked.
 *
 * @param <M>
 *            the data type
 */
public class EditButtonSelectEvent<M> extends GwtEvent<EditButtonSelectHandler<M>> {

	/**
	 * Handler of {@link EditButtonSelectEvent} events
	 *
	 * @param <M>
	 *            the data type
	 */
	public interface EditButtonSelectHandler<M> extends EventHandler {

		/**
		 * @param event
		 *            the event fired
		 */
		void onEditButtonSelect(EditButtonSelectEvent<M> event);
	}

	/**
	 * A source of {@link EditButtonSelectEvent} events
	 *
	 * @param <M>
	 *            the data type
	 */
	public interface HasEditButtonSelectHandlers<M> {

		/**
		 * @param handler
		 *            handler to add
		 * @return the registration of the handler
		 */
		HandlerRegistration addEditSelectHandler(EditButtonSelectHandler<M> handler);
	}

	/** Handler type */
	private static Type<EditButtonSelectHandler<?>> TYPE;

	/**
	 * @return the handler type
	 */
	public static Type<EditButtonSelectHandler<?>> getType() {
		if (TYPE == null) {
			TYPE = new Type<EditButtonSelectHandler<?>>();
		}
		return TYPE;
	}

	private final M model;

	/**
	 * @param model
	 *            the model of the row
	 */
	public EditButtonSelectEvent(final M model) {
		this.model = model;
	}

	/**
	 * @return the model of the row
	 */
	public M getModel() {
		return model;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Type<EditButtonSelectHandler<M>> getAssociatedType() {
		return (Type) getType();
	}

	@Override
	protected void dispatch(final EditButtonSelectHandler<M> handler) {
		handler.onEditButtonSelect(this);
	}

}
