package com.dradania.dradania4gxt.client.ui.edit;

import com.dradania.dradania4gxt.client.ui.edit.BeforeOpenEvent.BeforeOpenHandler;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.sencha.gxt.data.shared.ListStore;

/**
 * Fired before the list of a combo box opens, so that its store can still be changed.
 *
 * @param <B>
 *            the data type
 */
public class BeforeOpenEvent<B> extends GwtEvent<BeforeOpenHandler<B>> {

	/**
	 * Handler of {@link BeforeOpenEvent} events
	 *
	 * @param <B>
	 *            the data type
	 */
	public interface BeforeOpenHandler<B> extends EventHandler {

		/**
		 * @param event
		 *            the event fired
		 */
		void onBeforeOpen(BeforeOpenEvent<B> event);
	}

	/**
	 * A source of {@link BeforeOpenEvent} events
	 *
	 * @param <B>
	 *            the data type
	 */
	public interface HasBeforeOpenHandlers<B> {

		/**
		 * @param handler
		 *            handler to add
		 * @return the registration of the handler
		 */
		HandlerRegistration addBeforeOpenHandler(BeforeOpenHandler<B> handler);
	}

	/** Handler type */
	private static Type<BeforeOpenHandler<?>> TYPE;

	/**
	 * @return the handler type
	 */
	public static Type<BeforeOpenHandler<?>> getType() {
		if (TYPE == null) {
			TYPE = new Type<BeforeOpenHandler<?>>();
		}
		return TYPE;
	}

	private final ListStore<B> store;

	/**
	 * @param store
	 *            the store of the list
	 */
	public BeforeOpenEvent(final ListStore<B> store) {
		this.store = store;
	}

	/**
	 * @return the store of the list
	 */
	public ListStore<B> getStore() {
		return store;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Type<BeforeOpenHandler<B>> getAssociatedType() {
		return (Type) getType();
	}

	@Override
	protected void dispatch(final BeforeOpenHandler<B> handler) {
		handler.onBeforeOpen(this);
	}

}
