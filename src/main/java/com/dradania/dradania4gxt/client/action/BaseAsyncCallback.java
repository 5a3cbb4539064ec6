package com.dradania.dradania4gxt.client.action;

import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.log.BaseLogger;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The purpose of this class is to define a structure in order to standardize
 * asynchronous calls on server side for all actions.
 * 
 * 
 * @param <T>
 *            Result of the action
 */
public abstract class BaseAsyncCallback<T> implements AsyncCallback<T> {

	private final BaseLogger log = BaseLogger.getLog(BaseAsyncCallback.class);
	/**
	 * The action on which onSuccess() or onFailure() is called when the call
	 * returns
	 */
	private final BaseAction<T> parentAction;

	/**
	 * Whether the failure should be propagated
	 */
	private final boolean propagateFailure;

	/**
	 * Maintain parameters. Here we need to know the parent command in order to
	 * call : parentAction.onFailure() or parentAction.onSuccess()
	 * 
	 * @param parentAction
	 *            the parent action
	 * @param propagateFailure
	 *            whether the failure should be propagated
	 */
	public BaseAsyncCallback(BaseAction<T> parentAction, boolean propagateFailure) {
		// A callback must belong to an action, because every outcome is forwarded to it.
		if (parentAction == null) {
			throw new RuntimeException("PARENT ACTION SHOULD NOT BE NULL . DON'T CREATE BaseAsyncCallback OUT OF A BaseAction"); //$NON-NLS-1$
		}
		this.parentAction = parentAction;
		this.propagateFailure = propagateFailure;
	}

	@Override
	public final void onFailure(Throwable exception) {
		// Returning false from processFailure skips only the error handler. parentAction.onFailure
		// always runs and by default ends the chain.
		if (processFailure(exception)) {
			DkMain.errorHandler().handle(parentAction, exception);
		}

		parentAction.onFailure(exception);
	}

	@Override
	public final void onSuccess(T result) {
		try {
			// When the chain is paused, stopped or timed out, processSuccess is skipped.
			// parentAction.onSuccess still runs, and it handles each of those states itself.
			if (parentAction.isChainPaused() || parentAction.isChainStopped() || parentAction.isChainTimeout()) {
				log.info("BaseAsyncCallback " + " << processSuccess(...) " + " NOT EXECUTED" + " >> onSuccess(" + result + "), parentAction=[" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
						+ parentAction + "]"); //$NON-NLS-1$
				log.info("--> parentAction.isChainPaused()=" + parentAction.isChainPaused() //$NON-NLS-1$
						+ ", parentAction.isChainStopped()=" + parentAction.isChainStopped() //$NON-NLS-1$
						+ ", parentAction.isChainTimeout()=" + parentAction.isChainTimeout()); //$NON-NLS-1$
			} else {
				processSuccess(result);
			}
			parentAction.onSuccess(result);
		} catch (Throwable t) {
			parentAction.onClientActionRunningException(t);
		}

	}

	/**
	 * Process success.
	 * 
	 * @param result
	 *            the result
	 */
	public abstract void processSuccess(T result);

	/**
	 * Processes a failure.
	 * 
	 * @param caught
	 *            the caught
	 * @return true if the failure should be handled by the error handler
	 */
	public boolean processFailure(Throwable caught) {
		return true;
	}

	/**
	 * Stop chain.
	 */
	protected void stopChain() {
		parentAction.stopChain();
	}

	/**
	 * Pause chain.
	 */
	protected void pauseChain() {
		parentAction.pauseChain();
	}

	/**
	 * Resume chain.
	 * 
	 * @param result
	 *            the result
	 */
	protected void resumeChain(T result) {
		parentAction.resumeChain(result);
	}

	/**
	 * Gets the parent action.
	 * 
	 * @return the parent action
	 */
	public BaseAction<T> getParentAction() {
		return parentAction;
	}

	/**
	 * Checks if is propagate failure.
	 * 
	 * @return true, if is propagate failure
	 */
	public boolean isPropagateFailure() {
		return propagateFailure;
	}

}
