package com.dradania.dradania4gxt.client.ui.popup;

import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.action.BaseAction;
import com.dradania.dradania4gxt.client.action.BaseAsyncCallback;
import com.dradania.dradania4gxt.shared.bean.ConnectionData;
import com.dradania.dradania4gxt.shared.bean.ConnectionReturnData;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;

/**
 * Connection popup: a login, and a password when the configuration needs one. OK connects
 * through the server; a refused connection reaches the error handler.
 */
public class MyConnectionPopup extends MyFormDialog {

	private final TextField loginField = new TextField();

	private final PasswordField passwordField = new PasswordField();

	/** The action that led to this popup, if any */
	private BaseAction<?> callingAction;

	/**
	 * Builds the popup from the configuration.
	 */
	public MyConnectionPopup() {
		super(false, 1, DisplayableButton.OK, DisplayableButton.CANCEL);
		addField(new FieldLabel(loginField, "Login"));
		if (DkMain.config().isConnectionNeedingPassword()) {
			addField(new FieldLabel(passwordField, "Password"));
		}
	}

	@Override
	public void show() {
		show(null);
	}

	/**
	 * @param callingAction
	 *            the action that led to this popup, shown as the parent of the connection in an
	 *            error report; may be null
	 */
	public void show(final BaseAction<?> callingAction) {
		this.callingAction = callingAction;
		passwordField.clear();
		super.show();
	}

	@Override
	protected String getLabelPopupTitle() {
		return DkMain.i18n().label_connect();
	}

	@Override
	protected void onButtonOkClicked() {
		hide();
		final ConnectionData connectionData = new ConnectionData(loginField.getCurrentValue(),
				DkMain.config().isConnectionNeedingPassword() ? passwordField.getCurrentValue() : null);
		final BaseAction<ConnectionReturnData> connectAction = new BaseAction<ConnectionReturnData>("Connecting...") {
			@Override
			protected void run() {
				DkMain.controller().getRpcUser().connectWithoutSecurity(connectionData, new BaseAsyncCallback<ConnectionReturnData>(this, true) {
					@Override
					public void processSuccess(final ConnectionReturnData result) {
						DkMain.model().setUserLogged(result.getUser());
						DkMain.controller().invalidateUi(false);
					}
				});
			}
		};
		connectAction.setParentChainAction(callingAction);
		if (DkMain.config().loadDefaultScreenAfterEachLogin()) {
			connectAction.setLastChainActionCreator(DkMain.controller().getShowDefaultScreenActionCreator());
		}
		connectAction.execute();
	}

}
