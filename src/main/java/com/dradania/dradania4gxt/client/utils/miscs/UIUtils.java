package com.dradania.dradania4gxt.client.utils.miscs;

import com.sencha.gxt.core.client.resources.ThemeStyles;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

/**
 * UI helpers
 */
public final class UIUtils {

	private UIUtils() {
	}

	/**
	 * Styles a toolbar placed under a grid: a top border and no bottom border.
	 *
	 * @param toolbar
	 *            the bottom toolbar
	 */
	public static void updateBottomToolbarStyle(final ToolBar toolbar) {
		toolbar.addStyleName(ThemeStyles.get().style().borderTop());
		toolbar.getElement().getStyle().setProperty("borderBottom", "none");
	}

	/**
	 * Greys the grid or restores it, by its disabled style only. The grid itself is not disabled, so
	 * it is not masked and can still be scrolled.
	 *
	 * @param grid
	 *            the grid
	 * @param enabled
	 *            false to grey the grid
	 * @param disabledStyle
	 *            the style of a disabled component
	 */
	public static void setGridContentEnabled(final Grid<?> grid, final boolean enabled, final String disabledStyle) {
		grid.setStyleName(disabledStyle, !enabled);
	}

}
