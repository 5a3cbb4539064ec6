package com.dradania.dradania4gxt.client.log;

import com.allen_sauer.gwt.log.client.Log;

/**
 * Logger of a class, over gwt-log. The class name is the log category.
 */
public class BaseLogger {

	private final String category;

	private BaseLogger(final Class<?> clazz) {
		this.category = clazz.getName();
	}

	/**
	 * @param clazz
	 *            the class that logs
	 * @return its logger
	 */
	public static BaseLogger getLog(final Class<?> clazz) {
		return new BaseLogger(clazz);
	}

	/**
	 * Logs an error in the category of a class.
	 * 
	 * @param clazz
	 *            the class that logs
	 * @param message
	 *            the message
	 */
	public static void error(final Class<?> clazz, final String message) {
		getLog(clazz).error(message);
	}

	/**
	 * @param message
	 *            the message
	 */
	public void debug(final String message) {
		Log.debug(category, message);
	}

	/**
	 * @param message
	 *            the message
	 */
	public void info(final String message) {
		Log.info(category, message);
	}

	/**
	 * @param message
	 *            the message
	 */
	public void warn(final String message) {
		Log.warn(category, message);
	}

	/**
	 * @param message
	 *            the message
	 */
	public void error(final String message) {
		Log.error(category, message);
	}

	/**
	 * @param message
	 *            the message
	 * @param throwable
	 *            the cause
	 */
	public void error(final String message, final Throwable throwable) {
		Log.error(category, message, throwable);
	}

	/**
	 * @return true if debug messages are logged
	 */
	public boolean isDebugEnabled() {
		return Log.isDebugEnabled();
	}

	/**
	 * @return true if error messages are logged
	 */
	public boolean isErrorEnabled() {
		return Log.isErrorEnabled();
	}

}
