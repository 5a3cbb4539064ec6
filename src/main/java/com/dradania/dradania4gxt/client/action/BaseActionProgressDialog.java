package com.dradania.dradania4gxt.client.action;

import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.log.BaseLogger;
import com.dradania.dradania4gxt.client.ui.popup.MyMessageBox;
import com.google.gwt.user.client.Timer;
import com.sencha.gxt.fx.client.DragEndEvent;
import com.sencha.gxt.widget.core.client.box.ProgressMessageBox;

/**
 * This class is responsible of displaying a progress dialog while a
 * long-lasting background job is running
 */
public class BaseActionProgressDialog {

	private static final BaseLogger LOG = BaseLogger.getLog(BaseActionProgressDialog.class);

	/** The instance. */
	private static BaseActionProgressDialog instance;

	/** The message box. */
	private final ProgressMessageBox messageBox;

	private int incrementIndex;

	private Timer timeoutTimer;

	/** should enable timeout. */
	private boolean enableTimeout;

	private String message;

	public static final String DEFAULT_TITLE = "Loading..."; //$NON-NLS-1$
	public static final String DEFAULT_MESSAGE = "Please wait..."; //$NON-NLS-1$
	public static final String UPDATE_PROGRESS_TEXT = "{0}% Complete"; //$NON-NLS-1$

	/**
	 * Creates a new instance of the progress dialog.
	 */
	private BaseActionProgressDialog() {

		messageBox = new ProgressMessageBox(DEFAULT_TITLE);
		setMessage(DEFAULT_MESSAGE);
		messageBox.setModal(true);
		messageBox.setMinWidth(300);
		incrementIndex = 0;
		messageBox.getDraggable().addDragEndHandler(new DragEndEvent.DragEndHandler() {

			@Override
			public void onDragEnd(DragEndEvent event) {
				// Dragging closes the dialog only when no chain step is counted, i.e. it is open
				// with nothing in progress.
				if (nbStepToIgnore == 0 && incrementIndex == 0) {
					close();
				}

			}
		});

		// No buttons on the progress message box
		messageBox.setPredefinedButtons();
	}

	/**
	 * Returns the dialog instance.
	 * 
	 * @return Returns the global dialog instance
	 */
	public static BaseActionProgressDialog get() {
		// The instance is created lazily on first use and shared by all actions.
		if (instance == null) {
			instance = new BaseActionProgressDialog();
		}
		return instance;
	}

	/**
	 * Sets the dialog title.
	 * 
	 * @param title
	 *            Dialog title
	 */
	public void setTitle(String title) {
		messageBox.setTitle(title);
	}

	/**
	 * Sets the dialog message.
	 * 
	 * @param message
	 *            Dialog message
	 */
	public void setMessage(String message) {
		this.message = message;
		messageBox.setMessage(message);
	}

	/**
	 * Method getMessage.
	 * 
	 * @return String
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * Method setProgressText.
	 * 
	 * @param progressText
	 *            String
	 */
	public void setProgressText(String progressText) {
		messageBox.setProgressText(progressText);
	}

	/**
	 * Gets the title.
	 *
	 * @return the title
	 */
	public String getTitle() {
		return messageBox.getTitle();
	}

	/**
	 * Gets the progress text.
	 *
	 * @return the progress text
	 */
	public String getProgressText() {
		return messageBox.getProgressText();
	}

	/**
	 * Checks if is enable timeout.
	 *
	 * @return true, if is enable timeout
	 */
	public boolean isEnableTimeout() {
		return enableTimeout;
	}

	/**
	 * Sets the enable timeout.
	 *
	 * @param enableTimeout
	 *            the new enable timeout
	 */
	public void setEnableTimeout(boolean enableTimeout) {
		this.enableTimeout = enableTimeout;
	}

	/**
	 * Updates the progress counter.
	 * 
	 * @param action
	 *            The action responsible for displaying this progress message
	 * @param message
	 *            Progress message
	 */
	public void increment(final BaseAction<?> action, final String message) {
		// incrementIndex++ is evaluated only when nbStepToIgnore is 0, because && short-circuits.
		// Steps started while steps are being ignored therefore neither advance the counter nor
		// reopen the dialog.
		boolean isFirstAction = nbStepToIgnore == 0 && incrementIndex++ == 0;

		if (isFirstAction) {
			setTitle(DEFAULT_TITLE);
			setProgressText(""); //$NON-NLS-1$

			show();
		}

		// Any pending timeout from the previous step is cancelled before a new one is armed, so at
		// most one timer is pending.
		resetTimeoutTimer();

		if (enableTimeout) {
			timeoutTimer = new Timer() {

				@Override
				public void run() {
					LOG.info("Action [" + message + "] timeout."); //$NON-NLS-1$ //$NON-NLS-2$
					action.stopBecauseOfTimeout();
					MyMessageBox.alert("Action Timeout", //$NON-NLS-1$
							"Action [" + message + "] Timeout. Please verify your internet connection. Reconnect and contact an administrator if the problem persists.", //$NON-NLS-1$ //$NON-NLS-2$
							null);
				}
			};
			timeoutTimer.schedule(DkMain.config().getActionTimeoutMilliseconds());
		}

		// The fraction is steps started over chain steps, e.g. 2 of 5 gives 0.4.
		messageBox.updateProgress((double) incrementIndex / ActionChainExecution.get().getNumberOfSteps(), message);
		messageBox.toFront();
	}

	/**
	 * These are step ends that must not close the dialog. endStep adds to the count and close
	 * resets it to 0.
	 */
	protected int nbStepToIgnore = 0;

	/**
	 * Reset the timeout timer
	 */
	public void resetTimeoutTimer() {
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}

	/**
	 * Ends the current step. The dialog is closed once no step is left to
	 * ignore and all steps of the chain were reached.
	 * 
	 * @param nbStepToIgnoreAdded
	 *            number of steps to add to the steps to ignore
	 */
	public void endStep(int nbStepToIgnoreAdded) {
		resetTimeoutTimer();
		nbStepToIgnore += nbStepToIgnoreAdded;
		// If nothing is ignored there is no decrement. Otherwise one ignored step is used up, e.g.
		// 2 becomes 1 and the dialog stays open. The dialog closes only once that count is 0 and
		// incrementIndex has reached the chain's step count.
		if ((nbStepToIgnore == 0 || --nbStepToIgnore == 0) && incrementIndex >= ActionChainExecution.get().getNumberOfSteps()) {
			messageBox.updateProgress(1, UPDATE_PROGRESS_TEXT);
			close();
		}
	}

	/**
	 * Display the global progress indicator.
	 */
	private void show() {
		messageBox.show();
	}

	/**
	 * Close the global progress indicator.
	 */
	public void close() {
		// Counters are zeroed so the next increment counts as a first action and shows the dialog
		// again.
		incrementIndex = 0;
		nbStepToIgnore = 0;
		if (messageBox.getProgressBar() != null) {
			messageBox.getProgressBar().reset();
		}
		resetTimeoutTimer();
		if (messageBox.isVisible()) {
			messageBox.hide();
		}
	}

	/**
	 * Calls close().
	 */
	public void reset() {
		close();
	}

	public int getNbStepToIgnore() {
		return nbStepToIgnore;
	}

}
