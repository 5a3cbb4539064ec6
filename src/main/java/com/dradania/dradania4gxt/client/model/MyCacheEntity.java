package com.dradania.dradania4gxt.client.model;

import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;

/**
 * A cached set of values, as offered by a combo box
 *
 * @param <B>
 *            value type
 */
public interface MyCacheEntity<B> {

	/**
	 * @return a new store holding the cached values
	 */
	ListStore<B> createListStore();

	/**
	 * @return the label provider of the values
	 */
	LabelProvider<? super B> getLabelProvider();

}
