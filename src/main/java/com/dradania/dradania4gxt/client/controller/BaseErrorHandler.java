package com.dradania.dradania4gxt.client.controller;

import com.dradania.commons.shared.bean.AbstractDkBeanWithId;
import com.dradania.commons.shared.bean.BaseUser;
import com.dradania.commons.shared.exception.DkAmbiguousIdentifierException;
import com.dradania.commons.shared.exception.DkBadParametersException;
import com.dradania.commons.shared.exception.DkConversionException;
import com.dradania.commons.shared.exception.DkDataIntegrityException;
import com.dradania.commons.shared.exception.DkDataValidationException;
import com.dradania.commons.shared.exception.DkException;
import com.dradania.commons.shared.exception.DkServerUnreachableException;
import com.dradania.commons.shared.exception.DkUnknownErrorException;
import com.dradania.commons.shared.exception.DkUnknownIdentifierException;
import com.dradania.commons.shared.exception.DkUnsupportedCaseException;
import com.dradania.commons.shared.exception.DkUnsupportedMethodException;
import com.dradania.commons.shared.exception.authentication.DkBadLoginOrPasswordException;
import com.dradania.commons.shared.exception.authentication.DkHackingAttemptException;
import com.dradania.commons.shared.exception.authentication.DkNotEnoughPermissionException;
import com.dradania.commons.shared.exception.authentication.DkUnauthorizedZoneException;
import com.dradania.commons.shared.exception.authentication.DkUserAlreadyAuthenticatedException;
import com.dradania.commons.shared.exception.authentication.DkUserLoggedChangedException;
import com.dradania.commons.shared.exception.authentication.DkUserNotAuthenticatedException;
import com.dradania.commons.shared.miscs.Couple;
import com.dradania.commons.shared.utils.DkObjectUtils;
import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.action.BaseAction;
import com.dradania.dradania4gxt.client.action.standard.BaseOnServerLoggedUserChangedAction;
import com.dradania.dradania4gxt.client.log.BaseLogger;
import com.dradania.dradania4gxt.client.ui.popup.MyFormDialog;
import com.dradania.dradania4gxt.client.ui.popup.MyMessageBox;
import com.dradania.dradania4gxt.client.ui.popup.MyOkCancelMessageBox;
import com.dradania.dradania4gxt.client.ui.popup.MyOkDetailsMessageBox;
import com.dradania.dradania4gxt.client.ui.popup.MySimpleControlsPopup;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.sencha.gxt.widget.core.client.form.TextArea;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base class for error handler
 *
 */
public class BaseErrorHandler {

	protected BaseLogger log = BaseLogger.getLog(BaseErrorHandler.class);

	private static final String newLine = "\n";

	/**
	 * Handles errors by dispatching them to the dedicated handler of the exception type. Exceptions without a dedicated
	 * handler are logged and displayed as unexpected errors.
	 *
	 * @param callingAction action that triggered the error
	 * @param exception raised exception
	 */
	public void handle(final BaseAction<?> callingAction, final Throwable exception) {
		// The first matching branch wins, so if one of these exception types extends another, the
		// subtype must be tested before its parent or it will never reach its own handler. Every
		// branch except the last logs through logError before showing its popup.
		if (exception instanceof StatusCodeException) {
			logError(callingAction, exception);
			// StatusCodeException is raised by GWT RPC when the server answers with a non-success
			// HTTP status.
			handleKOStatusCode(callingAction, (StatusCodeException) exception);
		}

		// Authentication exceptions
		else if (exception instanceof DkBadLoginOrPasswordException) {
			logError(callingAction, exception);
			handleAuthenticationErrorBadLoginOrPassword(callingAction, (DkBadLoginOrPasswordException) exception);
		} else if (exception instanceof DkNotEnoughPermissionException) {
			logError(callingAction, exception);
			handleAuthenticationErrorNotEnoughPermission(callingAction, (DkNotEnoughPermissionException) exception);
		} else if (exception instanceof DkUserNotAuthenticatedException) {
			logError(callingAction, exception);
			handleAuthenticationErrorUserNotAuthenticated(callingAction, (DkUserNotAuthenticatedException) exception);
		} else if (exception instanceof DkUnauthorizedZoneException) {
			logError(callingAction, exception);
			handleAuthenticationErrorUnauthorizedZone(callingAction, (DkUnauthorizedZoneException) exception);
		} else if (exception instanceof DkUserLoggedChangedException) {
			logError(callingAction, exception);
			handleAuthenticationErrorUserLoggedChanged(callingAction, (DkUserLoggedChangedException) exception);
		} else if (exception instanceof DkUserAlreadyAuthenticatedException) {
			logError(callingAction, exception);
			handleAuthenticationErrorUserAlreadyAuthenticated(callingAction, (DkUserAlreadyAuthenticatedException) exception);
		} else if (exception instanceof DkHackingAttemptException) {
			logError(callingAction, exception);
			handleAuthenticationErrorHackingAttempt(callingAction, (DkHackingAttemptException) exception);

			// GWTLIB exceptions
		} else if (exception instanceof DkServerUnreachableException) {
			logError(callingAction, exception);
			handleServerUnreachableError(callingAction, (DkServerUnreachableException) exception);
		} else if (exception instanceof DkUnknownErrorException) {
			logError(callingAction, exception);
			handleUnknownError(callingAction, (DkUnknownErrorException) exception);
		} else if (exception instanceof DkBadParametersException) {
			logError(callingAction, exception);
			handleBadParametersError(callingAction, (DkBadParametersException) exception);
		} else if (exception instanceof DkAmbiguousIdentifierException) {
			logError(callingAction, exception);
			handleAmbiguousIdentifierException(callingAction, (DkAmbiguousIdentifierException) exception);
		} else if (exception instanceof DkConversionException) {
			logError(callingAction, exception);
			handleConversionException(callingAction, (DkConversionException) exception);
		} else if (exception instanceof DkDataIntegrityException) {
			logError(callingAction, exception);
			handleDataIntegrityException(callingAction, (DkDataIntegrityException) exception);
		} else if (exception instanceof DkDataValidationException) {
			logError(callingAction, exception);
			handleDataValidationException(callingAction, (DkDataValidationException) exception);
		} else if (exception instanceof DkUnknownIdentifierException) {
			logError(callingAction, exception);
			handleUnknownIdentifierException(callingAction, (DkUnknownIdentifierException) exception);
		} else if (exception instanceof DkUnsupportedMethodException) {
			logError(callingAction, exception);
			handleUnsupportedMethodException(callingAction, (DkUnsupportedMethodException) exception);
		} else if (exception instanceof DkUnsupportedCaseException) {
			logError(callingAction, exception);
			handleUnsupportedCaseException(callingAction, (DkUnsupportedCaseException) exception);
		} else {
			// Exceptions with no dedicated branch are logged with an UNHANDLED prefix instead of
			// going through logError, so they can be told apart in the log.
			if (log.isErrorEnabled()) {
				log.error("UNHANDLED EXCEPTION callingAction=[" + callingAction + "] ", exception);
			}
			handleUnexpectedError(callingAction, exception);
		}
	}

	/**
	 * Log an error.
	 *
	 * @param callingAction action that triggered the error
	 * @param exception raised exception
	 */
	protected void logError(final BaseAction<?> callingAction, final Throwable exception) {
		if (log.isErrorEnabled()) {
			// The exception message is logged under the label code.
			log.error("EXCEPTION callingAction=[" + callingAction + "] code=[" + exception.getMessage() + "]", exception);
		}
	}

	/**
	 * Handles KO status code popup.
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	protected void handleKOStatusCode(final BaseAction<?> callingAction, final StatusCodeException exception) {
		// Each handle* method shows a popup and defers the follow-up work to the matching
		// on*PopupClick hook, which runs only once the popup is closed. Subclasses override the
		// hooks to change that follow-up.
		displayError(DkMain.i18n().error_ko_status_code_popup_title(), DkMain.i18n().error_ko_status_code_popup_message(), exception, callingAction,
				new MyMessageBox.AfterCloseListener() {

					@Override
					public void afterClose() {
						onKOStatusCodePopupClick(callingAction);
					}
				});
	}

	/**
	 * Handles authentication exception: bad login name or bad password.
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleAuthenticationErrorBadLoginOrPassword(final BaseAction<?> callingAction, final DkBadLoginOrPasswordException exception) {
		displayError(DkMain.i18n().error_authentication_failure_bad_login_or_password_popup_title(),
				DkMain.i18n().error_authentication_failure_bad_login_or_password_popup_message(), exception, callingAction, new MyMessageBox.AfterCloseListener() {

					@Override
					public void afterClose() {
						onBadLoginOrPasswordPopupClick(callingAction);
					}
				});
	}

	/**
	 * Handles authentication exception: not enough permission.
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleAuthenticationErrorNotEnoughPermission(final BaseAction<?> callingAction, final DkNotEnoughPermissionException exception) {
		displayError(DkMain.i18n().error_authentication_failure_not_enough_permission_popup_title(),
				DkMain.i18n().error_authentication_failure_not_enough_permission_popup_message(), exception, callingAction, new MyMessageBox.AfterCloseListener() {

					@Override
					public void afterClose() {
						onNotEnoughPermissionPopupClick(callingAction);
					}
				});
	}

	/**
	 * Handles authentication exception: user not authenticated.
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleAuthenticationErrorUserNotAuthenticated(final BaseAction<?> callingAction, final DkUserNotAuthenticatedException exception) {
		final String message;
		// The reconnect wording is used in standalone mode or when embedded reconnection is
		// authorized. Only an embedded application that forbids reconnection gets the plain
		// message.
		if (!DkMain.config().isStandalone() && !DkMain.config().isEmbeddedReconnectionAuthorized()) {
			message = DkMain.i18n().error_authentication_failure_user_not_authenticated_popup_message();
		} else {
			message = DkMain.i18n().error_authentication_failure_user_not_authenticated_popup_message_but_will_try_to_reconnect();
		}
		displayError(DkMain.i18n().error_authentication_failure_user_not_authenticated_popup_title(), message, exception, callingAction,
				new MyMessageBox.AfterCloseListener() {

					@Override
					public void afterClose() {
						onUserNotAuthenticatedPopupClick(callingAction);
					}
				});
	}

	/**
	 * Handles authentication exception: unauthorized zone.
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleAuthenticationErrorUnauthorizedZone(final BaseAction<?> callingAction, final DkUnauthorizedZoneException exception) {
		displayError(DkMain.i18n().error_authentication_failure_unauthorized_zone_popup_title(),
				DkMain.i18n().error_authentication_failure_unauthorized_zone_popup_message(), exception, callingAction,
				new MyMessageBox.AfterCloseListener() {

					@Override
					public void afterClose() {
						onUnauthorizedZonePopupClick(callingAction);
					}
				});
	}

	/**
	 * Handles authentication exception: user logged has changed
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleAuthenticationErrorUserLoggedChanged(final BaseAction<?> callingAction, final DkUserLoggedChangedException exception) {
		// The comparison uses the logged user held on the client. onUserNotAuthenticatedPopupClick
		// sets it to null, which is why the previous user is also consulted below.
		final BaseUser userLogged = DkMain.model().getUserLogged();
		// No user is logged on client side and the new server side logged user is the previous one:
		// the user did not really change
		final boolean reallyUserNotLogged = userLogged == null
				&& DkObjectUtils.equalsWithNull(AbstractDkBeanWithId.getId(DkMain.model().getPreviousUserLogged()), exception.getNewLoggedUserId());
		// If user changed then display popup: the server user change is done only if ok button is pressed,
		// otherwise UI is only invalidated. Else the server user change is done directly.
		if (DkObjectUtils.equalsWithNull(AbstractDkBeanWithId.getId(userLogged), exception.getNewLoggedUserId()) || reallyUserNotLogged) {
			// The id is unchanged, so no popup is shown. Passing false makes the follow-up action
			// receive callingAction instead of null.
			onUserLoggedChangedPopupClick(callingAction, false);
		} else {
			new MyOkCancelMessageBox(DkMain.i18n().error_authentication_failure_user_logged_changed_popup_title(),
					DkMain.i18n().error_authentication_failure_user_logged_changed_popup_message(), MyMessageBox.MessageType.WARNING) {

				@Override
				public void processOk() {
					// Only an explicit OK switches to the new server user. A cancel or a close
					// just invalidates the UI.
					onUserLoggedChangedPopupClick(callingAction, true);
				}

				@Override
				public void processCancelOrClose() {
					DkMain.controller().invalidateUi(false);
				}
			}.show();
		}
	}

	/**
	 * Handles authentication exception: user already authenticated.
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleAuthenticationErrorUserAlreadyAuthenticated(final BaseAction<?> callingAction, final DkUserAlreadyAuthenticatedException exception) {
		displayError(DkMain.i18n().error_authentication_failure_user_already_authenticated_popup_title(),
				DkMain.i18n().error_authentication_failure_user_already_authenticated_popup_message(), exception, callingAction,
				new MyMessageBox.AfterCloseListener() {

					@Override
					public void afterClose() {
						onUserAlreadyAuthenticatedPopupClick(callingAction);
					}
				});
	}

	/**
	 * Handles authentication exception: hacking attempt!
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleAuthenticationErrorHackingAttempt(final BaseAction<?> callingAction, final DkHackingAttemptException exception) {
		displayError(DkMain.i18n().error_authentication_failure_hacking_attempt_popup_title(),
				DkMain.i18n().error_authentication_failure_hacking_attempt_popup_message(), exception, callingAction, new MyMessageBox.AfterCloseListener() {

					@Override
					public void afterClose() {
						onHackingAttemptPopupClick(callingAction);
					}
				});
	}

	/**
	 * Handles common errors: server unreachable
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleServerUnreachableError(final BaseAction<?> callingAction, final DkServerUnreachableException exception) {
		displayError(DkMain.i18n().error_Title(), DkMain.i18n().error_ServerUnreachable(), exception, callingAction, new MyMessageBox.AfterCloseListener() {

			@Override
			public void afterClose() {
				onServerUnreachablePopupClick(callingAction);
			}
		});
	}

	/**
	 * Handles common errors: unknown error
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleUnknownError(final BaseAction<?> callingAction, final DkUnknownErrorException exception) {
		displayError(DkMain.i18n().error_Title(), DkMain.i18n().error_UnknownError(), exception, callingAction, new MyMessageBox.AfterCloseListener() {

			@Override
			public void afterClose() {
				onUnknownErrorPopupClick(callingAction);
			}
		});
	}

	/**
	 * Handles common errors: bad parameters
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleBadParametersError(final BaseAction<?> callingAction, final DkBadParametersException exception) {
		displayError(DkMain.i18n().error_Title(), DkMain.i18n().error_BadParameters(), exception, callingAction, new MyMessageBox.AfterCloseListener() {

			@Override
			public void afterClose() {
				onBadParametersPopupClick(callingAction);
			}
		});
	}

	/**
	 * Handles common errors: Unexpected error
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleUnexpectedError(final BaseAction<?> callingAction, final Throwable exception) {
		displayError(DkMain.i18n().error_Title(), DkMain.i18n().error_UnexpectedError(), exception, callingAction, new MyMessageBox.AfterCloseListener() {

			@Override
			public void afterClose() {
				onUnexpectedErrorPopupClick(callingAction);
			}
		});
	}

	/**
	 * Handles common errors: unsupported method exception
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleUnsupportedMethodException(final BaseAction<?> callingAction, final DkUnsupportedMethodException exception) {
		displayError(DkMain.i18n().error_Title(), DkMain.i18n().error_UnsupportedMethodException(), exception, callingAction,
				new MyMessageBox.AfterCloseListener() {

					@Override
					public void afterClose() {
						onUnsupportedMethodExceptionPopupClick(callingAction);
					}
				});
	}

	/**
	 * Handles common errors: unsupported case exception
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleUnsupportedCaseException(final BaseAction<?> callingAction, final DkUnsupportedCaseException exception) {
		displayError(DkMain.i18n().error_Title(), DkMain.i18n().error_UnsupportedCaseException(), exception, callingAction,
				new MyMessageBox.AfterCloseListener() {

					@Override
					public void afterClose() {
						onUnsupportedCaseExceptionPopupClick(callingAction);
					}
				});
	}

	/**
	 * Handles common errors: unknown identifier exception
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleUnknownIdentifierException(final BaseAction<?> callingAction, final DkUnknownIdentifierException exception) {
		displayError(DkMain.i18n().error_Title(), DkMain.i18n().error_UnknownIdentifierException(), exception, callingAction,
				new MyMessageBox.AfterCloseListener() {

					@Override
					public void afterClose() {
						onUnknownIdentifierExceptionPopupClick(callingAction);
					}
				});
	}

	/**
	 * Handles common errors: data validation exception
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleDataValidationException(final BaseAction<?> callingAction, final DkDataValidationException exception) {
		displayError(DkMain.i18n().error_Title(), DkMain.i18n().error_DataValidationException(), exception, callingAction,
				new MyMessageBox.AfterCloseListener() {

					@Override
					public void afterClose() {
						onDataValidationExceptionPopupClick(callingAction);
					}
				});
	}

	/**
	 * Handles common errors: data integrity exception
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleDataIntegrityException(final BaseAction<?> callingAction, final DkDataIntegrityException exception) {
		displayError(DkMain.i18n().error_Title(), DkMain.i18n().error_DataIntegrityException(), exception, callingAction,
				new MyMessageBox.AfterCloseListener() {

					@Override
					public void afterClose() {
						onDataIntegrityExceptionPopupClick(callingAction);
					}
				});
	}

	/**
	 * Handles common errors: conversion exception
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleConversionException(final BaseAction<?> callingAction, final DkConversionException exception) {
		displayError(DkMain.i18n().error_Title(), DkMain.i18n().error_ConversionException(), exception, callingAction,
				new MyMessageBox.AfterCloseListener() {

					@Override
					public void afterClose() {
						onConversionExceptionPopupClick(callingAction);
					}
				});
	}

	/**
	 * Handles common errors: ambiguous identifier exception
	 *
	 * @param callingAction callingAction
	 * @param exception raised exception
	 */
	public void handleAmbiguousIdentifierException(final BaseAction<?> callingAction, final DkAmbiguousIdentifierException exception) {
		displayError(DkMain.i18n().error_Title(), DkMain.i18n().error_AmbiguousIdentifierException(), exception, callingAction,
				new MyMessageBox.AfterCloseListener() {

					@Override
					public void afterClose() {
						onAmbiguousIdentifierExceptionPopupClick(callingAction);
					}
				});
	}

	/**
	 * Display an error message without action descriptions and exception details. Default {@link MyMessageBox.AfterCloseListener} is set (which is null in
	 * this case)
	 *
	 * @param title title
	 * @param message message
	 */
	protected void displayError(final String title, final String message) {
		// With a null exception the three-argument path takes the plain alert branch, so no
		// details button and no after-close listener are involved.
		displayError(title, message, null, null, null);
	}

	/**
	 * Display an error message with a details button that opens a dedicated screen with action descriptions and exception details
	 *
	 * @param title title
	 * @param message message
	 * @param exception the exception (if any)
	 * @param action previous action in the chain (if any) that triggered the error message
	 * @param afterCloseListener afterCloseListener
	 */
	protected void displayError(final String title, final String message, final Throwable exception, final BaseAction<?> action,
			final MyMessageBox.AfterCloseListener afterCloseListener) {
		// With no exception, the listener is handed to MyMessageBox.alert as is. Otherwise it is
		// invoked directly on OK and on close, so callers passing an exception must also pass a
		// non-null listener.
		if (exception == null) {
			MyMessageBox.alert(title, message, afterCloseListener);
		} else {
			new MyOkDetailsMessageBox(title, message, MyMessageBox.MessageType.ERROR) {

				@Override
				public void processClose() {
					// Closing runs the default close handling first and then the listener. OK only
					// runs the listener.
					super.processClose();
					afterCloseListener.afterClose();
				}

				@Override
				public void processOk() {
					afterCloseListener.afterClose();
				}

				@Override
				public void processDetails() {
					// The details box is built from the exception and action chain as they are
					// when the button is pressed. Each press opens a new box.
					new ExceptionDetailsMessageBox(action, exception).show();
				}
			}.show();
		}
	}

	/**
	 * This is a resizable dialog with a single cancel button, labelled close. It holds one text
	 * area with a plain-text report: a timestamp, the page URL, the chain of actions, the server
	 * context and the stack traces.
	 */
	private class ExceptionDetailsMessageBox extends MyFormDialog {

		public ExceptionDetailsMessageBox(final BaseAction<?> action, final Throwable exception) {
			super(false, 1, new MySimpleControlsPopup.DisplayableButton[] { MySimpleControlsPopup.DisplayableButton.CANCEL });

			setResizable(true);

			final TextArea textArea = new TextArea();
			textArea.setHeight(500);

			setWidth(1050);

			// 1000 is only the initial capacity, and the builder grows past it.
			final StringBuilder stringBuilder = new StringBuilder(1000);
			stringBuilder.append("ERROR REPORT: [").append(new Date().toString()).append("]").append(newLine);
			stringBuilder.append("Page URL: ").append(Window.Location.getHref()).append(newLine).append(newLine);
			if (action != null) {
				stringBuilder.append("Actions chain :").append(newLine);
				int count = 0;
				BaseAction<?> currentAction = action;
				// Walk up the parent chain, limited to 100 actions
				while (currentAction != null && count++ < 100) {
					// The first action, where count is 1, gets no prefix. Every parent after it
					// starts on a new line with "Called by: ".
					if (count > 1) {
						stringBuilder.append(newLine).append("Called by: ");
					}
					stringBuilder.append(currentAction.getProgressMessage());
					currentAction = currentAction.getParentChainAction();
				}
				stringBuilder.append(newLine).append(newLine);
			}
			if (exception instanceof DkException) {
				final DkException gwtlibException = (DkException) exception;
				stringBuilder.append("Server Error Context: ").append(newLine);
				// The server-side context map is written one key: value pair per line, in the
				// map's iteration order.
				for (final Map.Entry<String, String> entry : gwtlibException.getContext().getContextMap().entrySet()) {
					stringBuilder.append(entry.getKey()).append(": ").append(entry.getValue()).append(newLine);
				}
				stringBuilder.append(newLine).append(newLine);
			}
			// The label is written only for a non-null message. What follows it is the first cause
			// header for a DkException, or the message itself otherwise.
			if (exception.getMessage() != null) {
				stringBuilder.append("Exception Message: ");
			}
			if (exception instanceof DkException) {
				final DkException gwtlibException = (DkException) exception;
				// Each couple is one level of the server-side cause chain: a header line followed
				// by its stack lines. The levels are separated by "Caused by: ", with none after
				// the last.
				for (final Iterator<Couple<String, List<String>>> it = gwtlibException.getContext().getStackTrace().iterator(); it.hasNext();) {
					final Couple<String, List<String>> couple = it.next();
					stringBuilder.append(couple.first).append(newLine);
					for (final String stackTraceElement : couple.second) {
						stringBuilder.append(stackTraceElement).append(newLine);
					}
					if (it.hasNext()) {
						stringBuilder.append(newLine).append("Caused by: ");
					}
				}
			} else {
				// A null message is appended by StringBuilder as the text "null", here without the
				// preceding label.
				stringBuilder.append(exception.getMessage()).append(newLine);
				for (final StackTraceElement stackTraceElement : exception.getStackTrace()) {
					stringBuilder.append(stackTraceElement).append(newLine);
				}
				// Only one level of cause is shown, and only when its message differs from the
				// outer message. A cause with the same message would repeat the same text, so it
				// is left out.
				if (exception.getCause() != null && !DkObjectUtils.equalsWithNull(exception.getMessage(), exception.getCause().getMessage())) {
					stringBuilder.append(newLine).append("Caused by: ").append(exception.getCause().getMessage()).append(newLine);
					for (final StackTraceElement stackTraceElement : exception.getCause().getStackTrace()) {
						stringBuilder.append(stackTraceElement).append(newLine);
					}
				}
			}
			stringBuilder.append(newLine);
			// The text area is filled once, at construction. Later changes to the action or
			// exception are not reflected.
			textArea.setValue(stringBuilder.toString());
			addField(textArea);
		}

		@Override
		protected String getLabelPopupTitle() {
			return DkMain.i18n().error_details_Title();
		}

		@Override
		protected String getCancelButtonLabel() {
			return DkMain.i18n().label_close();
		}
	}

	/**
	 * Handles KO status code popup click. Default implementation just invalidate UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onKOStatusCodePopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles bad login or password popup click. Default implementation invalidates UI and shows connexion popup. If application is in standalone mode.
	 *
	 * @param callingAction callingAction
	 */
	protected void onBadLoginOrPasswordPopupClick(final BaseAction<?> callingAction) {
		// Every default hook invalidates the UI with false. Subclasses that override a hook take
		// over that step as well.
		DkMain.controller().invalidateUi(false);
		// Only show connection popup if application is in standalone mode
		if (DkMain.config().isStandalone()) {
			DkMain.controller().getConnectionPopupInstance().show(callingAction);
		}
	}

	/**
	 * Handles user not authenticated popup click. Default implementation sets userLogged to null, invalidates UI and shows connexion popup if application is
	 * in standalone mode
	 *
	 * @param callingAction callingAction
	 */
	protected void onUserNotAuthenticatedPopupClick(final BaseAction<?> callingAction) {
		// The logged user is cleared before the UI is invalidated. A later user-changed error
		// therefore sees no client user and falls back to comparing against the previous logged
		// user.
		DkMain.model().setUserLogged(null);
		DkMain.controller().invalidateUi(false);
		// Only show connection popup if application is in standalone mode
		if (DkMain.config().isStandalone()) {
			DkMain.controller().getConnectionPopupInstance().show(callingAction);
		}
	}

	/**
	 * Handles user logged changed. Default implementation invalidates UI and, if application is not in standalone mode or if embedded reconnection is
	 * authorized, executes BaseOnServerLoggedUserChangedAction
	 *
	 * @param callingAction callingAction
	 * @param userReallyChanged if user really changed
	 */
	protected void onUserLoggedChangedPopupClick(final BaseAction<?> callingAction, final boolean userReallyChanged) {
		DkMain.controller().invalidateUi(false);
		// The server user change is applied when the application is embedded, or when it is
		// standalone with embedded reconnection authorized. A standalone application without that
		// setting only invalidates the UI.
		if (!DkMain.config().isStandalone() || DkMain.config().isEmbeddedReconnectionAuthorized()) {
			BaseOnServerLoggedUserChangedAction.get(userReallyChanged ? null : callingAction).execute();
		}
	}

	/**
	 * Handles not enough permission popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onNotEnoughPermissionPopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles unauthorized zone popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onUnauthorizedZonePopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles user already authenticated popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onUserAlreadyAuthenticatedPopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles hacking attempt popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onHackingAttemptPopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles server unreachable popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onServerUnreachablePopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles unknown error popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onUnknownErrorPopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles bad parameters popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onBadParametersPopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles unexpected error popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onUnexpectedErrorPopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles unsupported method exception popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onUnsupportedMethodExceptionPopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles unsupported case exception popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onUnsupportedCaseExceptionPopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles unknown identifier exception popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onUnknownIdentifierExceptionPopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles data validation exception popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onDataValidationExceptionPopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles data integrity exception popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onDataIntegrityExceptionPopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles conversion exception popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onConversionExceptionPopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}

	/**
	 * Handles ambiguous identifier exception popup click. Default implementation just invalidates UI
	 *
	 * @param callingAction callingAction
	 */
	protected void onAmbiguousIdentifierExceptionPopupClick(final BaseAction<?> callingAction) {
		DkMain.controller().invalidateUi(false);
	}
}
