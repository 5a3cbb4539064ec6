/*
 * Minimal screen with a fixed welcome heading and no data of its own to reload.
 */
package com.dradania.dradania4gxt.client.screen;

import com.dradania.dradania4gxt.client.action.BaseAction;

public class WelcomeScreen extends Screen {

	public WelcomeScreen() {
		setHeadingHtml("Welcome !");
	}

	@Override
	public void invalidateUi() {
	}

	@Override
	public BaseAction<Void> getReloadScreenAction(boolean force, Object... optionalArgs) {
		// Null makes getBaseReloadScreenAction skip any screen-level step and chain only sub-panel
		// reloads.
		return null;
	}

}
