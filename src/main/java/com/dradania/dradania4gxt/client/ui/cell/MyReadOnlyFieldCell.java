package com.dradania.dradania4gxt.client.ui.cell;

import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.sencha.gxt.cell.core.client.form.TextInputCell.TextFieldAppearance;
import com.sencha.gxt.cell.core.client.form.ValueBaseInputCell;
import com.sencha.gxt.data.shared.LabelProvider;

/**
 * Read only text input showing the label of its value
 *
 * @param <T>
 *            value type
 */
public class MyReadOnlyFieldCell<T> extends ValueBaseInputCell<T> {

	private final LabelProvider<T> labelProvider;

	/**
	 * @param labelProvider
	 *            gives the label shown for a value
	 */
	public MyReadOnlyFieldCell(final LabelProvider<T> labelProvider) {
		super(GWT.<TextFieldAppearance> create(TextFieldAppearance.class));
		this.labelProvider = labelProvider;
		setReadOnly(true);
	}

	@Override
	public TextFieldAppearance getAppearance() {
		return (TextFieldAppearance) super.getAppearance();
	}

	@Override
	public void render(final Context context, final T value, final SafeHtmlBuilder sb) {
		// A null value, or a null label, shows an empty text.
		final String label = value == null ? null : labelProvider.getLabel(value);
		final FieldAppearanceOptions options = new FieldAppearanceOptions(getWidth(), getHeight(), isReadOnly(), getEmptyText());
		options.setName(name);
		options.setDisabled(isDisabled());
		getAppearance().render(sb, "text", label == null ? "" : label, options);
	}

}
