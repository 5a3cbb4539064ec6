/*
 * Base for a grid cell that renders as an icon button through a pluggable appearance and turns
 * browser events into before-select and select events. render hands drawing to the appearance;
 * onBrowserEvent drops events when events are disabled, when the icon is hidden for that context,
 * or when the target lies outside the first child, then dispatches by type to handlers that switch
 * the appearance's hover, focus and pressed states. A click, or Enter/Space, fires a cancellable
 * BeforeSelectEvent and then a SelectEvent if no handler cancelled. A mouse down registers a
 * one-shot preview handler that clears the pressed state on the next mouseup anywhere on the page.
 * Subclasses supply the icon, alignment and tooltip for each context.
 */
package com.dradania.dradania4gxt.client.ui.cell;

import com.google.gwt.cell.client.Cell.Context;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Event;
import com.sencha.gxt.cell.core.client.DisableCell;
import com.sencha.gxt.cell.core.client.FocusableCell;
import com.sencha.gxt.cell.core.client.ResizeCell;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.core.client.util.KeyNav;
import com.sencha.gxt.widget.core.client.HasIcon;
import com.sencha.gxt.widget.core.client.event.BeforeSelectEvent;
import com.sencha.gxt.widget.core.client.event.BeforeSelectEvent.BeforeSelectHandler;
import com.sencha.gxt.widget.core.client.event.BeforeSelectEvent.HasBeforeSelectHandlers;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.HasSelectHandlers;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

/**
 * Base class for GXT 3 cell that renders as an icon and raises select events.
 */
public abstract class IconButtonCell extends ResizeCell<String> implements
		HasBeforeSelectHandlers, HasSelectHandlers, HasIcon, FocusableCell,
		DisableCell {

	/**
	 * Holds the icon passed to setIcon; subclasses answer per context through getIcon(Context).
	 */
	protected ImageResource icon;

	/**
	 * Alignment of icons.
	 */
	public enum IconAlign {

		/**
		 * Align icon on the right.
		 */
		RIGHT,
		/**
		 * Align icon to the bottom.
		 */
		BOTTOM,
		/**
		 * Align icon on top.
		 */
		TOP,
		/**
		 * Align icon on left.
		 */
		LEFT;
	}

	/**
	 * Appearance for IconButtonCell.
	 */
	public interface IconButtonCellAppearance {

		XElement getImageElement(XElement parent);

		XElement getFocusElement(XElement parent);

		void onFocus(XElement p, boolean focused, NativeEvent event);

		void onOver(XElement p, boolean over, NativeEvent event);

		void onPress(XElement p, boolean pressed, NativeEvent event);

		void render(IconButtonCell cell, Context context, String value,
				SafeHtmlBuilder sb);

		void setCellIconVisibilityHandler(
				final CellIconVisiblityHandler visibilityHandler);

		CellIconVisiblityHandler getCellIconVisibilityHandler();
	}

	protected SafeHtml text = SafeHtmlUtils.EMPTY_SAFE_HTML;
	protected final IconButtonCellAppearance appearance;
	private IconAlign iconAlign = IconAlign.LEFT;
	private boolean handleMouseEvents = true;
	private int minWidth = -1;
	private String tooltip;

	public IconButtonCell(ImageResource icon) {
		this(icon, null, null);
	}

	public IconButtonCell(ImageResource icon, SelectHandler selectHandler) {
		this(icon, null, selectHandler);
	}

	public IconButtonCell(ImageResource icon, String tooltip,
			SelectHandler selectHandler) {
		// Uses the default appearance; the select handler is registered only when one is given.
		this(new IconButtonCellDefaultAppearance());
		setIcon(icon);
		setTooltip(tooltip);
		if (selectHandler != null) {
			addSelectHandler(selectHandler);
		}
	}

	public IconButtonCell(IconButtonCellAppearance appearance) {
		// The cell receives only these event types, so any type dispatched in onBrowserEvent must
		// be listed here.
		super("click", "keydown", "keypress", "mousedown", "mouseup", "mouseover",
				"mouseout", "focus", "blur");
		this.appearance = appearance;
	}

	@Override
	public void disable(Context context, Element parent) {
		// Disabling clears both hover and focus; enabling clears only hover.
		appearance.onOver(parent.<XElement> cast(), false, null);
		appearance.onFocus(parent.<XElement> cast(), false, null);
	}

	@Override
	public void enable(Context context, Element parent) {
		appearance.onOver(parent.<XElement> cast(), false, null);
	}

	@Override
	public XElement getFocusElement(XElement parent) {
		return appearance.getFocusElement(parent);
	}

	public ImageResource getIcon() {
		return icon;
	}

	/**
	 * Returns the icon for the given cell context.
	 *
	 * @param context
	 *            the cell context
	 * @return the icon
	 */
	protected abstract ImageResource getIcon(Context context);

	public void setIcon(ImageResource icon) {
		this.icon = icon;
	}

	public HandlerRegistration addSelectHandler(SelectHandler handler) {
		return addHandler(handler, SelectEvent.getType());
	}

	public HandlerRegistration addBeforeSelectHandler(
			BeforeSelectHandler handler) {
		return addHandler(handler, BeforeSelectEvent.getType());
	}

	@Override
	public void render(Context context, String value, SafeHtmlBuilder sb) {
		appearance.render(this, context, value, sb);
	}

	/**
	 * The cell is rendered again whenever it is resized.
	 */
	public boolean redrawOnResize() {
		return true;
	}

	@Override
	public void onBrowserEvent(Context context, Element parent, String value,
			NativeEvent event, ValueUpdater<String> valueUpdater) {
		// The appearance must have a visibility handler set, since it is asked for every event;
		// when the icon is hidden in that row the cell ignores all events.
		if (isDisableEvents()
				|| !getAppearance().getCellIconVisibilityHandler()
						.isCellIconVisible(context)) {
			return;
		}
		Element target = event.getEventTarget().cast();
		// Only events inside the rendered button element count; for example a click on the padding
		// beside it does nothing.
		if (!parent.getFirstChildElement().isOrHasChild(target)) {
			return;
		}

		XElement p = parent.<XElement> cast();
		String eventType = event.getType();

		if ("click".equals(eventType)) {
			onClick(context, p, value, event, valueUpdater);
		} else if ("mouseover".equals(eventType)) {
			onMouseOver(p, event);
		} else if ("mouseout".equals(eventType)) {
			onMouseOut(p, event);
		} else if ("mousedown".equals(eventType)) {
			onMouseDown(p, event);
		} else if ("mouseup".equals(eventType)) {
			onMouseUp(p, event);
		} else if ("focus".equals(eventType)) {
			onFocus(p, event);
		} else if ("blur".equals(eventType)) {
			onBlur(p, event);
		} else if ("keydown".equals(eventType)) {
			// KeyNav reports whether this browser sends navigation keys on keydown or on keypress,
			// so Enter or Space is handled once rather than twice.
			if (KeyNav.getKeyEvent() == Event.ONKEYDOWN) {
				onNavigationKey(context, parent, value, event, valueUpdater);
			}
		} else if ("keypress".equals(eventType)) {
			if (KeyNav.getKeyEvent() == Event.ONKEYPRESS) {
				onNavigationKey(context, parent, value, event, valueUpdater);
			}
		}
	}

	public IconButtonCellAppearance getAppearance() {
		return appearance;
	}

	public IconAlign getIconAlign() {
		return iconAlign;
	}

	/**
	 * Returns the icon alignment for the given cell context.
	 *
	 * @param context
	 *            the cell context
	 * @return the icon alignment
	 */
	protected abstract IconAlign getIconAlign(Context context);

	public int getMinWidth() {
		return minWidth;
	}

	public boolean getMouseEvents() {
		return handleMouseEvents;
	}

	/**
	 * Sets the minimum required width for this cell when rendering.
	 *
	 * @param minWidth
	 *            the minimum width in pixels
	 */
	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	public String getTooltip() {
		return tooltip;
	}

	/**
	 * Returns the tooltip for the given cell value.
	 *
	 * @param context
	 *            the cell
	 * @return the tooltip
	 */
	public abstract String getTooltip(Context context);

	/**
	 * Sets the tooltip.
	 *
	 * @param tooltip
	 *            the tooltip
	 */
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	/**
	 * Sets the icon alignment.
	 *
	 * @param iconAlign
	 *            the icon alignment
	 */
	public void setIconAlign(IconAlign iconAlign) {
		this.iconAlign = iconAlign;
	}

	/**
	 * Sets whether mouse down events should update the pressed state.
	 *
	 * @param enabled
	 *            true to enable mouse events
	 */
	public void setMouseEvents(boolean enabled) {
		this.handleMouseEvents = enabled;
	}

	protected void onBlur(XElement p, NativeEvent event) {
		appearance.onFocus(p, false, event);
	}

	protected void onClick(Context context, XElement p, String value,
			NativeEvent event, ValueUpdater<String> valueUpdater) {
		// fireCancellableEvent returns false when a before-select handler cancels, and then
		// neither the hover reset nor the SelectEvent happens.
		if (fireCancellableEvent(context, new BeforeSelectEvent(context))) {
			appearance.onOver(p, false, null);
			fireEvent(context, new SelectEvent(context));
		}
	}

	protected void onFocus(XElement p, NativeEvent event) {
		appearance.onFocus(p, true, event);
	}

	protected void onMouseDown(XElement parent, NativeEvent event) {
		if (handleMouseEvents) {
			Element elem = event.getEventTarget().cast();
			// Preventing the default on an image keeps the browser from starting a native drag of
			// the icon.
			if ("IMG".equals(elem.getTagName())) {
				event.preventDefault();
			}
			appearance.onPress(parent, true, event);
			// The handler registers itself in its constructor, and that registration keeps it
			// alive until the next mouseup.
			new UnpushHandler(parent);
		}
	}

	protected void onMouseOut(XElement p, NativeEvent event) {
		appearance.onOver(p, false, event);
	}

	protected void onMouseOver(XElement p, NativeEvent event) {
		appearance.onOver(p, true, event);
	}

	protected void onMouseUp(XElement p, NativeEvent event) {
		appearance.onPress(p, false, event);
	}

	protected void onNavigationKey(Context context, Element parent,
			String value, NativeEvent event, ValueUpdater<String> valueUpdater) {
		int key = event.getKeyCode();
		if (!isDisableEvents()
				&& (key == KeyCodes.KEY_ENTER || key == KeyCodes.KEY_SPACE)) {
			onClick(context, parent.<XElement> cast(), value, event,
					valueUpdater);
		}
	}

	/**
	 * Clears the pressed and hover states even when the mouse is released outside the cell, where
	 * the cell's own mouseup would not arrive.
	 */
	private class UnpushHandler implements Event.NativePreviewHandler {

		private final XElement parent;
		private final HandlerRegistration reg;

		public UnpushHandler(XElement parent) {
			this.parent = parent;
			this.reg = Event.addNativePreviewHandler(this);
		}

		@Override
		public void onPreviewNativeEvent(Event.NativePreviewEvent event) {
			// Removes itself on the first mouseup, so each mouse down gets exactly one reset.
			if ("mouseup".equals(event.getNativeEvent().getType())) {
				reg.removeHandler();
				appearance.onOver(parent, false, event.getNativeEvent());
				appearance.onPress(parent, false, event.getNativeEvent());
			}
		}

	}

}
