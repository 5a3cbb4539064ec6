/*
 * Holds one mutable set of application settings: connection and default-screen flags, action
 * timings in milliseconds, and layout sizes for the application, grids, combo boxes, popups and
 * form labels. DkMain builds it in its deferred initialization through the overridable
 * createConfiguration, after the error handler and model and before the GUI and main controller.
 * It then hands it out statically through DkMain.config(), which returns null until that deferred
 * step has run. Every field has a getter and a setter, and no setter checks its argument, so zero
 * or negative values are stored as given.
 */
package com.dradania.dradania4gxt.client;

/**
 * All kinds of configuration parameters, mainly UI dimensions
 *
 *
 */
public class BaseConfiguration {

	/**
	 * Defaults to true; the getter keeps the "is" prefix while the setter drops it, as
	 * setStandalone.
	 */
	private boolean isStandalone = true;
	private boolean embeddedReconnectionAuthorized = true;
	/**
	 * Defaults to true, so a password is assumed needed unless a subclass or caller turns it off.
	 */
	private boolean connectionNeedingPassword = true;
	/**
	 * Both default-screen flags start false, so neither login nor disconnect reloads the default
	 * screen unless set.
	 */
	private boolean loadDefaultScreenAfterEachLogin = false;
	private boolean loadDefaultScreenAfterDisconnect = false;

	/**
	 * 60000 milliseconds is a sixty-second default limit per action.
	 */
	private int actionTimeoutMilliseconds = 60000;
	/**
	 * Default width of 1280; this and the other size fields are plain ints with no unit conversion
	 * here.
	 */
	private int applicationWidth = 1280;
	private int editorGridHeight = 211;
	private int dynamicComboboxWidth = 450;
	private int popupWidth = 650;
	/**
	 * Default 800 milliseconds of delay before an asynchronous combo box query.
	 */
	private int asyncComboboxQueryDelayMilliseconds = 800;
	/**
	 * Both action delays default to 10 milliseconds; the field name is used as spelled in its
	 * getter and setter.
	 */
	private int actionDelayBeforeNewtActionExecutionMilliseconds = 10;
	private int actionDelayBeforeRunMilliseconds = 10;

	/**
	 * The label width for forms defaults to 180; forms with 3 or more columns use the narrower
	 * formMoreThan3ColumnsLabelWidth of 120.
	 */
	private int formLabelWidth = 180;
	private int formMoreThan3ColumnsLabelWidth = 120;

	/**
	 * @param isStandalone
	 *          standalone
	 */
	public void setStandalone(final boolean isStandalone) {
		// Stores the flag as given; later calls overwrite earlier ones, since the class keeps no
		// history or lock.
		this.isStandalone = isStandalone;
	}

	/**
	 * @param embeddedReconnectionAuthorized
	 *          embeddedReconnectionAuthorized
	 */
	public void setEmbeddedReconnectionAuthorized(final boolean embeddedReconnectionAuthorized) {
		this.embeddedReconnectionAuthorized = embeddedReconnectionAuthorized;
	}

	/**
	 * @param connectionNeedingPassword
	 *          connectionNeedingPassword
	 */
	public void setConnectionNeedingPassword(final boolean connectionNeedingPassword) {
		this.connectionNeedingPassword = connectionNeedingPassword;
	}

	/**
	 * @param loadDefaultScreenAfterEachLogin
	 *          loadDefaultScreenAfterEachLogin
	 */
	public void setLoadDefaultScreenAfterEachLogin(final boolean loadDefaultScreenAfterEachLogin) {
		this.loadDefaultScreenAfterEachLogin = loadDefaultScreenAfterEachLogin;
	}

	/**
	 * @param loadDefaultScreenAfterDisconnect
	 *          loadDefaultScreenAfterDisconnect
	 */
	public void setLoadDefaultScreenAfterDisconnect(final boolean loadDefaultScreenAfterDisconnect) {
		this.loadDefaultScreenAfterDisconnect = loadDefaultScreenAfterDisconnect;
	}

	/**
	 * @param applicationWidth
	 *          applicationWidth
	 */
	public void setApplicationWidth(final int applicationWidth) {
		// Accepts any int, including zero or negative widths.
		this.applicationWidth = applicationWidth;
	}

	/**
	 * @param editorGridHeight
	 *          editorGridHeight
	 */
	public void setEditorGridHeight(final int editorGridHeight) {
		this.editorGridHeight = editorGridHeight;
	}

	/**
	 * @param dynamicComboboxWidth
	 *          dynamicComboboxWidth
	 */
	public void setDynamicComboboxWidth(final int dynamicComboboxWidth) {
		this.dynamicComboboxWidth = dynamicComboboxWidth;
	}

	/**
	 * @return standalone
	 */
	public boolean isStandalone() {
		return this.isStandalone;
	}

	/**
	 * @return embeddedReconnectionAuthorized
	 */
	public boolean isEmbeddedReconnectionAuthorized() {
		return this.embeddedReconnectionAuthorized;
	}

	/**
	 * @return connectionNeedingPassword
	 */
	public boolean isConnectionNeedingPassword() {
		return this.connectionNeedingPassword;
	}

	/**
	 * @return loadDefaultScreenAfterEachLogin
	 */
	public boolean loadDefaultScreenAfterEachLogin() {
		// The accessor has the same name as its field and no "is" or "get" prefix, so callers read
		// it as config().loadDefaultScreenAfterEachLogin().
		return this.loadDefaultScreenAfterEachLogin;
	}

	/**
	 * @return loadDefaultScreenAfterDisconnect
	 */
	public boolean loadDefaultScreenAfterDisconnect() {
		// Named like its field as well, without a getter prefix.
		return this.loadDefaultScreenAfterDisconnect;
	}

	/**
	 * @return applicationWidth
	 */
	public int getApplicationWidth() {
		return this.applicationWidth;
	}

	/**
	 * @return editorGridHeight
	 */
	public int getEditorGridHeight() {
		return this.editorGridHeight;
	}

	/**
	 * @return dynamicComboboxWidth
	 */
	public int getDynamicComboboxWidth() {
		return this.dynamicComboboxWidth;
	}

	/**
	 * @return popupWidth
	 */
	public int getPopupWidth() {
		return this.popupWidth;
	}

	/**
	 * @param popupWidth
	 *          popupWidth
	 */
	public void setPopupWidth(final int popupWidth) {
		// Overwrites the 650 default with no range check.
		this.popupWidth = popupWidth;
	}

	/**
	 * @return asyncComboboxQueryDelayMilliseconds
	 */
	public int getAsyncComboboxQueryDelayMilliseconds() {
		return this.asyncComboboxQueryDelayMilliseconds;
	}

	/**
	 * @param asyncComboboxQueryDelayMilliseconds
	 *          asyncComboboxQueryDelayMilliseconds
	 */
	public void setAsyncComboboxQueryDelayMilliseconds(final int asyncComboboxQueryDelayMilliseconds) {
		// Replaces the 800 millisecond default; a zero stores a zero delay.
		this.asyncComboboxQueryDelayMilliseconds = asyncComboboxQueryDelayMilliseconds;
	}

	/**
	 * @return actionDelayBeforeNewtActionExecutionMilliseconds
	 */
	public int getActionDelayBeforeNewtActionExecutionMilliseconds() {
		return this.actionDelayBeforeNewtActionExecutionMilliseconds;
	}

	/**
	 * @param actionDelayBeforeNewtActionExecutionMilliseconds
	 *          actionDelayBeforeNewtActionExecutionMilliseconds
	 */
	public void setActionDelayBeforeNewtActionExecutionMilliseconds(final int actionDelayBeforeNewtActionExecutionMilliseconds) {
		// The stored value is returned unchanged by the getter of the same spelling.
		this.actionDelayBeforeNewtActionExecutionMilliseconds = actionDelayBeforeNewtActionExecutionMilliseconds;
	}

	/**
	 * @return actionDelayBeforeRunMilliseconds
	 */
	public int getActionDelayBeforeRunMilliseconds() {
		return this.actionDelayBeforeRunMilliseconds;
	}

	/**
	 * @param actionDelayBeforeRunMilliseconds
	 *          actionDelayBeforeRunMilliseconds
	 */
	public void setActionDelayBeforeRunMilliseconds(final int actionDelayBeforeRunMilliseconds) {
		// Overwrites the 10 millisecond default with no range check.
		this.actionDelayBeforeRunMilliseconds = actionDelayBeforeRunMilliseconds;
	}

	/**
	 * @return actionTimeoutMilliseconds
	 */
	public int getActionTimeoutMilliseconds() {
		return this.actionTimeoutMilliseconds;
	}

	/**
	 * @param actionTimeoutMilliseconds
	 *          actionTimeoutMilliseconds
	 */
	public void setActionTimeoutMilliseconds(final int actionTimeoutMilliseconds) {
		// Stored as an int, so the largest value it can hold is about 24.8 days in milliseconds.
		this.actionTimeoutMilliseconds = actionTimeoutMilliseconds;
	}

	/**
	 * @return formLabelWidth
	 */
	public int getFormLabelWidth() {
		return this.formLabelWidth;
	}

	/**
	 * @param formLabelWidth
	 *          formLabelWidth
	 */
	public void setFormLabelWidth(final int formLabelWidth) {
		// Changes only the default label width; the narrower width for forms with more columns is
		// set separately.
		this.formLabelWidth = formLabelWidth;
	}

	/**
	 * @return formMoreThan3ColumnsLabelWidth
	 */
	public int getFormMoreThan3ColumnsLabelWidth() {
		return this.formMoreThan3ColumnsLabelWidth;
	}

	/**
	 * @param formMoreThan3ColumnsLabelWidth
	 *          formMoreThan3ColumnsLabelWidth
	 */
	public void setFormMoreThan3ColumnsLabelWidth(final int formMoreThan3ColumnsLabelWidth) {
		// Independent of formLabelWidth, so setting it above that width is not prevented.
		this.formMoreThan3ColumnsLabelWidth = formMoreThan3ColumnsLabelWidth;
	}

}
