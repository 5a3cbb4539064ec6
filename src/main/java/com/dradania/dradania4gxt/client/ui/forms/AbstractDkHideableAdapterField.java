/*
 * Adapter field that clears the cached sizes of itself and of a wrapped Component once, on the
 * first onBeforeDoLayout call.
 */
package com.dradania.dradania4gxt.client.ui.forms;

import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.form.AdapterField;

public abstract class AbstractDkHideableAdapterField<T> extends AdapterField<T> {

	/**
	 * Constructor
	 *
	 * @param widget
	 */
	public AbstractDkHideableAdapterField(final Widget widget) {
		super(widget);
	}

	/**
	 * Starts true; setting it back to true makes the next onBeforeDoLayout call clear the caches
	 * again.
	 */
	protected boolean sizeNeedToBeCleared = true;

	// Clears the size caches once, before the first layout
	protected void onBeforeDoLayout() {
		if (this.sizeNeedToBeCleared) {
			this.sizeNeedToBeCleared = false;
			this.clearSizeCache();
			if (this.getWidget() instanceof Component) {
				((Component) this.getWidget()).clearSizeCache();
			}
		}
	}
}
