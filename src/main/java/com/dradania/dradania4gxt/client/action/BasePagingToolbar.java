package com.dradania.dradania4gxt.client.action;

import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.io.Serializable;

/**
 * The paging toolbar of a {@link BasePagingLoader}.
 * 
 * @param <B>
 *            bean type
 * @param <C>
 *            load config type
 * @param <D>
 *            load result type
 */
public class BasePagingToolbar<B extends Serializable, C extends PagingLoadConfig, D extends PagingLoadResult<B>> extends PagingToolBar {

	/**
	 * @param pageSize
	 *            rows per page
	 */
	public BasePagingToolbar(final int pageSize) {
		super(pageSize);
	}

	/**
	 * Shows or hides the page input and the display text, leaving the navigation buttons.
	 * 
	 * @param showMenu
	 *            true to show them
	 */
	public void setShowMenu(final boolean showMenu) {
		for (final Widget item : new Widget[] { beforePage, pageText, afterText, refresh, displayText }) {
			item.setVisible(showMenu);
		}
	}

}
