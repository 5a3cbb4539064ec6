package com.dradania.dradania4gxt.client.action;

import com.google.gwt.core.client.Callback;
import com.sencha.gxt.data.shared.loader.ListLoadConfig;
import com.sencha.gxt.data.shared.loader.ListLoadResult;

import java.io.Serializable;

/**
 * The action of a load of a {@link BaseListLoader}: running it loads through the loader, so a
 * load shows progress, can be chained and sends its failures to the error handler.
 * 
 * @param <B>
 *            bean type
 * @param <C>
 *            load config type
 * @param <D>
 *            load result type
 */
public class BaseLoadAction<B extends Serializable, C extends ListLoadConfig, D extends ListLoadResult<B>> extends BaseAction<D> implements
		HasProxyAsyncCallback<D> {

	private final BaseListLoader<B, C, D> loader;

	private Callback<D, Throwable> proxyAsyncCallback;

	/**
	 * @param progressMessage
	 *            progress message
	 * @param showProgress
	 *            whether progress is shown
	 * @param loader
	 *            the loader to load through
	 */
	public BaseLoadAction(final String progressMessage, final boolean showProgress, final BaseListLoader<B, C, D> loader) {
		super(progressMessage, showProgress);
		this.loader = loader;
	}

	@Override
	protected void run() {
		loader.loadFromAction(this);
	}

	/**
	 * Called by the proxy with each load it receives for this action.
	 * 
	 * @param proxyAsyncCallback
	 *            the callback GXT's loader waits on
	 */
	void setProxyAsyncCallback(final Callback<D, Throwable> proxyAsyncCallback) {
		this.proxyAsyncCallback = proxyAsyncCallback;
	}

	@Override
	public Callback<D, Throwable> getProxyAsyncCallback() {
		return proxyAsyncCallback;
	}

	/**
	 * @return the loader
	 */
	BaseListLoader<B, C, D> getLoader() {
		return loader;
	}

}
