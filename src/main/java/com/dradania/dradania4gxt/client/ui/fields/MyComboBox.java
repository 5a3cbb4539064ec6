package com.dradania.dradania4gxt.client.ui.fields;

import com.dradania.commons.shared.utils.DkObjectUtils;
import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.ui.forms.AbstractDkHideableAdapterField;
import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.form.ComboBox;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Extended style combo box supporting enum and specifying more customization
 * of combo box items
 *
 * @param <T>
 *            item type
 */
public class MyComboBox<T extends Serializable> extends AbstractDkHideableAdapterField<T> {

	@Editor.Ignore
	private ComboBox<ComboObject<T>> comboBox;

	/**
	 * Constructor
	 *
	 * @param choices
	 */
	public MyComboBox(final List<T> choices) {
		this(choices, false);
	}

	/**
	 * Constructor
	 *
	 * @param choices
	 */
	public MyComboBox(final Map<T, String> choices) {
		this(choices, false);
	}

	/**
	 * Constructor
	 *
	 * @param choices
	 * @param addEmptyChoice
	 */
	public MyComboBox(final List<T> choices, final boolean addEmptyChoice) {
		// No inner field is given to the parent. The combo is built in preInitialize() and then
		// passed to setWidget().
		super(null);
		preInitialize(ComboObject.getComboObjects(choices), addEmptyChoice);
	}

	/**
	 * Constructor
	 *
	 * @param choices
	 * @param addEmptyChoice
	 */
	public MyComboBox(final Map<T, String> choices, final boolean addEmptyChoice) {
		super(null);
		preInitialize(ComboObject.getComboObjects(choices), addEmptyChoice);
	}

	private void preInitialize(final List<ComboObject<T>> comboChoices, final boolean addEmptyChoice) {

		// Create the combo
		this.comboBox = new ComboBox<>(new ListStore<ComboObject<T>>(ComboObject.getProperties().key()),
				ComboObject.getProperties().string());
		this.comboBox.setEmptyText(DkMain.i18n().message_empty_combo_box_label());
		// Typing is allowed for type-ahead, but force selection keeps the value limited to store
		// items.
		this.comboBox.setForceSelection(true);
		this.comboBox.setEditable(true);
		this.comboBox.setTypeAhead(true);
		// A trigger click lists every item, not only those matching the typed text.
		this.comboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);

		// The store must be filled before the combo is set as the widget.
		initialize(comboChoices, addEmptyChoice);
		setWidget(this.comboBox);
	}

	/**
	 * Initialize combo box
	 *
	 * @param comboChoices
	 *            combo choices
	 * @param addEmptyChoice
	 *            true to add empty choice or not otherwise
	 */
	protected void initialize(final List<ComboObject<T>> comboChoices, final boolean addEmptyChoice) {

		// Clearing first makes setChoices() replace the choices instead of adding to them. New
		// ComboObjects get new ids, so a previously selected instance is no longer in the store.
		this.comboBox.getStore().clear();
		this.comboBox.getStore().addAll(comboChoices);
		if (addEmptyChoice) {
			// The empty choice wraps null and always sits at index 0. getValue() returns null for
			// it, just as when nothing is selected.
			this.comboBox.getStore().add(0, new ComboObject<T>(null, DkMain.i18n().message_empty_combo_box_label()));
		}
	}

	/**
	 * Get combo object in combo list for specified object
	 *
	 * @param object
	 *            object to check
	 * @return combo candidate object or null if not found
	 */
	public ComboObject<T> getComboObject(final T object) {
		ComboObject<T> ret = null;
		for (final ComboObject<T> comboObject : this.comboBox.getStore().getAll()) {
			// Null-aware comparison, so null finds the empty choice when one exists. With
			// duplicate values, the first match wins.
			if (DkObjectUtils.equalsWithNull(comboObject.getObject(), object)) {
				ret = comboObject;
				break;
			}
		}
		return ret;
	}

	/**
	 * Get item index in combo list.
	 *
	 * @param object
	 *            item to get index
	 * @return index or -1 if item not found
	 */
	public int getComboObjectIndex(final T object) {
		int ret = -1;
		final List<ComboObject<T>> all = this.comboBox.getStore().getAll();
		for (int i = 0; i < all.size(); i++) {
			if (DkObjectUtils.equalsWithNull(all.get(i).getObject(), object)) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	@Override
	public T getValue() {
		// Unwraps the selection; no selection gives null.
		return this.comboBox.getCurrentValue() == null ? null : this.comboBox.getCurrentValue().getObject();
	}

	@Override
	public void setValue(final T value) {
		// A value not among the choices looks up to null, which clears the selection.
		this.comboBox.setValue(getComboObject(value));
	}

	public ComboBox<ComboObject<T>> getField() {
		return this.comboBox;
	}

	/**
	 * Change choices list
	 *
	 * @param choices
	 * @param addEmptyChoice
	 */
	public void setChoices(final Map<T, String> choices, final boolean addEmptyChoice) {
		initialize(ComboObject.getComboObjects(choices), addEmptyChoice);
	}

	/**
	 * Change choices list
	 *
	 * @param choices
	 * @param addEmptyChoice
	 */
	public void setChoices(final List<T> choices, final boolean addEmptyChoice) {
		initialize(ComboObject.getComboObjects(choices), addEmptyChoice);
	}

}
