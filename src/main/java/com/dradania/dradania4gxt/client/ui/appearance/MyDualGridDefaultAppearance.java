/*
 * Supplies the icons for a dual grid's move buttons: each of the eight methods wraps a style class
 * name from DkMain.style() in an IconConfig, so the button look comes from the style resource.
 */
package com.dradania.dradania4gxt.client.ui.appearance;

import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.ui.forms.MyDualGrid.MyDualGridAppearance;
import com.sencha.gxt.widget.core.client.button.IconButton.IconConfig;

public class MyDualGridDefaultAppearance implements MyDualGridAppearance {

	@Override
	public IconConfig top() {
		// A new IconConfig is built on every call; nothing is cached.
		return new IconConfig(DkMain.style().buttonTop());
	}

	@Override
	public IconConfig allLeft() {
		return new IconConfig(DkMain.style().buttonAllLeft());
	}

	@Override
	public IconConfig allRight() {
		return new IconConfig(DkMain.style().buttonAllRight());
	}

	@Override
	public IconConfig down() {
		return new IconConfig(DkMain.style().buttonDown());
	}

	@Override
	public IconConfig right() {
		return new IconConfig(DkMain.style().buttonRight());
	}

	@Override
	public IconConfig up() {
		return new IconConfig(DkMain.style().buttonUp());
	}

	@Override
	public IconConfig left() {
		return new IconConfig(DkMain.style().buttonLeft());
	}

	@Override
	public IconConfig bottom() {
		return new IconConfig(DkMain.style().buttonBottom());
	}

}
