package com.dradania.dradania4gxt.example.client;

import com.dradania.dradania4gxt.client.action.BaseAction;
import com.dradania.dradania4gxt.client.screen.Screen;
import com.dradania.dradania4gxt.client.ui.forms.DkTabPanel;
import com.sencha.gxt.widget.core.client.TabItemConfig;

/**
 * The example screen: a tab panel of sub-panels, reloaded through the action chain in their
 * reload order.
 */
public class ExampleScreen extends Screen {

	/**
	 * Builds the tabs.
	 */
	public ExampleScreen() {
		setHeadingText("Example");
		final DkTabPanel tabPanel = new DkTabPanel();
		add(tabPanel);
		final FieldsSubPanel fields = new FieldsSubPanel();
		fields.setReloadOrder(2);
		tabPanel.add(fields, new TabItemConfig("Fields"));
		final GridsSubPanel grids = new GridsSubPanel();
		grids.setReloadOrder(1);
		tabPanel.add(grids, new TabItemConfig("Grids"));
	}

	@Override
	public void invalidateUi() {
		// nothing of its own: the sub-panels are invalidated by the screen
	}

	@Override
	public BaseAction<?> getReloadScreenAction(final boolean force, final Object... optionalArgs) {
		return null;
	}

}
