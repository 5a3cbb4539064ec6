package com.dradania.dradania4gxt.client.ui.edit;

import com.dradania.dradania4gxt.client.ui.edit.ReferenceSelectorEvent.ReferenceSelectorHandler;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

/**
 * Fired when a value is set on a reference selector.
 *
 * @param <T>
 *            the data type
 */
public class ReferenceSelectorEvent<T> extends GwtEvent<ReferenceSelectorHandler<T>> {

	/**
	 * Handler of {@link ReferenceSelectorEvent} events
	 *
	 * @param <T>
	 *            the data type
	 */
	public interface ReferenceSelectorHandler<T> extends EventHandler {

		/**
		 * @param event
		 *            the event fired
		 */
		void onReferenceSelector(ReferenceSelectorEvent<T> event);
	}

	/**
	 * A source of {@link ReferenceSelectorEvent} events
	 *
	 * @param <T>
	 *            the data type
	 */
	public interface HasReferenceSelectorHandlers<T> {

		/**
		 * @param handler
		 *            handler to add
		 * @return the registration of the handler
		 */
		HandlerRegistration addReferenceSelectorHandler(ReferenceSelectorHandler<T> handler);
	}

	/** Handler type */
	private static Type<ReferenceSelectorHandler<?>> TYPE;

	/**
	 * @return the handler type
	 */
	public static Type<ReferenceSelectorHandler<?>> getType() {
		if (TYPE == null) {
			TYPE = new Type<ReferenceSelectorHandler<?>>();
		}
		return TYPE;
	}

	private final T value;

	/**
	 * @param value
	 *            the value set
	 */
	public ReferenceSelectorEvent(final T value) {
		this.value = value;
	}

	/**
	 * @return the value set
	 */
	public T getValue() {
		return value;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Type<ReferenceSelectorHandler<T>> getAssociatedType() {
		return (Type) getType();
	}

	@Override
	protected void dispatch(final ReferenceSelectorHandler<T> handler) {
		handler.onReferenceSelector(this);
	}

}
