package com.dradania.dradania4gxt.client.action;

import com.dradania.commons.shared.utils.DkStringUtils;
import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.action.ActionChainExecution.ExecutionStatus;
import com.dradania.dradania4gxt.client.log.BaseLogger;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.Timer;

/**
 * Base class for all actions.
 * 
 * @param <T>
 *            Action return type
 */
public abstract class BaseAction<T> {

	/** Log */
	protected static final BaseLogger LOG = BaseLogger.getLog(BaseAction.class);

	/** Base time format */
	protected final NumberFormat timeFormat = NumberFormat.getFormat("#,##0"); //$NON-NLS-1$
	/** Base step format */
	protected final NumberFormat stepFormat = NumberFormat.getFormat("#00"); //$NON-NLS-1$

	private String chainActionExecutionId;

	private boolean showProgress;

	/** Should enable timeout. */
	private boolean enableTimeout = true;

	/** The progress message. */
	protected String progressMessage;

	/**
	 * This is the next action in the same chain, run after this one succeeds.
	 */
	private BaseAction<?> chainAction = null;

	/** Chain action (parent) */
	private BaseAction<?> parentChainAction;

	/**
	 * If the current chain actions includes among others a chain action
	 * creator, then the next execution action will be null until the chain
	 * action creator is invoked.<br/>
	 * 
	 * After creating the action sequence from the creator,
	 * <code>nextExecutionAction</code> will be set
	 */
	private BaseAction<?> nextExecutionAction;

	/**
	 * Action that must be the chain of the last action of the actions
	 * <b>NEXTLY</b> created by the chainActionCreator associated with this
	 * action.
	 */
	private BaseAction<?> nextExecutionChainAction;

	/** Chain action creator if any */
	protected ChainActionCreator chainActionCreator;

	/** Result */
	private T result;

	/**
	 * Maintain the parameters
	 * 
	 * @param progressMessage
	 *            Sets a progress message (internationalized string)
	 */
	public BaseAction(String progressMessage) {
		// Progress is shown unless stated otherwise.
		this(progressMessage, true);
	}

	/**
	 * Creates the command
	 * 
	 * @param progressMessage
	 *            Sets a progress message (internationalized string)
	 * @param showProgress
	 *            the show progress
	 */
	public BaseAction(String progressMessage, boolean showProgress) {
		this.progressMessage = progressMessage;
		this.showProgress = showProgress;
	}

	/**
	 * Running the command. This method is invoked from the timer and should not
	 * be invoked explicitly elsewhere.
	 */
	protected abstract void run();

	/**
	 * Checks if is a action is currently running.
	 * 
	 * @return true, if is command running
	 */
	public static final boolean isChainRunning() {
		// Chain state is held by the shared execution object, not by each action.
		return ActionChainExecution.get().isChainRunning();
	}

	/**
	 * Executes this action.
	 * 
	 * @return the execution status
	 */
	public final ExecutionStatus execute() {
		return execute(false);
	}

	/**
	 * Executes this action.
	 * 
	 * @param createChainActionCreatorIfAlreadyRunning
	 *            passed to the chain execution when the action is started
	 * @return the execution status
	 */
	public final ExecutionStatus execute(boolean createChainActionCreatorIfAlreadyRunning) {
		// The chain execution decides whether this action runs now. The status is returned to the
		// caller whatever the branch.
		ExecutionStatus status = ActionChainExecution.get().onActionStarted(this, createChainActionCreatorIfAlreadyRunning);

		if (ExecutionStatus.CANCELED.equals(status) || ExecutionStatus.ERROR_1.equals(status) || ExecutionStatus.ERROR_2.equals(status)
				|| ExecutionStatus.ERROR_3.equals(status)) {
			// Nothing to do
		} else if (ExecutionStatus.POSTPONED.equals(status)) {
			// Another chain is running, so this action is queued. A creator that returns it is
			// attached to the running chain's last action, and it executes once that chain has
			// ended.
			BaseAction<?> lastChainAction = ActionChainExecution.get().getRunningAction().getLastChainAction();

			final BaseAction<?> action = this;
			lastChainAction.setChainActionCreator(new ChainActionCreator() {
				@Override
				public BaseAction<?> getCreatedActions() {
					return action;
				}
			}, false);
		} else {
			// The dialog is closed at chain start so its step counters restart from 0.
			if (ExecutionStatus.CHAIN_STARTING.equals(status)) {
				String nbStep = stepFormat.format(ActionChainExecution.get().getNumberOfSteps());
				String stepName = this.debugName();

				LOG.debug(DkStringUtils.format("[CMD] === [START] === CHAIN ACTION -- nbSteps=[%s] -- firstStep=[%s]", nbStep, stepName)); //$NON-NLS-1$

				BaseActionProgressDialog.get().close();
			}

			// Set progress
			if (isShowProgress()) {
				// This must precede increment, which reads the flag to decide whether to arm the
				// timeout timer.
				BaseActionProgressDialog.get().setEnableTimeout(enableTimeout);
				BaseActionProgressDialog.get().increment(this, progressMessage);
			}

			if (LOG.isDebugEnabled()) {
				// stepFormat pads to two digits, e.g. 3 becomes "03" and 123 stays "123".
				String indexStr = stepFormat.format(ActionChainExecution.get().getIncrementIndex());
				String nbStep = stepFormat.format(ActionChainExecution.get().getNumberOfSteps());
				String stepName = this.debugName();

				LOG.debug(DkStringUtils.format("[CMD] --- [START STEP] - index=[%s/%s] - step=[%s]", indexStr, nbStep, stepName)); //$NON-NLS-1$
			}

			try {
				// Delay before the real execution
				Timer timer = new Timer() {
					public void run() {
						try {
							BaseAction.this.run();

						} catch (Throwable t) {
							onClientActionRunningException(t);
						}

					}
				};
				timer.schedule(DkMain.config().getActionDelayBeforeRunMilliseconds());
			} catch (Throwable t) {
				onClientActionRunningException(t);
			}

		}
		return status;
	}

	/**
	 * On client action running exception.
	 * 
	 * @param t
	 *            the t
	 */
	public void onClientActionRunningException(Throwable t) {
		// if there is an asynchronous call context... Throw the exception in
		// this call context
		if (this instanceof HasProxyAsyncCallback) {
			// Actions with a proxy callback also forward the failure to it. The error handler and
			// onFailure run in every case.
			LOG.error(DkStringUtils.format("ERROR IN ACTION : [%s]", debugName()), t); //$NON-NLS-1$
			((HasProxyAsyncCallback) this).getProxyAsyncCallback().onFailure(t);
		}

		DkMain.errorHandler().handle(this, t);
		onFailure(t);
	}

	/**
	 * On failure.
	 * 
	 * @param caught
	 *            the exception
	 */
	public void onFailure(Throwable caught) {
		// This ends the whole chain, not only this step. Overrides should keep that call.
		ActionChainExecution.get().endChainExecution();
	}

	/**
	 * On success.
	 */
	public void onSuccess() {
		onSuccess(null);
	}

	/**
	 * On success in which a result can be retrieved.
	 * 
	 * @param result
	 *            Sets the on success result.
	 */
	public void onSuccess(final T result) {
		// The result is stored before the state checks, so it is kept even for a stopped or paused
		// chain. The next action reads it through getPreviousActionResult.
		setResult(result);
		// Stopped ends the chain here. Paused returns without ending, and resumeChain later calls
		// onSuccess again. Timeout returns because stopBecauseOfTimeout already ended the chain.
		if (ActionChainExecution.get().isChainStopped()) {
			ActionChainExecution.get().endChainExecution();
			LOG.debug(DkStringUtils.format("[CMD] === [END - STOPPED] === CHAIN ACTION Execution took [%s] [msec]",
					timeFormat.format(System.currentTimeMillis() - ActionChainExecution.get().getChainStartTime())));

			return;
		}

		if (ActionChainExecution.get().isChainPaused()) {
			LOG.debug(DkStringUtils.format("[CMD] === [CHAIN PAUSED] === CHAIN ACTION was paused.")); //$NON-NLS-1$
			return;
		}

		if (ActionChainExecution.get().isChainTimeout()) {
			LOG.debug(DkStringUtils.format("Action step=[%s] took=[%s] [msec] - timeout=[%s] [msec] was successful but ignored because of timeout.", //$NON-NLS-1$
					debugName(), timeFormat.format(System.currentTimeMillis() - ActionChainExecution.get().getCurrentActionStartTime()), //$NON-NLS-1$
					timeFormat.format(DkMain.config().getActionTimeoutMilliseconds())));
			return;
		}

		// The next step is run after a configured delay
		Timer timer = new Timer() {

			@Override
			public void run() {
				// A creator is consulted only when no chain action exists. It is cleared once
				// called, so it runs at most once. The created sequence gets
				// nextExecutionChainAction appended at its end.
				if (null == getChainAction() && null != chainActionCreator) {
					nextExecutionAction = chainActionCreator.getCreatedActions();
					chainActionCreator = null;

					if (null != nextExecutionAction) {
						nextExecutionAction.setLastChainAction(nextExecutionChainAction);
					}
				}

				if (LOG.isDebugEnabled()) {
					String indexStr = stepFormat.format(ActionChainExecution.get().getIncrementIndex());
					String nbStep = stepFormat.format(ActionChainExecution.get().getNumberOfSteps());
					String nbIgnoredStep = String.valueOf(BaseActionProgressDialog.get().getNbStepToIgnore());
					String timeToExecute = timeFormat.format(System.currentTimeMillis()
							- ActionChainExecution.get().getCurrentActionStartTime());
					String stepName = debugName();
					String nextStepName = null != getChainAction() ? getChainAction().debugName() : null != nextExecutionAction ? nextExecutionAction
							.debugName() : "NO NEXT STEP"; //$NON-NLS-1$

					LOG.debug(DkStringUtils
							.format("[CMD] --- [END   STEP] - index=[%s/%s] - ign=[%s] - took=[%s] [msec] - step=[%s] - next step=[%s]", indexStr, nbStep, nbIgnoredStep, timeToExecute, stepName, nextStepName)); //$NON-NLS-1$
				}

				if (isShowProgress()) {
					BaseActionProgressDialog.get().endStep(0);
				}

				if (null != getChainAction()) {
					getChainAction().execute();
				} else {
					// The end time is taken before endChainExecution, so ending the chain is not
					// counted in the duration.
					long timeEnd = System.currentTimeMillis();
					// An index above 0 and below the step count means fewer steps ran than were
					// counted.
					if (ActionChainExecution.get().getIncrementIndex() > 0
							&& ActionChainExecution.get().getIncrementIndex() < ActionChainExecution.get().getNumberOfSteps()) {
						LOG.debug("[CMD] --- [INFO] - CHAIN ACTION was cut by a chain action creator."); //$NON-NLS-1$
					}

					ActionChainExecution.get().endChainExecution();
					LOG.debug(DkStringUtils.format("[CMD] === [END] === CHAIN ACTION Execution took [%s] [msec]", //$NON-NLS-1$
							timeFormat.format(timeEnd - ActionChainExecution.get().getChainStartTime())));

					// The chain is ended before the created actions execute, so they start after
					// the current chain is closed.
					if (null != nextExecutionAction) {
						LOG.debug("[CMD] --- [INFO] --- CHAIN ACTION created from chain action creator."); //$NON-NLS-1$
						nextExecutionAction.execute();
					}
				}
			}
		};
		timer.schedule(DkMain.config().getActionDelayBeforeNewtActionExecutionMilliseconds());
	}

	/**
	 * This method can be invoked to pause the chain.
	 */
	public void pauseChain() {
		ActionChainExecution.get().setChainPaused(true);
	}

	/**
	 * This method can be invoked to stop the chain.
	 */
	public void stopChain() {
		ActionChainExecution.get().setChainStopped(true);
	}

	/**
	 * Stop because of timeout
	 */
	public void stopBecauseOfTimeout() {
		ActionChainExecution.get().setChainTimeout(true);
		ActionChainExecution.get().endChainExecution();
		LOG.debug(DkStringUtils.format("[CMD] === [END - ACTION TIMEOUT] === CHAIN ACTION Execution took [%s] [msec]",
				timeFormat.format(System.currentTimeMillis() - ActionChainExecution.get().getChainStartTime())));
	}

	/**
	 * This method should be called when paused chain should be resumed
	 * 
	 * @param result
	 *            the result passed to onSuccess
	 */
	public void resumeChain(T result) {

		// A stopped chain is never resumed. A chain that is not paused only logs an error and
		// still goes on to onSuccess.
		if (ActionChainExecution.get().isChainStopped()) {
			LOG.error("[CMD] ====== [ERROR] === A Stopped Chain cannot be resumed. Use pauseChain() instead."); //$NON-NLS-1$
			return;
		}

		if (!ActionChainExecution.get().isChainPaused()) {
			LOG.error("[CMD] ====== [ERROR] === A not paused Chain cannot be resumed."); //$NON-NLS-1$
		}

		LOG.debug(DkStringUtils.format("[CMD] === [CHAIN RESUMED] === CHAIN ACTION was resumed after a pause.")); //$NON-NLS-1$
		ActionChainExecution.get().setChainPaused(false);
		this.onSuccess(result);
	}

	/**
	 * Return the action result of the previous action or null
	 * 
	 * @return result of parentAction
	 */
	public <X> X getPreviousActionResult() {
		if (this.getParentChainAction() == null) {
			return null;
		}
		// This is an unchecked cast; the type the caller expects is not verified here.
		return (X) this.getParentChainAction().getResult();
	}

	/**
	 * Return the debug name of the action. This name will appear in the console
	 * logs
	 * 
	 * @return debug name of the action
	 */
	public String debugName() {
		// This defaults to the progress message, which may be null.
		return progressMessage;
	}

	/**
	 * This method will set a chain action creator on the last chain action of
	 * the current action
	 * 
	 * @param chainActionCreator
	 *            chainActionCreator to set on last chain action
	 */
	public void setLastChainActionCreator(ChainActionCreator chainActionCreator) {
		getLastChainAction().setChainActionCreator(chainActionCreator, false);
	}

	/**
	 * At the end of the action execution, the given chainActionCreator will be
	 * invoked. The actions created by the creator method will be run when action
	 * is terminated.
	 * 
	 * @param chainActionCreator
	 *            Chain action creator
	 * @param addThisChainActionsAsNextExecutionLastChainActions
	 *            In order to complete the last actions of the next action
	 *            execution sequences, we consider all current action chain
	 *            actions as next execution last chain actions
	 */
	public void setChainActionCreator(ChainActionCreator chainActionCreator, boolean addThisChainActionsAsNextExecutionLastChainActions) {
		if (this.chainActionCreator != null) {
			LOG.warn(DkStringUtils.format("Setting a chain action creator in an action [%s] which already has one. ", //$NON-NLS-1$
					this.debugName()));
		}

		// With true, the current chain action is detached and kept to run after the created
		// actions. With false, an existing chain action wins and the creator is never called (see
		// run below).
		if (addThisChainActionsAsNextExecutionLastChainActions) {
			setNextExecutionLastChainAction(this.getChainAction());
			this.chainAction = null;
		} else {
			if (getChainAction() != null) {
				LOG
						.warn(DkStringUtils
								.format("Setting a ChainActionCreator in action : [%s] but this action has already a chain action : [%s]. So the given ChainActionCreator won't be executed.", //$NON-NLS-1$
										this.debugName(), this.chainAction.debugName()));
			}
		}
		this.chainActionCreator = chainActionCreator;
	}

	/**
	 * Sets the chain action.
	 * 
	 * @param chainAction
	 *            the new chain action
	 */
	protected void setChainAction(BaseAction<?> chainAction) {
		// A null argument leaves the current chain action unchanged. The parent link lets the next
		// action read this action's result.
		if (chainAction != null) {
			if (this.getChainAction() != null) {
				LOG.warn(DkStringUtils
						.format("Be careful, you are adding a chain action [%s] to this action [%s] which already has a chain action [%s]. So the already existing chain action will be overridden.", //$NON-NLS-1$
								chainAction.debugName(), this.debugName(), this.getChainAction().debugName()));
			}

			this.chainAction = chainAction;

			if (chainActionCreator != null) {
				LOG
						.warn(DkStringUtils
								.format("Be careful, you are adding a chain action [%s] to this action [%s] which already has a ChainActionCreator. It will prevent this ChainActionCreator to be executed.", //$NON-NLS-1$
										chainAction.debugName(), this.debugName()));
				LOG
						.warn("You can add last chain actions to the actions chain that will be created by the current action ChainActionCreator with method : setNextExecutionLastChainAction(BaseAction)}"); //$NON-NLS-1$
			}

			chainAction.setParentChainAction(this);
		}
	}

	/**
	 * Gets the last chain action.
	 * 
	 * @return the last chain action
	 */
	public BaseAction<?> getLastChainAction() {
		// This follows chainAction links to the end and returns this when there is no chain. Only
		// a direct self-link is refused (setLastChainAction).
		BaseAction<?> action = chainAction;
		if (action == null) {
			return this;
		}
		while (action.getChainAction() != null) {
			action = action.getChainAction();
		}
		return action;
	}

	/**
	 * Once all actions of the next action sequence of the chain are created,
	 * the given action is executed at the end of the chain
	 * 
	 * @param chainAction
	 *            chain action
	 */
	public void setNextExecutionLastChainAction(BaseAction<?> chainAction) {
		// The first call stores the action. Later calls append to its end, so call order is run
		// order.
		if (null == nextExecutionChainAction) {
			nextExecutionChainAction = chainAction;
		} else {
			nextExecutionChainAction.getLastChainAction().setChainAction(chainAction);
		}
	}

	/**
	 * Sets a chain action on the last chain action of current action
	 * 
	 * @param chainAction
	 *            the new last chain action
	 */
	public void setLastChainAction(BaseAction<?> chainAction) {
		if (equals(chainAction)) {
			LOG.error("Setting chain action equal to this. -> will lead to non terminable loop. Setting ignored"); //$NON-NLS-1$
		} else {
			getLastChainAction().setChainAction(chainAction);
		}
	}

	/**
	 * Gets the progress message.
	 * 
	 * @return the progress message
	 */
	public String getProgressMessage() {
		return progressMessage;
	}

	/**
	 * Checks if is action stopped.
	 * 
	 * @return true, if is action stopped
	 */
	public boolean isChainStopped() {
		return ActionChainExecution.get().isChainStopped();
	}

	/**
	 * Checks if is action has timeout
	 * 
	 * @return true, if is action has timeout
	 */
	public boolean isChainTimeout() {
		return ActionChainExecution.get().isChainTimeout();
	}

	/**
	 * Checks if current action chain is paused
	 * 
	 * @return true, if is action paused
	 */
	public boolean isChainPaused() {
		return ActionChainExecution.get().isChainPaused();
	}

	/**
	 * Gets the result of this action.
	 * 
	 * @return Result
	 */
	public T getResult() {
		return result;
	}

	/**
	 * Sets the result of this action.
	 * 
	 * @param result
	 *            Result
	 */
	public void setResult(T result) {
		this.result = result;
	}

	/**
	 * Gets the parent chain action.
	 * 
	 * @return the parent chain action
	 */
	public BaseAction<?> getParentChainAction() {
		return parentChainAction;
	}

	/**
	 * Sets the parent chain action.
	 * 
	 * @param parentChainAction
	 *            the new parent chain action
	 */
	public void setParentChainAction(BaseAction<?> parentChainAction) {
		this.parentChainAction = parentChainAction;
	}

	/**
	 * Checks if is should show progress.
	 * 
	 * @return true, if is should show progress
	 */
	public boolean isShowProgress() {
		return showProgress;
	}

	/**
	 * Sets the should show progress.
	 * 
	 * @param showProgress
	 *            the new should show progress
	 */
	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	/**
	 * Checks if timeout is enabled.
	 * 
	 * @return true, if timeout is enabled
	 */
	public boolean isEnableTimeout() {
		return enableTimeout;
	}

	/**
	 * Sets whether timeout is enabled.
	 * 
	 * @param enableTimeout
	 *            true to enable timeout
	 */
	public void setEnableTimeout(boolean enableTimeout) {
		this.enableTimeout = enableTimeout;
	}

	/**
	 * Gets the chain action.
	 * 
	 * @return the chain action
	 */
	public BaseAction<?> getChainAction() {
		return chainAction;
	}

	/**
	 * Gets the chain action execution id.
	 * 
	 * @return the chain action execution id
	 */
	public String getChainActionExecutionId() {
		return chainActionExecutionId;
	}

	/**
	 * Sets the chain action execution id.
	 * 
	 * @param chainActionExecutionId
	 *            the new chain action execution id
	 */
	public void setChainActionExecutionId(String chainActionExecutionId) {
		this.chainActionExecutionId = chainActionExecutionId;
	}

}
