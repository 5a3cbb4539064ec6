package com.dradania.dradania4gxt.client.ui.edit;

import com.dradania.dradania4gxt.client.ui.edit.DeleteButtonSelectEvent.DeleteButtonSelectHandler;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

/**
 * Fired when the delete icon of an editor grid row is clicked.
 *
 * @param <M>
 *            the data type
 */
public class DeleteButtonSelectEvent<M> extends GwtEvent<DeleteButtonSelectHandler<M>> {

	/**
	 * Handler of {@link DeleteButtonSelectEvent} events
	 *
	 * @param <M>
	 *            the data type
	 */
	public interface DeleteButtonSelectHandler<M> extends EventHandler {

		/**
		 * @param event
		 *            the event fired
		 */
		void onDeleteButtonSelect(DeleteButtonSelectEvent<M> event);
	}

	/**
	 * A source of {@link DeleteButtonSelectEvent} events
	 *
	 * @param <M>
	 *            the data type
	 */
	public interface HasDeleteButtonSelectHandlers<M> {

		/**
		 * @param handler
		 *            handler to add
		 * @return the registration of the handler
		 */
		HandlerRegistration addDeleteSelectHandler(DeleteButtonSelectHandler<M> handler);
	}

	/** Handler type */
	private static Type<DeleteButtonSelectHandler<?>> TYPE;

	/**
	 * @return the handler type
	 */
	public static Type<DeleteButtonSelectHandler<?>> getType() {
		if (TYPE == null) {
			TYPE = new Type<DeleteButtonSelectHandler<?>>();
		}
		return TYPE;
	}

	private final M model;

	/**
	 * @param model
	 *            the model of the row
	 */
	public DeleteButtonSelectEvent(final M model) {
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
	public Type<DeleteButtonSelectHandler<M>> getAssociatedType() {
		return (Type) getType();
	}

	@Override
	protected void dispatch(final DeleteButtonSelectHandler<M> handler) {
		handler.onDeleteButtonSelect(this);
	}

}
