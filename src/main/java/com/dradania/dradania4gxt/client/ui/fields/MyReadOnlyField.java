package com.dradania.dradania4gxt.client.ui.fields;

import com.dradania.dradania4gxt.client.model.labelprovider.MyAsSimpleStringLabelProvider;
import com.dradania.dradania4gxt.client.ui.cell.MyReadOnlyFieldCell;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.widget.core.client.form.Field;
import com.sencha.gxt.widget.core.client.form.ValueBaseField;

/**
 *
 * Read only field !
 *
 * @param <T>
 *          value type
 */
public class MyReadOnlyField<T> extends ValueBaseField<T> {

	/**
	 * Constructor
	 */
	public MyReadOnlyField() {
		// The default label provider shows each value as its simple string.
		this(new MyAsSimpleStringLabelProvider<T>());
	}

	/**
	 * @param labelProvider
	 *          label provider to use
	 */
	public MyReadOnlyField(final LabelProvider<T> labelProvider) {
		super(new MyReadOnlyFieldCell<>(labelProvider));
	}

	/**
	 * Constructor with linked value provider
	 *
	 * @param linkedValueProvider
	 *          field this field will adapt to
	 */
	public MyReadOnlyField(final Field<T> linkedValueProvider) {
		this(linkedValueProvider, new MyAsSimpleStringLabelProvider<T>());
	}

	/**
	 * Constructor with linked value provider
	 *
	 * @param linkedValueProvider
	 *          field this field will adapt to
	 * @param labelProvider
	 *          label provider to use
	 */
	public MyReadOnlyField(final Field<T> linkedValueProvider, final LabelProvider<T> labelProvider) {
		super(new MyReadOnlyFieldCell<>(labelProvider));
		// Mirrors the linked field only through its value change events. The linked field's value
		// at construction is not copied, and values set without firing an event are missed.
		linkedValueProvider.addValueChangeHandler(new ValueChangeHandler<T>() {
			@Override
			public void onValueChange(final ValueChangeEvent<T> event) {
				// No registration is kept, so the mirroring lasts as long as the linked field
				// does.
				setValue(event.getValue());
			}
		});
	}

}
