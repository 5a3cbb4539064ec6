package com.dradania.dradania4gxt.client.resources;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts of the framework, in English by default.
 */
public interface BaseI18n extends Messages {

	/**
	 * @return text for action_initialize_screen_loading_label
	 */
	@DefaultMessage("Initializing the screen...")
	String action_initialize_screen_loading_label();

	/**
	 * @return text for action_update_screen_loading_label
	 */
	@DefaultMessage("Updating the screen...")
	String action_update_screen_loading_label();

	/**
	 * @return text for appIconPath
	 */
	@DefaultMessage("images/app-icon.png")
	String appIconPath();

	/**
	 * @return text for appTitle
	 */
	@DefaultMessage("dradania4gxt")
	String appTitle();

	/**
	 * @return text for error_Title
	 */
	@DefaultMessage("Error")
	String error_Title();

	/**
	 * @return text for error_ServerUnreachable
	 */
	@DefaultMessage("The server cannot be reached.")
	String error_ServerUnreachable();

	/**
	 * @return text for error_UnknownError
	 */
	@DefaultMessage("An unknown error happened on the server.")
	String error_UnknownError();

	/**
	 * @return text for error_BadParameters
	 */
	@DefaultMessage("The server refused the parameters of the request.")
	String error_BadParameters();

	/**
	 * @return text for error_UnexpectedError
	 */
	@DefaultMessage("An unexpected error happened.")
	String error_UnexpectedError();

	/**
	 * @return text for error_UnsupportedMethodException
	 */
	@DefaultMessage("This operation is not supported.")
	String error_UnsupportedMethodException();

	/**
	 * @return text for error_UnsupportedCaseException
	 */
	@DefaultMessage("This case is not supported.")
	String error_UnsupportedCaseException();

	/**
	 * @return text for error_UnknownIdentifierException
	 */
	@DefaultMessage("The requested item does not exist.")
	String error_UnknownIdentifierException();

	/**
	 * @return text for error_DataValidationException
	 */
	@DefaultMessage("The data are not valid.")
	String error_DataValidationException();

	/**
	 * @return text for error_DataIntegrityException
	 */
	@DefaultMessage("The operation would break the integrity of the data.")
	String error_DataIntegrityException();

	/**
	 * @return text for error_ConversionException
	 */
	@DefaultMessage("A value could not be converted.")
	String error_ConversionException();

	/**
	 * @return text for error_AmbiguousIdentifierException
	 */
	@DefaultMessage("The identifier matches several items.")
	String error_AmbiguousIdentifierException();

	/**
	 * @return text for error_ko_status_code_popup_title
	 */
	@DefaultMessage("Server error")
	String error_ko_status_code_popup_title();

	/**
	 * @return text for error_ko_status_code_popup_message
	 */
	@DefaultMessage("The server answered with an error status.")
	String error_ko_status_code_popup_message();

	/**
	 * @return text for error_authentication_failure_bad_login_or_password_popup_title
	 */
	@DefaultMessage("Connection refused")
	String error_authentication_failure_bad_login_or_password_popup_title();

	/**
	 * @return text for error_authentication_failure_bad_login_or_password_popup_message
	 */
	@DefaultMessage("Bad login or password.")
	String error_authentication_failure_bad_login_or_password_popup_message();

	/**
	 * @return text for error_authentication_failure_not_enough_permission_popup_title
	 */
	@DefaultMessage("Permission denied")
	String error_authentication_failure_not_enough_permission_popup_title();

	/**
	 * @return text for error_authentication_failure_not_enough_permission_popup_message
	 */
	@DefaultMessage("You do not have enough permission for this operation.")
	String error_authentication_failure_not_enough_permission_popup_message();

	/**
	 * @return text for error_authentication_failure_user_not_authenticated_popup_title
	 */
	@DefaultMessage("Not connected")
	String error_authentication_failure_user_not_authenticated_popup_title();

	/**
	 * @return text for error_authentication_failure_user_not_authenticated_popup_message
	 */
	@DefaultMessage("You are not connected.")
	String error_authentication_failure_user_not_authenticated_popup_message();

	/**
	 * @return text for error_authentication_failure_user_not_authenticated_popup_message_but_will_try_to_reconnect
	 */
	@DefaultMessage("You are not connected. Please connect again.")
	String error_authentication_failure_user_not_authenticated_popup_message_but_will_try_to_reconnect();

	/**
	 * @return text for error_authentication_failure_unauthorized_zone_popup_title
	 */
	@DefaultMessage("Unauthorized zone")
	String error_authentication_failure_unauthorized_zone_popup_title();

	/**
	 * @return text for error_authentication_failure_unauthorized_zone_popup_message
	 */
	@DefaultMessage("You are not allowed to access this zone.")
	String error_authentication_failure_unauthorized_zone_popup_message();

	/**
	 * @return text for error_authentication_failure_user_logged_changed_popup_title
	 */
	@DefaultMessage("User changed")
	String error_authentication_failure_user_logged_changed_popup_title();

	/**
	 * @return text for error_authentication_failure_user_logged_changed_popup_message
	 */
	@DefaultMessage("Another user is now connected on the server. Switch to this user?")
	String error_authentication_failure_user_logged_changed_popup_message();

	/**
	 * @return text for error_authentication_failure_user_already_authenticated_popup_title
	 */
	@DefaultMessage("Already connected")
	String error_authentication_failure_user_already_authenticated_popup_title();

	/**
	 * @return text for error_authentication_failure_user_already_authenticated_popup_message
	 */
	@DefaultMessage("A user is already connected.")
	String error_authentication_failure_user_already_authenticated_popup_message();

	/**
	 * @return text for error_authentication_failure_hacking_attempt_popup_title
	 */
	@DefaultMessage("Security alert")
	String error_authentication_failure_hacking_attempt_popup_title();

	/**
	 * @return text for error_authentication_failure_hacking_attempt_popup_message
	 */
	@DefaultMessage("The request was refused for security reasons.")
	String error_authentication_failure_hacking_attempt_popup_message();

	/**
	 * @return text for error_details_Title
	 */
	@DefaultMessage("Error details")
	String error_details_Title();

	/**
	 * @return text for label_close
	 */
	@DefaultMessage("Close")
	String label_close();

	/**
	 * @return text for gui_logged_as_text
	 */
	@DefaultMessage("Logged as {0}")
	String gui_logged_as_text(String username);

	/**
	 * @return text for gui_user_not_connected
	 */
	@DefaultMessage("Not connected")
	String gui_user_not_connected();

	/**
	 * @return text for label_connect
	 */
	@DefaultMessage("Connect")
	String label_connect();

	/**
	 * @return text for label_disconnect
	 */
	@DefaultMessage("Disconnect")
	String label_disconnect();

	/**
	 * @return text for error_validation_email
	 */
	@DefaultMessage("Not a valid e-mail address")
	String error_validation_email();

	/**
	 * @return text for error_validation_length_between
	 */
	@DefaultMessage("The length must be between {0} and {1}")
	String error_validation_length_between(int minLength, int maxLength);

	/**
	 * @return text for error_validation_min_max_integer
	 */
	@DefaultMessage("The value must be between {0} and {1}")
	String error_validation_min_max_integer(int min, int max);

	/**
	 * @return text for error_validation_not_null_or_empty
	 */
	@DefaultMessage("This field is required")
	String error_validation_not_null_or_empty();

	/**
	 * @return text for error_validation_password
	 */
	@DefaultMessage("Only letters, digits, _ and - are allowed")
	String error_validation_password();

	/**
	 * @return text for error_validation_should_be_number
	 */
	@DefaultMessage("This field must be a number")
	String error_validation_should_be_number();

	/**
	 * @return text for error_validation_popup_correct_fields_before_save_title
	 */
	@DefaultMessage("Invalid fields")
	String error_validation_popup_correct_fields_before_save_title();

	/**
	 * @return text for error_validation_popup_correct_fields_before_save_message
	 */
	@DefaultMessage("Please correct the invalid fields before saving.")
	String error_validation_popup_correct_fields_before_save_message();

	/**
	 * @return text for label_add
	 */
	@DefaultMessage("Add")
	String label_add();

	/**
	 * @return text for label_create
	 */
	@DefaultMessage("Create")
	String label_create();

	/**
	 * @return text for label_true
	 */
	@DefaultMessage("True")
	String label_true();

	/**
	 * @return text for label_false
	 */
	@DefaultMessage("False")
	String label_false();

	/**
	 * @return text for label_yes
	 */
	@DefaultMessage("Yes")
	String label_yes();

	/**
	 * @return text for label_no
	 */
	@DefaultMessage("No")
	String label_no();

	/**
	 * @return text for label_undefined
	 */
	@DefaultMessage("Undefined")
	String label_undefined();

	/**
	 * @return text for label_reference_selector
	 */
	@DefaultMessage("Select")
	String label_reference_selector();

	/**
	 * @return text for label_reference_selector_empty_text
	 */
	@DefaultMessage("Nothing selected")
	String label_reference_selector_empty_text();

	/**
	 * @return text for message_empty_combo_box_label
	 */
	@DefaultMessage("(none)")
	String message_empty_combo_box_label();

}
