package com.dradania.dradania4gxt.client;

import com.allen_sauer.gwt.log.client.Log;
import com.dradania.dradania4gxt.client.controller.BaseErrorHandler;
import com.dradania.dradania4gxt.client.controller.BaseMainController;
import com.dradania.dradania4gxt.client.model.BaseApplicationModel;
import com.dradania.dradania4gxt.client.resources.BaseI18n;
import com.dradania.dradania4gxt.client.resources.BaseResources;
import com.dradania.dradania4gxt.client.resources.BaseStyle;
import com.dradania.dradania4gxt.client.screen.Screen;
import com.dradania.dradania4gxt.client.ui.BaseGui;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.sencha.gxt.core.client.resources.StyleInjectorHelper;

/**
 * Entry point class for a dradania application.
 *
 *
 */
public class DkMain implements EntryPoint {

	/**
	 * All of these are null until onModuleLoad2 has run, so the static accessors below return null
	 * if called earlier.
	 */
	protected static BaseResources resources;
	protected static BaseI18n i18n;
	protected static BaseMainController controller;
	protected static BaseApplicationModel model;
	protected static BaseErrorHandler errorHandler;
	protected static BaseConfiguration configuration;

	/**
	 * Number of row of a screen paging
	 */
	public static int SCREEN_PAGING_SIZE = 25;

	/**
	 * Number of row of a reference selector paging
	 */
	public static int REFERENCE_SELECTOR_PAGING_SIZE = 25;

	/**
	 * The uncaught exception handler is installed first. The rest of the setup is deferred, so any
	 * exception thrown during initialization is logged by that handler.
	 */
	@Override
	public void onModuleLoad() {

		// Log uncaught exceptions
		Log.setUncaughtExceptionHandler();

		// Defer the remaining initialization
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				onModuleLoad2();
			}
		});
	}

	/**
	 * Order matters. Resources must exist before style() is read, and the controller is built last
	 * because it needs the gui.
	 */
	protected final void onModuleLoad2() {
		// Init I18n
		i18n = createI18n();

		// Init resources
		resources = createResources();

		// Inject (load) the styles (a.k.a CSS files)
		StyleInjectorHelper.ensureInjected(style(), true);

		// Initialization of error handler
		errorHandler = createErrorHandler();

		// Init application model
		model = createApplicationModel();

		// Init configuration
		configuration = createConfiguration();

		// Init graphical user interface
		final BaseGui gui = createGui();

		// Init main controller
		controller = createMainController(gui);

		// Force first display update
		controller.invalidateUi(true);

		// Start main processing
		controller.onApplicationLoaded();
	}

	protected BaseErrorHandler createErrorHandler() {
		return new BaseErrorHandler();
	}

	protected BaseApplicationModel createApplicationModel() {
		return new BaseApplicationModel();
	}

	protected BaseGui createGui() {
		return new BaseGui();
	}

	protected BaseConfiguration createConfiguration() {
		return new BaseConfiguration();
	}

	/**
	 * The default controller supplies no screens: both overrides return null. Applications
	 * override this method to return real screens.
	 */
	protected BaseMainController createMainController(final BaseGui gui) {
		return new BaseMainController(gui) {

			@Override
			protected <S extends Screen> Screen getSpecificScreenInstance(final Class<S> clazz) {
				return null;
			}

			@Override
			public Class<? extends Screen> getDefaultScreen() {
				return null;
			}

		};
	}

	protected BaseResources createResources() {
		return GWT.create(BaseResources.class);
	}

	protected BaseI18n createI18n() {
		return GWT.create(BaseI18n.class);
	}

	public static BaseMainController controller() {
		return controller;
	}

	public static BaseApplicationModel model() {
		return model;
	}

	/**
	 * @return Application resources
	 */
	public static BaseResources resources() {
		return resources;
	}

	/**
	 * @return alias for resources()
	 */
	public static BaseResources icons() {
		return resources();
	}

	public static BaseI18n i18n() {
		return i18n;
	}

	/**
	 * This dereferences resources, so it throws NullPointerException if called before
	 * createResources has run.
	 */
	public static BaseStyle style() {
		return resources.baseStyle();
	}

	/**
	 * @return Application error handler
	 */
	public static BaseErrorHandler errorHandler() {
		return errorHandler;
	}

	/**
	 * @return Application configuration
	 */
	public static BaseConfiguration config() {
		return configuration;
	}

}
