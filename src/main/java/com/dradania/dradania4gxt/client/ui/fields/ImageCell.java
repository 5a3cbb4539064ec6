package com.dradania.dradania4gxt.client.ui.fields;

import com.google.gwt.dom.client.Element;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.sencha.gxt.cell.core.client.form.FieldCell.FieldAppearanceOptions;
import com.sencha.gxt.cell.core.client.form.TriggerFieldCell;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.theme.base.client.field.TriggerFieldDefaultAppearance;

/**
 * Trigger field cell of {@link ImageField}: its input element is the image, and a click on the image
 * is a trigger click. Its values are never shown as text (see {@link ImagePropertyEditor}).
 */
public class ImageCell extends TriggerFieldCell<String> {

	/**
	 * Trigger field appearance whose input element is the image
	 */
	public static class ImageCellAppearance extends TriggerFieldDefaultAppearance {

		@Override
		public XElement getInputElement(final Element parent) {
			return parent.<XElement> cast().selectNode("img");
		}

		@Override
		public void render(final SafeHtmlBuilder sb, final String value, final FieldAppearanceOptions options) {
			// The same tree as the one ImageField builds: div.img-field > div.thumb > img.
			sb.appendHtmlConstant("<div class='" + ImageField.IMAGE_FIELD_CLASSNAME + "' style='border: 1px solid white;'><div class='"
					+ ImageField.THUMB_ELEMENT_CLASSNAME + "'><img/></div></div>");
		}

		@Override
		public boolean triggerIsOrHasChild(final XElement parent, final Element target) {
			return getInputElement(parent).isOrHasChild(target);
		}

		@Override
		public void onResize(final XElement parent, final int width, final int height, final boolean hideTrigger) {
			// The image keeps the size set by ImageField.
		}

	}

	/**
	 * Constructor
	 */
	public ImageCell() {
		super(new ImageCellAppearance());
		setPropertyEditor(new ImagePropertyEditor());
	}

}
