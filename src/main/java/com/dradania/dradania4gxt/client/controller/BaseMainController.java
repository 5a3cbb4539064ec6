package com.dradania.dradania4gxt.client.controller;

import com.dradania.commons.shared.bean.BaseUser;
import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.action.BaseAction;
import com.dradania.dradania4gxt.client.action.BaseAsyncCallback;
import com.dradania.dradania4gxt.client.action.ChainActionCreator;
import com.dradania.dradania4gxt.client.rpc.BaseRpcMiscs;
import com.dradania.dradania4gxt.client.rpc.BaseRpcMiscsAsync;
import com.dradania.dradania4gxt.client.rpc.BaseRpcUser;
import com.dradania.dradania4gxt.client.rpc.BaseRpcUserAsync;
import com.dradania.dradania4gxt.client.screen.Screen;
import com.dradania.dradania4gxt.client.ui.BaseGui;
import com.dradania.dradania4gxt.client.ui.popup.MyConnectionPopup;
import com.dradania.dradania4gxt.shared.bean.BaseInitializationData;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

import java.util.HashSet;
import java.util.Set;

/**
 * Main controller: starts the application, shows the screens and handles the connection, the
 * disconnection and the display size.
 */
public abstract class BaseMainController {

	/** The application shell */
	protected final BaseGui gui;

	/** User services */
	protected final BaseRpcUserAsync rpcUser = GWT.create(BaseRpcUser.class);

	/** Miscellaneous services */
	protected final BaseRpcMiscsAsync rpcMiscs = GWT.create(BaseRpcMiscs.class);

	private Screen currentScreen;

	private final Set<Screen> initializedScreens = new HashSet<>();

	private MyConnectionPopup connectionPopup;

	/**
	 * @param gui
	 *            the application shell
	 */
	public BaseMainController(final BaseGui gui) {
		this.gui = gui;
		((ServiceDefTarget) rpcUser).setServiceEntryPoint(GWT.getHostPageBaseURL() + "rpc/user");
		((ServiceDefTarget) rpcMiscs).setServiceEntryPoint(GWT.getHostPageBaseURL() + "rpc/miscs");
	}

	/**
	 * @param clazz
	 *            a screen class
	 * @return the instance of the screen to show for this class, null if none
	 */
	protected abstract <S extends Screen> Screen getSpecificScreenInstance(final Class<S> clazz);

	/**
	 * @return the class of the screen shown at start, null for none
	 */
	public abstract Class<? extends Screen> getDefaultScreen();

	/**
	 * Updates the shell and the displayed screen from the model.
	 * 
	 * @param force
	 *            true to also lay the whole viewport out again
	 */
	public void invalidateUi(final boolean force) {
		// Outside standalone mode the shell shows the logged user, so it waits for one.
		if (DkMain.config().isStandalone() || DkMain.model().isLogged()) {
			gui.invalidateUi();
		}
		if (currentScreen != null) {
			currentScreen.baseInvalidateUi();
		}
		if (force) {
			gui.getViewport().forceLayout();
		}
	}

	/**
	 * Loads the initialization data and the current user from the server, then shows the default
	 * screen.
	 */
	public void onApplicationLoaded() {
		final BaseAction<BaseInitializationData> initializationAction = new BaseAction<BaseInitializationData>("Loading the application...") {
			@Override
			protected void run() {
				rpcMiscs.getInitializationData(new BaseAsyncCallback<BaseInitializationData>(this, true) {
					@Override
					public void processSuccess(final BaseInitializationData result) {
						DkMain.model().setInitializationData(result);
					}
				});
			}
		};
		final BaseAction<BaseUser> userAction = new BaseAction<BaseUser>("Loading the user...") {
			@Override
			protected void run() {
				rpcUser.getCurrentUser(new BaseAsyncCallback<BaseUser>(this, true) {
					@Override
					public void processSuccess(final BaseUser result) {
						DkMain.model().setUserLogged(result);
						invalidateUi(false);
					}
				});
			}
		};
		initializationAction.setLastChainAction(userAction);
		initializationAction.setLastChainActionCreator(getShowDefaultScreenActionCreator());
		initializationAction.execute();
	}

	/**
	 * @return a creator of the actions that show the default screen
	 */
	public ChainActionCreator getShowDefaultScreenActionCreator() {
		return new ChainActionCreator() {
			@Override
			public BaseAction<?> getCreatedActions() {
				return getShowScreenAction(getDefaultScreen());
			}
		};
	}

	/**
	 * Shows a screen: the displayed screen may refuse to be left; a screen shown for the first
	 * time is initialized; then it is reloaded and its UI invalidated.
	 * 
	 * @param screenClass
	 *            class of the screen to show
	 * @param optionalArgs
	 *            arguments for the screen
	 */
	public void showScreen(final Class<? extends Screen> screenClass, final Object... optionalArgs) {
		final BaseAction<?> action = getShowScreenAction(screenClass, optionalArgs);
		if (action != null) {
			action.execute();
		}
	}

	/**
	 * @param screenClass
	 *            class of the screen to show, may be null
	 * @param optionalArgs
	 *            arguments for the screen
	 * @return the actions that show the screen, null if there is no screen to show or if the
	 *         displayed screen refuses to be left
	 */
	protected BaseAction<?> getShowScreenAction(final Class<? extends Screen> screenClass, final Object... optionalArgs) {
		final Screen screen = screenClass == null ? null : getSpecificScreenInstance(screenClass);
		if (screen == null || (currentScreen != null && !currentScreen.onBeforeScreenLeft(null))) {
			return null;
		}
		final BaseAction<Void> showAction = new BaseAction<Void>("Showing the screen...") {
			@Override
			protected void run() {
				final Screen previousScreen = currentScreen;
				currentScreen = screen;
				gui.getScreenContainerPanel().setWidget(screen);
				screen.baseBeforeScreenShow(previousScreen, optionalArgs);
				gui.getScreenContainerPanel().forceLayout();
				onSuccess();
			}
		};
		if (initializedScreens.add(screen)) {
			showAction.setLastChainAction(screen.getBaseInitializeScreenAction(optionalArgs));
		}
		// The reload is built once the screen is initialized, when its sub-panels are sorted
		showAction.setLastChainActionCreator(new ChainActionCreator() {
			@Override
			public BaseAction<?> getCreatedActions() {
				return getReloadScreenAction(screen, false, optionalArgs);
			}
		});
		return showAction;
	}

	/**
	 * @param screen
	 *            the screen
	 * @param force
	 *            true to reload even what does not need it
	 * @param optionalArgs
	 *            arguments for the screen
	 * @return the reload, end of reload and UI invalidation of the screen, null if the screen
	 *         refuses the refresh
	 */
	protected BaseAction<?> getReloadScreenAction(final Screen screen, final boolean force, final Object... optionalArgs) {
		final BaseAction<?> reloadAction = screen.getBaseReloadScreenAction(force, optionalArgs);
		if (!screen.onBeforeScreenRefresh(reloadAction)) {
			return null;
		}
		final BaseAction<Void> invalidateAction = new BaseAction<Void>("Updating the screen...") {
			@Override
			protected void run() {
				screen.baseInvalidateUi();
				onSuccess();
			}
		};
		if (reloadAction == null) {
			return invalidateAction;
		}
		final BaseAction<?> endOfReloadAction = screen.getBaseEndOfReloadScreenAction(force, optionalArgs);
		if (endOfReloadAction != null) {
			reloadAction.setLastChainAction(endOfReloadAction);
		}
		reloadAction.setLastChainAction(invalidateAction);
		return reloadAction;
	}

	/**
	 * Switches between the application width and the full window width.
	 * 
	 * @param fullScreen
	 *            true for the full window width
	 */
	public void onFullScreen(final boolean fullScreen) {
		DkMain.model().setFullSize(fullScreen);
		gui.onFullScreenChanged();
		if (currentScreen != null) {
			currentScreen.baseOnFullScreenChanged();
		}
		invalidateUi(true);
	}

	/**
	 * Disconnects the user, unless the displayed screen refuses it.
	 */
	public void doDisconnect() {
		final BaseAction<Void> disconnectAction = new BaseAction<Void>("Disconnecting...") {
			@Override
			protected void run() {
				rpcUser.disconnectWithoutSecurity(new BaseAsyncCallback<Void>(this, true) {
					@Override
					public void processSuccess(final Void result) {
						DkMain.model().setUserLogged(null);
						invalidateUi(false);
					}
				});
			}
		};
		if (currentScreen != null && !currentScreen.onBeforeDisconnect(disconnectAction)) {
			return;
		}
		if (DkMain.config().loadDefaultScreenAfterDisconnect()) {
			disconnectAction.setLastChainActionCreator(getShowDefaultScreenActionCreator());
		}
		disconnectAction.execute();
	}

	/**
	 * @return the connection popup
	 */
	public MyConnectionPopup getConnectionPopupInstance() {
		if (connectionPopup == null) {
			connectionPopup = new MyConnectionPopup();
		}
		return connectionPopup;
	}

	/**
	 * @return the user services
	 */
	public BaseRpcUserAsync getRpcUser() {
		return rpcUser;
	}

}
