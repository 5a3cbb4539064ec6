/*
 * Abstract form field holding one reference value, shown as a text label beside a select button.
 * Clicking the button opens the popup that the subclass returns from getReferenceSelectorPopup, in
 * single-selection mode, with this field as its listener. onSelectionOk then passes the first
 * chosen item to setValue. setValue stores the value, renders it into the text field through the
 * label provider, calls the onValuSet hook and fires a ReferenceSelectorEvent. getValue reads only
 * the stored value, so text typed into the field does not change it.
 */
package com.dradania.dradania4gxt.client.ui.fields;

import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.model.labelprovider.MyAsSimpleStringLabelProvider;
import com.dradania.dradania4gxt.client.ui.component.Spacer;
import com.dradania.dradania4gxt.client.ui.edit.ReferenceSelectorEvent;
import com.dradania.dradania4gxt.client.ui.forms.AbstractDkHideableAdapterField;
import com.dradania.dradania4gxt.client.ui.popup.MyReferenceSelectorPopup;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.event.shared.HandlerRegistration;
import com.sencha.gxt.cell.core.client.ButtonCell;
import com.sencha.gxt.data.shared.Converter;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.io.Serializable;
import java.util.Set;

/**
 * Reference selector, derived from {@link AbstractDkHideableAdapterField}
 *
 * @param <T>
 *          value type
 */
public abstract class MyReferenceSelector<T extends Serializable> extends AbstractDkHideableAdapterField<T>
		implements Converter<T, String>, MyReferenceSelectorPopup.MyReferenceSelectorPopupListener<T>,
		ReferenceSelectorEvent.HasReferenceSelectorHandlers<T> {

	@Editor.Ignore
	private TextField textField;
	@Editor.Ignore
	private TextButton button;

	/**
	 * Replacing it affects only later setValue calls; text already shown is not re-rendered.
	 */
	private LabelProvider<T> labelProvider;

	private boolean enabled = true;

	private T value;

	/**
	 * Constructor
	 */
	public MyReferenceSelector() {
		this(35);
	}

	/**
	 * @param buttonWidth
	 *          width of the select button
	 */
	public MyReferenceSelector(final int buttonWidth) {
		// No widget yet; the panel built below is installed by setWidget.
		super(null);
		final HorizontalLayoutContainer panel = new HorizontalLayoutContainer();

		textField = new TextField();
		textField.setEmptyText(DkMain.i18n().label_reference_selector_empty_text());

		button = new TextButton(DkMain.i18n().label_reference_selector(), new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(final SelectEvent event) {
				// Reads the value field when the click happens, not when the handler is created.
				MyReferenceSelector.this.onButtonClicked(value);
			}
		});
		button.setScale(ButtonCell.ButtonScale.NONE);

		// A width of 1d is a fraction, so the text field fills what is left after the 5-pixel
		// spacer and the button; -1 leaves the height unset.
		panel.add(textField, new HorizontalLayoutContainer.HorizontalLayoutData(1d, -1d));
		panel.add(new Spacer(), new HorizontalLayoutContainer.HorizontalLayoutData(5d, -1d));
		// The button is buttonWidth pixels wide (35 by default) and 18 high.
		panel.add(button, new HorizontalLayoutContainer.HorizontalLayoutData(buttonWidth, 18d));
		setWidget(panel);

		labelProvider = new MyAsSimpleStringLabelProvider<>();
	}

	@Override
	public T getValue() {
		return value;
	}

	@Override
	public void setValue(final T value) {
		this.value = value;
		// A null value clears the text, because convertModelValue returns null for it.
		textField.setValue(convertModelValue(value));
		onValuSet(value);
		// Fires on every call, even when the value is null or unchanged.
		fireEvent(new ReferenceSelectorEvent<>(value));
	}

	/**
	 * Override of this method is no more required. Use
	 * {@link #onValuSet(Serializable)} instead
	 */
	@Override
	@Deprecated
	public T convertFieldValue(final String object) {
		// The string argument is ignored; the stored value is returned as is.
		return value;
	}

	/**
	 * @param currentValue
	 *          current value
	 */
	protected void onButtonClicked(final T currentValue) {
		final MyReferenceSelectorPopup<T> referenceSelectorPopup = getReferenceSelectorPopup();
		// If the subclass returns no popup, the click does nothing.
		if (referenceSelectorPopup != null) {
			// Set on every open, because onSelectionOk keeps only one item.
			referenceSelectorPopup.setSelectionMultiple(false);
			referenceSelectorPopup.show(this);
		}
	}

	@Override
	public String convertModelValue(final T value) {
		return value == null ? null : labelProvider.getLabel(value);
	}

	/**
	 * @return {@link MyReferenceSelectorPopup}
	 */
	protected abstract MyReferenceSelectorPopup<T> getReferenceSelectorPopup();

	/**
	 * Override to implement logic on new value change
	 *
	 * @param value
	 *          new value set
	 */
	protected void onValuSet(final T value) {
		// Nothing by default
	}

	@Override
	public void setEnabled(final boolean enabled) {
		textField.setEnabled(enabled);
		button.setEnabled(enabled);
		// Kept so that isEnabled reports the last value passed here.
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param buttonText
	 *          displayed on button
	 */
	public void setButtonText(final String buttonText) {
		button.setText(buttonText);
	}

	@Override
	public void onSelectionOk(final Set<T> selectedItems) {
		// An empty set leaves the value unchanged; with several items, the one the set's iterator
		// yields first wins.
		if (!selectedItems.isEmpty()) {
			// Single selection allowed
			setValue(selectedItems.iterator().next());
		}
	}

	/**
	 * @return {@link LabelProvider}
	 */
	public LabelProvider<T> getLabelProvider() {
		return labelProvider;
	}

	/**
	 * @param labelProvider
	 *          label provider
	 */
	public void setLabelProvider(final LabelProvider<T> labelProvider) {
		this.labelProvider = labelProvider;
	}

	@Override
	public HandlerRegistration addReferenceSelectorHandler(final ReferenceSelectorEvent.ReferenceSelectorHandler<T> handler) {
		return addHandler(handler, ReferenceSelectorEvent.getType());
	}
}
