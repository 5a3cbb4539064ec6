package com.dradania.dradania4gxt.client.ui.edit;

import com.dradania.dradania4gxt.client.ui.edit.ValueChangeToNullOrSelectionChangeEvent.ValueChangeToNullOrSelectionChangeHandler;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

/**
 * Fired when the value of a combo box changes to null or an item is selected.
 *
 * @param <B>
 *            the data type
 */
public class ValueChangeToNullOrSelectionChangeEvent<B> extends GwtEvent<ValueChangeToNullOrSelectionChangeHandler<B>> {

	/**
	 * Handler of {@link ValueChangeToNullOrSelectionChangeEvent} events
	 *
	 * @param <B>
	 *            the data type
	 */
	public interface ValueChangeToNullOrSelectionChangeHandler<B> extends EventHandler {

		/**
		 * @param event
		 *            the event fired
		 */
		void onValueChangeToNullOrSelectionChange(ValueChangeToNullOrSelectionChangeEvent<B> event);
	}

	/**
	 * A source of {@link ValueChangeToNullOrSelectionChangeEvent} events
	 *
	 * @param <B>
	 *            the data type
	 */
	public interface HasValueChangeToNullOrSelectionChangeHandlers<B> {

		/**
		 * @param handler
		 *            handler to add
		 * @return the registration of the handler
		 */
		HandlerRegistration addValueChangeToNullOrSelectionChangeHandler(ValueChangeToNullOrSelectionChangeHandler<B> handler);
	}

	/** Handler type */
	private static Type<ValueChangeToNullOrSelectionChangeHandler<?>> TYPE;

	/**
	 * @return the handler type
	 */
	public static Type<ValueChangeToNullOrSelectionChangeHandler<?>> getType() {
		if (TYPE == null) {
			TYPE = new Type<ValueChangeToNullOrSelectionChangeHandler<?>>();
		}
		return TYPE;
	}

	private final B value;

	/**
	 * @param value
	 *            the selected item, null when the value changed to null
	 */
	public ValueChangeToNullOrSelectionChangeEvent(final B value) {
		this.value = value;
	}

	/**
	 * @return the selected item, null when the value changed to null
	 */
	public B getValue() {
		return value;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Type<ValueChangeToNullOrSelectionChangeHandler<B>> getAssociatedType() {
		return (Type) getType();
	}

	@Override
	protected void dispatch(final ValueChangeToNullOrSelectionChangeHandler<B> handler) {
		handler.onValueChangeToNullOrSelectionChange(this);
	}

}
