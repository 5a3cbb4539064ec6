package com.dradania.dradania4gxt.client.action;

import com.dradania.commons.shared.utils.DkIdGenerator;
import com.dradania.dradania4gxt.client.log.BaseLogger;

/**
 *<b>*** Internal ***</b><br>
 * Class that represents the execution of an action chain
 *
 *
 */
class ActionChainExecution {

	private static final BaseLogger LOG = BaseLogger.getLog(ActionChainExecution.class);

	/**
	 * A single shared instance. All chain state is global, so only one chain can run at a time.
	 */
	private static ActionChainExecution instance = new ActionChainExecution();

	public static ActionChainExecution get() {
		return instance;
	}

	private ActionChainExecution() {
		// singleton
	}

	/**
	 * A non-null value means a chain is running; endChainExecution resets it to null.
	 */
	private BaseAction<?> runningAction = null;
	private int incrementIndex;
	private int numberOfSteps;

	// number of steps to ignore
	private int nbStepToIgnore;
	private long chainStartTime;
	private long currentActionStartTime;
	private boolean chainStopped;
	private boolean chainTimeout;
	private boolean chainPaused;
	private String executionId;

	/**
	 * Status of a started action regarding the current chain execution
	 */
	public enum ExecutionStatus {

		/**
		 * A chain is currently being executed and the started action belongs to
		 * the running chain
		 */
		RUNNING,

		/**
		 * Chain is starting
		 */
		CHAIN_STARTING,

		/**
		 * ERROR: action can't be added because a chain is actually running and
		 * actionStarted can't be added as chain action. The action is canceled.
		 */
		CANCELED,

		/**
		 * OK: action can't be run immediatly because a chain is actually running;
		 * the action is considered as chain action creator and postponed for run
		 * later.
		 */
		POSTPONED,

		/**
		 * ERROR 1 : A chain is currently executing, but the executionId of the
		 * started chain is not the current one. It is not possible to restart a
		 * previously executed chain
		 */
		ERROR_1,

		/**
		 * ERROR 2 : No chain is currently executed, and the executionId of the
		 * started chain is not null. It is not possible to restart a previously
		 * executed chain
		 */
		ERROR_2,

		/**
		 * ERROR 3
		 */
		ERROR_3;

	}

	/**
	 * Called when an action starts
	 *
	 * @param actionStarted
	 *          actionStarted
	 * @param createChainActionCreatorIfAlreadyRunning
	 *          postpone the action if an action chain is already running
	 * @return ExecutionStatus corresponding to the status of <b>actionStarted</b> and
	 *         of the current chain
	 */
	public ExecutionStatus onActionStarted(final BaseAction<?> actionStarted,
			final boolean createChainActionCreatorIfAlreadyRunning) {

		// Only CHAIN_STARTING and RUNNING change the state of the execution. Every other status
		// leaves it as it was.
		ExecutionStatus ret = null;

		// Check if current action chain is running
		if (this.isChainRunning()) {

			// Current action chain is already running
			if (actionStarted.getChainActionExecutionId() == null) {
				// action can be postponed
				if (createChainActionCreatorIfAlreadyRunning) {
					// Both branches return POSTPONED. They differ only in the warning logged when
					// the last chain action already has a creator.
					if (this.runningAction.getLastChainAction().chainActionCreator != null) {
						LOG.warn(
								"A chain action is already running. A new one can't be started. The action is be added in a chain action creator set at the end of currently running chain but be carefeful because the last chain action of the currently running chain already has a chain action creator.");
						ret = ExecutionStatus.POSTPONED;
					} else {
						LOG.warn(
								"A chain action is already running. A new one can't be started. The action is added in a chain action creator at the end of currently running chain.");
						ret = ExecutionStatus.POSTPONED;
					}
				} else {
					// action can't be postponed
					LOG.error("A chain action is already running. A new one can't be started.");
					ret = ExecutionStatus.CANCELED;
				}
			} else {
				// A matching id means this is the next step of the running chain.
				if (actionStarted.getChainActionExecutionId().equals(this.executionId)) {
					ret = ExecutionStatus.RUNNING;
				} else {
					LOG.error(
							"The action to be started belongs to another chain execution than the current one. It is not possible to restart a chain action that has already been run. Please create new actions objects for each executions. Current chain will be stoped.");
					ret = ExecutionStatus.ERROR_1;
				}
			}

		} else {

			// Current action chain is not running. This starts a new action chain

			if (actionStarted.getChainActionExecutionId() != null) {
				LOG.error(
						"It is not possible to restart a chain action that has already been run. Please create new actions objects for each executions. Chain action won't be started.");
				ret = ExecutionStatus.ERROR_2;
			} else {
				ret = ExecutionStatus.CHAIN_STARTING;
				// Keep this new action as the running action
				this.chainStartTime = System.currentTimeMillis();
				this.runningAction = actionStarted;
				// Each chain run gets a fresh id, and every step below is stamped with it. This is
				// how later steps are recognised as RUNNING.
				this.executionId = DkIdGenerator.generateRandomId(8);

				// mark every action of the chain with the execution id and count steps
				this.numberOfSteps = 0;
				BaseAction<?> nextAction = actionStarted;
				// The starting action is counted too, so a chain A to B to C gives 3 steps. The
				// walk assumes getChainAction() never loops back to an earlier action; otherwise
				// it does not end.
				do {
					nextAction.setChainActionExecutionId(this.executionId);
					this.numberOfSteps++;
					nextAction = nextAction.getChainAction();
				} while (nextAction != null);

				// This is set to 0 here and raised to 1 just below. The steps of a 3-step chain
				// therefore get indices 1, 2 and 3.
				this.incrementIndex = 0;

			}
		}

		// Initialization
		if (ExecutionStatus.CHAIN_STARTING.equals(ret) || ExecutionStatus.RUNNING.equals(ret)) {
			// The stop, timeout and pause flags are cleared at every step, not only at chain
			// start. nbStepToIgnore is not reset here.
			this.incrementIndex++;
			this.chainStopped = false;
			this.chainTimeout = false;
			this.chainPaused = false;
			// For the first step this reuses chainStartTime, so both timestamps are equal when a
			// chain begins.
			this.currentActionStartTime = ExecutionStatus.RUNNING.equals(ret) ? System.currentTimeMillis() : this.chainStartTime;
		}

		return ret;
	}

	/**
	 * Closes the progress dialog and ends the current chain execution
	 */
	public void endChainExecution() {

		// After this call isChainRunning() is false. The counters and timestamps keep their values
		// until the next chain starts.
		BaseActionProgressDialog.get().close();
		this.runningAction = null;
	}

	/**
	 * @return true if a chain is actually running
	 */
	public boolean isChainRunning() {
		return this.runningAction != null;
	}

	/**
	 * @return incrementIndex
	 */
	public int getIncrementIndex() {
		return this.incrementIndex;
	}

	/**
	 * @param incrementIndex
	 *          incrementIndex
	 */
	public void setIncrementIndex(final int incrementIndex) {
		this.incrementIndex = incrementIndex;
	}

	/**
	 * @return numberOfSteps
	 */
	public int getNumberOfSteps() {
		return this.numberOfSteps;
	}

	/**
	 * @param numberOfSteps
	 *          numberOfSteps
	 */
	public void setNumberOfSteps(final int numberOfSteps) {
		this.numberOfSteps = numberOfSteps;
	}

	/**
	 * @return nbStepToIgnore
	 */
	public int getNbStepToIgnore() {
		return this.nbStepToIgnore;
	}

	/**
	 * @param nbStepToIgnore
	 *          nbStepToIgnore
	 */
	public void setNbStepToIgnore(final int nbStepToIgnore) {
		this.nbStepToIgnore = nbStepToIgnore;
	}

	/**
	 * @return chainStartTime
	 */
	public long getChainStartTime() {
		return this.chainStartTime;
	}

	/**
	 * @param chainStartTime
	 *          chainStartTime
	 */
	public void setChainStartTime(final long chainStartTime) {
		this.chainStartTime = chainStartTime;
	}

	/**
	 * @return currentActionStartTime
	 */
	public long getCurrentActionStartTime() {
		return this.currentActionStartTime;
	}

	/**
	 * @param currentActionStartTime
	 *          currentActionStartTime
	 */
	public void setCurrentActionStartTime(final long currentActionStartTime) {
		this.currentActionStartTime = currentActionStartTime;
	}

	/**
	 * @return chainStopped
	 */
	public boolean isChainStopped() {
		return this.chainStopped;
	}

	/**
	 * @param chainStopped
	 *          chainStopped
	 */
	public void setChainStopped(final boolean chainStopped) {
		this.chainStopped = chainStopped;
	}

	/**
	 * @return chainTimeout
	 */
	public boolean isChainTimeout() {
		return this.chainTimeout;
	}

	/**
	 * @param chainTimeout
	 *          chainTimeout
	 */
	public void setChainTimeout(final boolean chainTimeout) {
		this.chainTimeout = chainTimeout;
	}

	/**
	 * @return chainPaused
	 */
	public boolean isChainPaused() {
		return this.chainPaused;
	}

	/**
	 * @param chainPaused
	 *          chainPaused
	 */
	public void setChainPaused(final boolean chainPaused) {
		this.chainPaused = chainPaused;
	}

	/**
	 * @return runningAction
	 */
	public BaseAction<?> getRunningAction() {
		return this.runningAction;
	}

}
