package com.dradania.dradania4gxt.client.model.labelprovider;

import com.dradania.commons.shared.bean.AbstractDkBeanWithId;
import com.sencha.gxt.data.shared.LabelProvider;

/**
 * Labels an item with its simple string (see {@link AbstractDkBeanWithId#asSimpleString(Object)})
 *
 * @param <T>
 *            item type
 */
public class MyAsSimpleStringLabelProvider<T> implements LabelProvider<T> {

	@Override
	public String getLabel(final T item) {
		return AbstractDkBeanWithId.asSimpleString(item);
	}

}
