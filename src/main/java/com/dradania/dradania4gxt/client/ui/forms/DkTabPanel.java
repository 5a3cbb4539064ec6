package com.dradania.dradania4gxt.client.ui.forms;

import com.dradania.dradania4gxt.client.DkMain;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.widget.core.client.TabPanel;

/**
 * TabPanel which supports setting tab visibility.
 *
 *
 */
public class DkTabPanel extends TabPanel {

	/**
	 * Set tab visibility
	 *
	 * @param tab            the tab
	 * @param visible        true to show false to hide
	 */
	public void setVisible(final Widget tab, final boolean visible) {
		// The tab must already be in this panel. Hiding only adds a CSS class, so the tab keeps
		// its place and index.
		final XElement element = this.findItem(this.getWidgetIndex(tab));
		if (visible) {
			element.removeClassName(DkMain.style().displayNone());
		} else {
			element.addClassName(DkMain.style().displayNone());
		}
	}

}
