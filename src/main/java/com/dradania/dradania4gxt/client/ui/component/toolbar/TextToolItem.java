package com.dradania.dradania4gxt.client.ui.component.toolbar;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

/**
 * A toolbar item that shows a plain text.
 */
public class TextToolItem extends LabelToolItem {

	/**
	 * @param text
	 *            the text, shown as is (not as HTML)
	 */
	public void setText(final String text) {
		setLabel(SafeHtmlUtils.htmlEscape(text));
	}

}
