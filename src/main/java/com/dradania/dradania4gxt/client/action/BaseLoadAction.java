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

	private C loadConfig;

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
	 * @param loadConfig
	 *            the load config
	 * @param proxyAsyncCallback
	 *            the callback GXT's loader waits on
	 */
	void setLoad(final C loadConfig, final Callback<D, Throwable> proxyAsyncCallback) {
		this.loadConfig = loadConfig;
		this.proxyAsyncCallback = proxyAsyncCallback;
	}

	/**
	 * @return the config of the last load received
	 */
	public C getLoadConfig() {
		return loadConfig;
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
