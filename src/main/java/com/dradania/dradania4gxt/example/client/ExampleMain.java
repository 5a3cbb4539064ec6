/*
 * Starts the example application. createGui adds a toolbar button that asks the main controller
 * for ExampleScreen. createMainController returns a controller that builds each screen on its
 * first request and names WelcomeScreen as the default screen.
 */
package com.dradania.dradania4gxt.example.client;

import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.controller.BaseMainController;
import com.dradania.dradania4gxt.client.screen.Screen;
import com.dradania.dradania4gxt.client.screen.WelcomeScreen;
import com.dradania.dradania4gxt.client.ui.BaseGui;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the example application: the welcome screen at start, and a toolbar button that
 * opens the example screen.
 */
public class ExampleMain extends DkMain {

	@Override
	protected BaseGui createGui() {
		return new BaseGui() {
			@Override
			protected void updateToolbarBeforeStart(final ToolBar tb) {
				tb.add(new TextButton("Example screen", new SelectHandler() {
					@Override
					public void onSelect(final SelectEvent event) {
						DkMain.controller().showScreen(ExampleScreen.class);
					}
				}));
			}
		};
	}

	@Override
	protected BaseMainController createMainController(final BaseGui gui) {
		return new BaseMainController(gui) {

			// One screen per requested class, so showing a screen a second time reuses the same
			// instance and keeps its state.
			private final Map<Class<?>, Screen> screens = new HashMap<>();

			@Override
			protected <S extends Screen> Screen getSpecificScreenInstance(final Class<S> clazz) {
				if (!screens.containsKey(clazz)) {
					// Any class other than ExampleScreen gets a WelcomeScreen stored under that
					// class. For example, WelcomeScreen.class maps to a WelcomeScreen created on
					// its first request.
					screens.put(clazz, clazz == ExampleScreen.class ? new ExampleScreen() : new WelcomeScreen());
				}
				return screens.get(clazz);
			}

			@Override
			public Class<? extends Screen> getDefaultScreen() {
				return WelcomeScreen.class;
			}
		};
	}

}
