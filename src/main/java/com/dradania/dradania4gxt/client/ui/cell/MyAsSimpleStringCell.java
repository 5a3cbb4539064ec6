package com.dradania.dradania4gxt.client.ui.cell;

import com.dradania.commons.shared.bean.AbstractDkBeanWithId;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;

/**
 * {@link Cell} that renders object string value with
 * {@link AbstractDkBeanWithId#asSimpleString(Object)}
 *
 * @param <B>
 *            Bean type
 * 
 */
public class MyAsSimpleStringCell<B extends AbstractDkBeanWithId> extends AbstractCell<B> {

	/**
	 * Constructor
	 */
	public MyAsSimpleStringCell() {
		super();
	}

	@Override
	public void render(Context context, B value, SafeHtmlBuilder sb) {

		final String string = AbstractDkBeanWithId.asSimpleString(value);
		// A null string renders as empty. Escaping keeps bean text from being read as markup.
		sb.appendEscaped(string == null ? "" : string);

	}
}
