package com.dradania.dradania4gxt.client.screen;

import com.dradania.commons.shared.utils.DkIdGenerator;
import com.dradania.commons.shared.utils.DkObjectUtils;
import com.dradania.dradania4gxt.client.action.BaseAction;
import com.dradania.dradania4gxt.client.log.BaseLogger;
import com.dradania.dradania4gxt.client.ui.UIInvalidatable;
import com.sencha.gxt.widget.core.client.ContentPanel;

/**
 * ContentPanel wrapper class element of a screen. Each ContentPanel element
 * that can be reload independently from the main screen must extends
 * ScreenSubPanel. <br/>
 * See {@link Screen} to see useful similarities and differences.
 * 
 */
public abstract class ScreenSubPanel extends ContentPanel
		implements Comparable<ScreenSubPanel>, UIInvalidatable {

	/**
	 * Logger
	 */
	protected final BaseLogger log = BaseLogger.getLog(getClass());

	/**
	 * Defaults to 0, so unset panels tie and keep their registration order after sorting.
	 */
	private int reloadOrder = 0;

	/**
	 * Assigned by Screen when it discovers this panel in its widget hierarchy.
	 */
	private Screen parentScreen;

	/**
	 * This random 8-character id alone drives equals and hashCode. Two instances are therefore
	 * equal only if their ids match, and the contains and remove calls in Screen depend on this.
	 */
	private final String id = DkIdGenerator.generateRandomId(8);

	@Override
	public void baseInvalidateUi() {
		invalidateUi();
	}

	/**
	 * Applies ui changed due to restore of screen from maximized state to
	 * unmaximized state
	 */
	public void onFullScreenChanged() {
		// to be implemented in subclasses if needed
	}

	public void initializeScreenSubPanel(final Object... optionalArgs) {
		// to be implemented in subclasses if needed
	}

	/**
	 * Determines if the subPanel needs to be reloaded after it has been set
	 * invalidated. <br>
	 * Depending on the use case and ergonomical considerations, it may or may
	 * not be necessary to reload a component. Specific cases are : tab is the
	 * nth tab in a tabPanel and has needToBeRealoadedAfterHidden set to true,
	 * data concerned by components of a screen really changed ( exp. a document
	 * was changed by another user between the last reload and the current
	 * reload attempt )
	 * 
	 * @return true if this subPanel needs to be reloaded
	 */
	public abstract boolean needToBeReloaded();

	/**
	 * Reloads subpanel data INTO ui elements of the subpanel
	 * 
	 * @param force
	 *            force this reload regardless of parameters that influence the
	 *            need to reload or not
	 * @param optionalArgs
	 *            : optional arguments for screen to be reloaded
	 */
	public abstract BaseAction<?> getReloadSubPanelAction(final boolean force,
			final Object... optionalArgs);

	/**
	 * Action to be done at the end of the reload of this subpanel, null by
	 * default
	 * 
	 * @param force
	 *            force this reload regardless of parameters that influence the
	 *            need to reload or not
	 * @param optionalArgs
	 *            : optional arguments for screen to be reloaded
	 */
	public BaseAction<?> getEndOfReloadScreenActionForSubPanel(final boolean force,
			final Object... optionalArgs) {
		return null;
	}

	/**
	 * Throws until a Screen has registered this panel through setParentScreen.
	 */
	public final boolean isFirstReloadAfterShow() {
		if (getParentScreen() == null) {
			throw new RuntimeException(
					"Either this ScreenSubPanel was added to a hierarchy that does not contain any screen or this method is calle before the ScreenSubPanel was added to its parent Screen.");
		}
		return getParentScreen().isFirstReloadAfterShow();
	}

	public final int getReloadOrder() {
		return reloadOrder;
	}

	public Screen getParentScreen() {
		return parentScreen;
	}

	public void setParentScreen(final Screen parentScreen) {
		this.parentScreen = parentScreen;
	}

	/**
	 * Set the order in which this {@link ScreenSubPanel} will be reloaded after
	 * Screen initialization, within the Screen. <br/>
	 * If a ScreenSubPanel <i> s1 </i> has a reloadOrder of 1 and another
	 * ScreenSubPanel <i> s2 </i> has a reloadOrder of 2; <i> s1 </i>'s reload
	 * action will be added to the chain of actions before <i> s2 </i>'s reload
	 * action when calling getBaseReloadScreenAction(), thus <i> s1 </i> will be
	 * reloaded before <i> s2 </i>.
	 * 
	 * @param reloadOrder
	 *            int order of reload for this ScreenSubPanel
	 */
	public final void setReloadOrder(final int reloadOrder) {
		this.reloadOrder = reloadOrder;
	}

	/**
	 * This orders by ascending reloadOrder, so 1 sorts before 2. Comparing values instead of
	 * subtracting avoids overflow, for example with Integer.MIN_VALUE against 1. A null argument
	 * sorts before this panel.
	 */
	@Override
	public final int compareTo(final ScreenSubPanel o) {
		if (o == null) {
			return 1;
		} else if (reloadOrder == o.reloadOrder) {
			return 0;
		} else if (reloadOrder < o.reloadOrder) {
			return -1;
		} else {
			return 1;
		}
	}

	/**
	 * Unlike Screen, turning the fill off also adds cancel-fill-background-color, and turning it
	 * on removes that class again.
	 */
	public void setFillBackgroundColor(final boolean fill) {
		if (fill) {
			addStyleName("fill-background-color");
			removeStyleName("cancel-fill-background-color");
		} else {
			removeStyleName("fill-background-color");
			addStyleName("cancel-fill-background-color");
		}
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof ScreenSubPanel && DkObjectUtils
				.equalsWithNull(id, ((ScreenSubPanel) obj).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
