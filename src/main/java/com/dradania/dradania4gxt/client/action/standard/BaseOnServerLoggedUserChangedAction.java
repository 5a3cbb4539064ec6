package com.dradania.dradania4gxt.client.action.standard;

import com.dradania.commons.shared.bean.BaseUser;
import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.action.BaseAction;
import com.dradania.dradania4gxt.client.action.BaseAsyncCallback;

/**
 * Takes the user logged on the server as the client's logged user, then refreshes the UI.
 */
public class BaseOnServerLoggedUserChangedAction extends BaseAction<BaseUser> {

	private BaseOnServerLoggedUserChangedAction() {
		super("Synchronizing the user...");
	}

	/**
	 * @param callingAction
	 *            the action that met the user change, shown as the parent of this one in an
	 *            error report; may be null
	 * @return a new action
	 */
	public static BaseOnServerLoggedUserChangedAction get(final BaseAction<?> callingAction) {
		final BaseOnServerLoggedUserChangedAction action = new BaseOnServerLoggedUserChangedAction();
		action.setParentChainAction(callingAction);
		return action;
	}

	@Override
	protected void run() {
		DkMain.controller().getRpcUser().getSynchronizedCurrentUser(new BaseAsyncCallback<BaseUser>(this, true) {
			@Override
			public void processSuccess(final BaseUser result) {
				DkMain.model().setUserLogged(result);
				DkMain.controller().invalidateUi(false);
			}
		});
	}

}
