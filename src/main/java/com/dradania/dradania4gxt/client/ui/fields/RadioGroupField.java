package com.dradania.dradania4gxt.client.ui.fields;

import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.ui.forms.AbstractDkHideableAdapterField;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.form.Radio;

/**
 * A field composed of 2 or 3 radios : "Yes", "No" and possibly "Undefined"
 */
public class RadioGroupField extends AbstractDkHideableAdapterField<Boolean> implements HasValueChangeHandlers<Boolean> {

	private final ToggleGroup toggleGroup;

	private final Radio choiceYes = new Radio();
	private final Radio choiceNo = new Radio();
	private final Radio choiceUndefined = new Radio();

	private boolean enabled = true;

	/**
	 * Default constructor
	 */
	public RadioGroupField() {
		this(false);
	}

	/**
	 *
	 * @param yesChoiceLabel
	 *          displayed label for yes choice
	 * @param noChoiceLabel
	 *          displayed label for no choice
	 */
	public RadioGroupField(final String yesChoiceLabel, final String noChoiceLabel) {
		this(false);
		setYesChoiceLabel(yesChoiceLabel);
		setNoChoiceLabel(noChoiceLabel);
	}

	/**
	 *
	 * @param yesChoiceLabel
	 *          displayed label for yes choice
	 * @param noChoiceLabel
	 *          displayed label for no choice
	 * @param undefinedChoiceLabel
	 *          displayed label for undefined choice
	 */
	public RadioGroupField(final String yesChoiceLabel, final String noChoiceLabel, final String undefinedChoiceLabel) {
		this(true);
		setYesChoiceLabel(yesChoiceLabel);
		setNoChoiceLabel(noChoiceLabel);
		setUndefinedChoiceLabel(undefinedChoiceLabel);
	}

	/**
	 * Constructor
	 *
	 * @param displayEmptyChoice
	 *          if true display an empty choice in addition to Yes/No. Useful to
	 *          bind the field to a nullable boolean value
	 */
	public RadioGroupField(final boolean displayEmptyChoice) {
		// The panel is passed to super and then read back with getWidget below. The cast relies on
		// this exact argument.
		super(new HorizontalPanel());

		// Default labels are set for all three radios. The constructors that take labels overwrite
		// them afterwards.
		setYesChoiceLabel(DkMain.i18n().label_yes());
		setNoChoiceLabel(DkMain.i18n().label_no());
		setUndefinedChoiceLabel(DkMain.i18n().label_undefined());

		final HorizontalPanel panel = (HorizontalPanel) getWidget();

		toggleGroup = new ToggleGroup();
		toggleGroup.add(choiceYes);
		toggleGroup.add(choiceNo);
		panel.add(choiceYes);
		panel.add(choiceNo);
		// The undefined radio joins the group and the panel only when requested. Otherwise it is
		// never shown.
		if (displayEmptyChoice) {
			toggleGroup.add(choiceUndefined);
			panel.add(choiceUndefined);
		}

		choiceYes.setValue(Boolean.TRUE);
		choiceNo.setValue(Boolean.FALSE);
		choiceUndefined.setValue(null);

		// Only the radio that gets checked forwards, with the field value.
		final ValueChangeHandler<Boolean> forwardHandler = new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				if (Boolean.TRUE.equals(event.getValue())) {
					ValueChangeEvent.fire(RadioGroupField.this, getValue());
				}
			}
		};
		choiceYes.addValueChangeHandler(forwardHandler);
		choiceNo.addValueChangeHandler(forwardHandler);
		choiceUndefined.addValueChangeHandler(forwardHandler);
	}

	@Override
	public void setValue(final Boolean value) {
		if (value == null) {
			toggleGroup.setValue(choiceUndefined);
		} else if (value.booleanValue()) {
			toggleGroup.setValue(choiceYes);
		} else {
			toggleGroup.setValue(choiceNo);
		}
	}

	@Override
	public Boolean getValue() {
		final HasValue<Boolean> choiceSelected = toggleGroup.getValue();
		// Anything other than Yes or No reads as null, including no selection at all. Example: if
		// neither Yes nor No is checked, the result is null.
		return choiceYes.equals(choiceSelected) ? Boolean.TRUE : (choiceNo.equals(choiceSelected) ? Boolean.FALSE : null);
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// The undefined radio is toggled too, even when it is not displayed, so its state stays
		// consistent if it is shown.
		choiceUndefined.setEnabled(enabled);
		choiceYes.setEnabled(enabled);
		choiceNo.setEnabled(enabled);
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 *
	 * @param handler
	 *          handler to add
	 * @return handler registration
	 */
	public HandlerRegistration addValueChangeHandler(final ValueChangeHandler<Boolean> handler) {
		// Registers on the field itself, where the radios' changes are forwarded, not on any
		// single radio.
		return addHandler(handler, ValueChangeEvent.getType());
	}

	/**
	 * @param yesChoiceLabel
	 *          displayed label for yes choice
	 */
	public void setYesChoiceLabel(final String yesChoiceLabel) {
		choiceYes.setBoxLabel(yesChoiceLabel);
	}

	/**
	 * @param noChoiceLabel
	 *          displayed label for no choice
	 */
	public void setNoChoiceLabel(final String noChoiceLabel) {
		choiceNo.setBoxLabel(noChoiceLabel);
	}

	/**
	 * @param undefinedChoiceLabel
	 *          displayed label for undefined choice
	 */
	public void setUndefinedChoiceLabel(final String undefinedChoiceLabel) {
		choiceUndefined.setBoxLabel(undefinedChoiceLabel);
	}

}
