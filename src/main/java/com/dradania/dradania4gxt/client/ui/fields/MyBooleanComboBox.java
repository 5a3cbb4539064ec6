/*
 * A combo box offering true and false, each labelled with localized text from a shared choice map.
 */
package com.dradania.dradania4gxt.client.ui.fields;

import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.log.BaseLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link MyComboBox} specialized for {@link Boolean} values choices
 */
public class MyBooleanComboBox extends MyComboBox<Boolean> {

	/**
	 * Log
	 */
	protected final BaseLogger log = BaseLogger.getLog(getClass());

	/**
	 * Filled once when the class initializes and shared by every instance, so labels are read only
	 * at that time.
	 */
	private static final Map<Boolean, String> CHOICES = new HashMap<Boolean, String>();

	static {
		CHOICES.put(Boolean.TRUE, DkMain.i18n().label_true());
		CHOICES.put(Boolean.FALSE, DkMain.i18n().label_false());
	}

	/**
	 * Base constructor
	 */
	public MyBooleanComboBox() {
		super(CHOICES);
	}

}
