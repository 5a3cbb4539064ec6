package com.dradania.dradania4gxt.client.screen;

import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.action.BaseAction;
import com.dradania.dradania4gxt.client.log.BaseLogger;
import com.dradania.dradania4gxt.client.ui.UIInvalidatable;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.TabPanel;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.event.AddEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Screen widget extension of GWT/GXT ContentPanel<br>
 * It's a class that will be used to factorize some behaviors common to each
 * screen using this class as base class
 * 
 */
public abstract class Screen extends ContentPanel implements UIInvalidatable {

	/**
	 * Logger
	 */
	protected final BaseLogger log = BaseLogger.getLog(getClass());

	/**
	 * True from construction and again from each baseBeforeScreenShow, until baseInvalidateUi
	 * completes.
	 */
	private boolean isFirstReloadAfterShow = true;

	/**
	 * Constructor
	 */
	public Screen() {
		super();
		// setFillBackgroundColor is overridable and called from this constructor, so an override
		// runs before subclass fields are initialised.
		setFillBackgroundColor(true);
		// This registers widgets added directly to the screen. Nested containers receive their own
		// handler during registration.
		addAddHandler(new RegisterChildrenAddHandler());
	}

	/**
	 * Caution : the order here is not the order in which subPanels are reloaded
	 * but the order in which they are REGISTERED. The list is sorted by reload
	 * order when the screen is initialized.
	 */
	protected final List<ScreenSubPanel> subPanels = new ArrayList<>();

	/**
	 * This does no duplicate check itself; the caller tests contains, which relies on
	 * ScreenSubPanel's id-based equals.
	 */
	private final void registerSubPanel(final ScreenSubPanel screenSubPanel) {
		subPanels.add(screenSubPanel);
	}

	/**
	 * Holds the UIInvalidatable widgets found under the screen, excluding ScreenSubPanels.
	 */
	protected final List<UIInvalidatable> uiInvalidateables = new ArrayList<>();

	private class RegisterChildrenAddHandler implements AddEvent.AddHandler {

		@Override
		public void onAdd(final AddEvent event) {
			final Widget addedWidget = event.getWidget();
			recursiveRegisterScreenSubPanel(addedWidget);
		}
	}

	private void recursiveRegisterScreenSubPanel(final Widget widget) {
		if (widget instanceof UIInvalidatable
				&& !uiInvalidateables.contains(widget)) {
			uiInvalidateables.add((UIInvalidatable) widget);
		}
		Container container = null;
		Panel panel = null;
		if (widget instanceof Container) {
			container = (Container) widget;
		} else if (widget instanceof TabPanel) {
			// TabPanel is handled through its inner container rather than as a Container itself,
			// so that tab contents get walked and watched.
			container = ((TabPanel) widget).getContainer();
		} else if (widget instanceof Panel) {
			panel = (Panel) widget;
		}
		if (panel != null) {
			for (final Widget panelChild : panel) {
				recursiveRegisterScreenSubPanel(panelChild);
			}
		} else if (container != null) {
			// Each container gets its own add handler, so widgets added later anywhere inside it
			// are registered too. Children of a plain Panel are only walked once, and nothing is
			// attached to watch for later additions.
			container.addAddHandler(new RegisterChildrenAddHandler());
			if (container instanceof ScreenSubPanel) {
				final ScreenSubPanel widgetAsScreenSubPanel = (ScreenSubPanel) container;
				if (!subPanels.contains(widgetAsScreenSubPanel)) {
					registerSubPanel(widgetAsScreenSubPanel);
				}
				widgetAsScreenSubPanel.setParentScreen(this);
				// A sub-panel is dropped from this list, having just been added above, because
				// baseInvalidateUi reaches it through subPanels instead; keeping it in both lists
				// would invalidate it twice.
				uiInvalidateables.remove(widgetAsScreenSubPanel);
			}
			for (final Widget widgetChild : container) {
				recursiveRegisterScreenSubPanel(widgetChild);
			}
		}
	}

	/**
	 * Order is the screen first, then sub-panels, then the other invalidatables. The first-reload
	 * flag is cleared only at the end, so every invalidateUi call still sees true.
	 */
	@Override
	public final void baseInvalidateUi() {
		invalidateUi();
		for (final ScreenSubPanel screenSubPanel : subPanels) {
			screenSubPanel.baseInvalidateUi();
		}
		for (final UIInvalidatable invalidateable : uiInvalidateables) {
			invalidateable.invalidateUi();
		}
		isFirstReloadAfterShow = false;
	}

	/**
	 * Apply ui changed due to restore of screen from maximized state to
	 * unmaximized state
	 */
	public void onFullScreenChanged() {
		// to be implemented in subclasses if needed
	}

	/**
	 * Only the screen and its sub-panels are notified, not the entries in uiInvalidateables.
	 */
	public final void baseOnFullScreenChanged() {
		onFullScreenChanged();
		for (final ScreenSubPanel screenSubPanel : subPanels) {
			screenSubPanel.onFullScreenChanged();
		}
	}

	/**
	 * Called by the action returned by getBaseInitializeScreenAction, before
	 * the sub-panels are initialized.
	 * 
	 * @param args
	 *            initialization parameters
	 */
	public void initializeScreen(final Object... args) {
		// to be implemented in subclasses if needed
	}

	/**
	 * This method will register the initializeScreen method call in an action
	 * wrapper that can be used in an action chain.
	 * 
	 * @param args
	 *            optional arguments for screen to be initialized: could be used
	 *            to show or hide some sections or columns (depending on user
	 *            role etc.)
	 * @return initializeScreenAction to be executed and added in the action
	 *         chain
	 */
	public final BaseAction<?> getBaseInitializeScreenAction(
			final Object... args) {
		return new BaseAction<Void>(
				DkMain.i18n().action_initialize_screen_loading_label(), true) {
			@Override
			protected void run() {
				// Screen initialization
				Screen.this.initializeScreen(args);

				// Sort subPanels by their reload order
				Collections.sort(Screen.this.subPanels);

				// Screen sub-panels initialization
				for (final ScreenSubPanel screenSubPanel : Screen.this.subPanels) {
					screenSubPanel.initializeScreenSubPanel(args);
				}
				// Completion is signalled only after every sub-panel has been initialised.
				onSuccess();
			}
		};
	}

	/**
	 * Determines if the screen needs to be reloaded after it has been set
	 * invalidated. <br>
	 * Possible use cases :<br>
	 * - tab is the nth tab in a tabPanel and has needToBeRealoadedAfterHidden
	 * set to true.<br>
	 * - data concerned by components of a screen really changed ( example : a
	 * document was changed by another user between the last reload and the
	 * current reload attempt )
	 * 
	 * Default behavior : return true to force a basic reload.<br>
	 * For some screens, it's not necessary to reload data when a value already
	 * exists in a component or when changing data of the screen's components
	 * could cause an unwanted loss of data typed by the user ( example :
	 * editable table for document editing )
	 * 
	 * @return true if a basic reload check should be done ( possibility that
	 *         subPanels check themselves out )
	 */
	protected boolean screenNeedToBeReloadedRegardlessOfSubPanels() {
		return true;
	}

	/**
	 * This method will be used in getReloadScreenAction and
	 * getBaseReloadScreenAction to force the call for these methods or just
	 * check if the screen or at least one of its subPanels need to be reloaded
	 * 
	 * @return true if this screen, or at least one of its subPanels, needs to
	 *         be reloaded
	 */
	public final boolean screenOrSubPanelNeedToBeReloaded() {
		// With the default of true, no sub-panel is queried. The loop stops at the first sub-panel
		// that needs a reload.
		boolean needToBeReloaded = screenNeedToBeReloadedRegardlessOfSubPanels();
		final Iterator<ScreenSubPanel> it = subPanels.iterator();
		while (!needToBeReloaded && it.hasNext()) {
			if (it.next().needToBeReloaded()) {
				needToBeReloaded = true;
			}
		}
		return needToBeReloaded;
	}

	/**
	 * This method needs to be implemented in child screen classes in order to
	 * reload screen data INTO ui elements of the screen
	 * 
	 * @param force
	 *            force this reload regardless of parameters that influence the
	 *            need to reload or not
	 * @param optionalArgs
	 *            : optional arguments for screen to be reloaded
	 */
	public abstract BaseAction<?> getReloadScreenAction(final boolean force,
			final Object... optionalArgs);

	/**
	 * This method may be overriden in child screen classes in order to get the
	 * idea of the last action to be done after reload of screen and its
	 * subPanels, then each subPanel might want its own implementation. The end
	 * of reload action's implementation should set the screen's data which have
	 * nothing to do with the screen's components into the data beans ( example
	 * : copy json strings contained in the tables to the beans ) that must be
	 * the information return to the caller ( usually something like the last
	 * called method, e.g : updateCurrentProcess which does a setFraction after
	 * everything is done )
	 * 
	 * @param force
	 *            force this reload regardless of parameters that influence the
	 *            need to reload or not
	 * @param optionalArgs
	 *            : optional arguments for screen to be reloaded
	 */
	public BaseAction<?> getEndOfReloadScreenAction(final boolean force,
			final Object... optionalArgs) {
		return null;
	}

	/**
	 * This method will register the ScreenSubPanel reload action, sub screens
	 * reload actions included, that can be used in an action chain.
	 * 
	 * @param force
	 *            Even if screenSubPanel<.needToBeReloaded() returns false, will
	 *            force the call to reload event
	 * @param optionalArgs
	 *            : optional arguments for screen to be reloaded
	 * @return reload action which will either NOT do anything if there's no
	 *         need to reload stuff, or do it for all of the action's
	 *         containers tabs that needs to be reloaded
	 */
	public final BaseAction<?> getBaseReloadScreenAction(final boolean force,
			final Object... optionalArgs) {
		BaseAction<?> ret = null;
		// The force flag skips the check. The screen action comes first, then sub-panel actions in
		// the current list order. Null is returned when no action is produced.
		if (force || screenOrSubPanelNeedToBeReloaded()) {
			final List<BaseAction<?>> actionsReload = new ArrayList<>();
			// Reload Screen
			final BaseAction<?> actionReloadScreen = getReloadScreenAction(
					force, optionalArgs);
			if (actionReloadScreen != null) {
				actionsReload.add(actionReloadScreen);
			}
			// Screen Sub-panels reload
			for (final ScreenSubPanel screenSubPanel : subPanels) {
				if (force || screenSubPanel.needToBeReloaded()) {
					final BaseAction<?> actionReloadScreenSubPanel = screenSubPanel
							.getReloadSubPanelAction(force, optionalArgs);
					if (actionReloadScreenSubPanel != null) {
						actionsReload.add(actionReloadScreenSubPanel);
					}
				}
			}

			// The first non-null action becomes the returned head. The others are attached to it
			// in list order through setLastChainAction.
			for (final BaseAction<?> baseAction : actionsReload) {
				if (ret == null) {
					ret = baseAction;
				} else {
					ret.setLastChainAction(baseAction);
				}
			}
		}
		return ret;
	}

	/**
	 * This method will register the screen AND its subPanels end of reload
	 * actions if necessary, that can be used in an action chain to set data
	 * that's not linked to the screen's components into the screen's beans when
	 * needed.
	 * 
	 * @param force
	 *            Even if !screenSubPanel<.needToBeReloaded() returns false, the
	 *            end of reload action will be added to the return ret
	 * @param optionalArgs
	 *            : optional arguments for screen to be reloaded
	 * @return the end of reload actions as an action to be added to an action
	 *         chain
	 */
	public final BaseAction<?> getBaseEndOfReloadScreenAction(
			final boolean force, final Object... optionalArgs) {
		BaseAction<?> ret = null;
		// This uses the same gating as getBaseReloadScreenAction, so end-of-reload actions come
		// from the same sub-panels as long as needToBeReloaded answers the same way.
		if (force || screenOrSubPanelNeedToBeReloaded()) {
			final List<BaseAction<?>> actionsEndOfReload = new ArrayList<>();
			// End of Screen Reload
			final BaseAction<?> actionEndOfReloadScreen = getEndOfReloadScreenAction(
					force, optionalArgs);
			if (actionEndOfReloadScreen != null) {
				actionsEndOfReload.add(actionEndOfReloadScreen);
			}
			// End of Screen Sub-panels reload if necessary
			for (final ScreenSubPanel screenSubPanel : subPanels) {
				if (force || screenSubPanel.needToBeReloaded()) {
					final BaseAction<?> actionEndOfReloadScreenSubPanel = screenSubPanel
							.getEndOfReloadScreenActionForSubPanel(force,
									optionalArgs);
					if (actionEndOfReloadScreenSubPanel != null) {
						actionsEndOfReload.add(actionEndOfReloadScreenSubPanel);
					}
				}
			}

			for (final BaseAction<?> baseAction : actionsEndOfReload) {
				if (ret == null) {
					ret = baseAction;
				} else {
					ret.setLastChainAction(baseAction);
				}
			}
		}
		return ret;
	}

	/**
	 * Returns true from the time the screen is shown until its UI is
	 * invalidated
	 * 
	 * @return true if this is the first reload after show
	 */
	public final boolean isFirstReloadAfterShow() {
		return isFirstReloadAfterShow;
	}

	/**
	 * Before screen will be refreshed after showing<br>
	 * WARNING : this method will be launched even if the screen is not
	 * refreshed after showing<br>
	 * Give modules the opportunity to make some actions before the screen is
	 * refreshed
	 * 
	 * @param previousDisplayedScreen
	 *            the screen displayed before this displayed screen
	 * @param optionalArgs
	 *            optional arguments for screen to be reloaded
	 */
	public void onBeforeScreenShow(final Screen previousDisplayedScreen,
			final Object... optionalArgs) {

	}

	/**
	 * Before screen will be left (navigation to another module or screen)<br>
	 * Give modules the opportunity to cancel an action<br>
	 * Default behaviour does not cancel anything, return false in the screen
	 * implementation to cancel action in some specific circumstances
	 * 
	 * @param currentAction
	 *            action that will be done if this method returns true, always
	 *            null for screen navigation event
	 * @return true to continue, false to cancel the action
	 */
	public boolean onBeforeScreenLeft(final BaseAction<?> currentAction) {
		return true;
	}

	/**
	 * This method will be called before refreshing the screen (navigation to
	 * another module or screen)<br>
	 * Which will give modules the opportunity to cancel an action<br>
	 * Default behaviour does not cancel anything, return false in the screen
	 * implementation to cancel action in some specific circumstances
	 * 
	 * @param currentRefreshAction
	 *            The return action from getRefreshAction on the chain to be
	 *            launched
	 * @return true if it's ok to proceed, false if the action chain has to be
	 *         aborted
	 */
	public boolean onBeforeScreenRefresh(final BaseAction<?> currentRefreshAction) {
		return true;
	}

	/**
	 * Marks the next reload as the first one after show and calls
	 * onBeforeScreenShow
	 */
	public final void baseBeforeScreenShow(
			final Screen previousDisplayedScreen, final Object... optionalArgs) {
		// The flag is set before the hook runs, so onBeforeScreenShow already sees the
		// first-reload state.
		isFirstReloadAfterShow = true;
		onBeforeScreenShow(previousDisplayedScreen, optionalArgs);
	}

	@Override
	public String toString() {
		// This produces, for example, "(com.example.MyScreen:heading=Orders)".
		final StringBuffer sb = new StringBuffer(1000);
		sb.append("(" + this.getClass().getName() + ":heading=")
				.append(getTitle());
		return sb.append(")").toString();
	}

	public void setFillBackgroundColor(final boolean fill) {
		if (fill) {
			addStyleName("fill-background-color");
		} else {
			removeStyleName("fill-background-color");
		}
	}

	/**
	 * By default this never blocks a disconnect.
	 */
	public boolean onBeforeDisconnect(final BaseAction<?> currentAction) {
		return true;
	}

}
