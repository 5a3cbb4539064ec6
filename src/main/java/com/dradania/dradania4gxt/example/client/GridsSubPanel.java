package com.dradania.dradania4gxt.example.client;

import com.dradania.dradania4gxt.client.action.BaseAction;
import com.dradania.dradania4gxt.client.screen.ScreenSubPanel;

/**
 * TODO (being written)
 */
public class GridsSubPanel extends ScreenSubPanel {

	@Override
	public void invalidateUi() {
	}

	@Override
	public boolean needToBeReloaded() {
		return true;
	}

	@Override
	public BaseAction<?> getReloadSubPanelAction(final boolean force, final Object... optionalArgs) {
		return null;
	}

}
