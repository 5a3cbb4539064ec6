/*
 * Renders a list of beans as their asSimpleString texts, each HTML-escaped, with the separator
 * placed between items but not after the last one. A null or empty list renders nothing.
 */
package com.dradania.dradania4gxt.client.ui.cell;

import com.dradania.commons.shared.bean.AbstractDkBeanWithId;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;

import java.util.Iterator;
import java.util.List;

/**
 * {@link Cell} that renders all elements of list using
 * {@link AbstractDkBeanWithId#asSimpleString(Object)}
 *
 * @param <B>
 *            Bean type
 * 
 */
public class MyAsSimpleStringListCell<B extends AbstractDkBeanWithId> extends AbstractCell<List<B>> {

	private String separator = ","; //$NON-NLS-1$

	/**
	 * Constructor
	 */
	public MyAsSimpleStringListCell() {
		this(","); //$NON-NLS-1$
	}

	/**
	 * Constructor
	 * 
	 * @param separator
	 *            string separator
	 */
	public MyAsSimpleStringListCell(String separator) {
		super();
		this.separator = separator;
	}

	@Override
	public void render(Context context, List<B> value, SafeHtmlBuilder sb) {

		if (value != null && !value.isEmpty()) {
			final Iterator<B> iterator = value.iterator();
			while (iterator.hasNext()) {
				B next = iterator.next();
				// String.valueOf turns a null result into the text "null" instead of failing.
				sb.appendEscaped(String.valueOf(AbstractDkBeanWithId.asSimpleString(next)));
				if (iterator.hasNext()) {
					// The separator is appended as raw HTML and is not escaped, so markup is
					// allowed. With items A, B and C and the separator "," the output is A,B,C.
					sb.appendHtmlConstant(separator);
				}
			}
		}

	}

}
