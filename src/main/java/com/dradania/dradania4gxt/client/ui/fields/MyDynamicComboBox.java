package com.dradania.dradania4gxt.client.ui.fields;

import com.dradania.commons.shared.bean.AbstractDkBeanWithId;
import com.dradania.commons.shared.utils.DkStringUtils;
import com.dradania.dradania4gxt.client.model.MyCacheEntity;
import com.dradania.dradania4gxt.client.ui.edit.BeforeOpenEvent;
import com.dradania.dradania4gxt.client.ui.edit.ValueChangeToNullOrSelectionChangeEvent;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.ComboBox;

import java.util.Collection;
import java.util.Map;

/**
 *
 * Same as gxt {@link ComboBox} except that {@link ListStore} is given by
 * providing the collection of possible values.
 *
 * @param <B>
 *          data type
 */
public class MyDynamicComboBox<B> extends ComboBox<B> implements
		ValueChangeToNullOrSelectionChangeEvent.HasValueChangeToNullOrSelectionChangeHandlers<B>,
		BeforeOpenEvent.HasBeforeOpenHandlers<B> {

	/**
	 * @param cacheEntity
	 *          {@link MyCacheEntity} to use
	 */
	public MyDynamicComboBox(final MyCacheEntity<B> cacheEntity) {
		// Uses the cache entity's own label provider, so labels match those shown elsewhere for
		// the same entity.
		this(cacheEntity, cacheEntity.getLabelProvider());
	}

	/**
	 * @param possibleValues
	 *          possible values for the combobox
	 */
	public MyDynamicComboBox(final Collection<B> possibleValues) {
		this(possibleValues, new LabelProvider<B>() {
			@Override
			public String getLabel(final B item) {
				// Beans with an id are labelled with their simple string form. Any other item goes
				// through DkStringUtils.toString.
				return item instanceof AbstractDkBeanWithId ? ((AbstractDkBeanWithId) item).getAsSimpleString() : DkStringUtils.toString(item);
			}
		});
	}

	/**
	 * @param possibleValues
	 *          possible values for the combobox
	 * @param itemToLabelMap
	 *          maps each object to its label
	 */
	public MyDynamicComboBox(final Collection<B> possibleValues, final Map<B, String> itemToLabelMap) {
		this(possibleValues, new LabelProvider<B>() {
			@Override
			public String getLabel(final B item) {
				// An item that is missing from the map gets a null label.
				return itemToLabelMap.get(item);
			}
		});
	}

	/**
	 * @param possibleValues
	 *          possible values for the combobox
	 * @param labelProvider
	 *          label provider
	 */
	public MyDynamicComboBox(final Collection<B> possibleValues, final LabelProvider<B> labelProvider) {
		this(new ListStore<B>(new ModelKeyProvider<B>() {
			@Override
			public String getKey(final B item) {
				// Beans with an id are keyed by that id, so two instances with the same id count
				// as one model in the store. Other items are keyed by their string form, so items
				// that print the same also share a key.
				return item instanceof AbstractDkBeanWithId ? ((AbstractDkBeanWithId) item).getId() : DkStringUtils.toString(item);
			}
		}), labelProvider);
		// Filled only after this() returns, since the store has to be built inside the delegated
		// call. The values are added once, and later changes to the collection are not seen.
		getStore().addAll(possibleValues);
	}

	/**
	 * @param cacheEntity
	 *          {@link MyCacheEntity} to use
	 * @param labelProvider
	 *          label provider to use
	 */
	public MyDynamicComboBox(final MyCacheEntity<B> cacheEntity, final LabelProvider<? super B> labelProvider) {
		this(cacheEntity.createListStore(), labelProvider);
	}

	/**
	 * @param store
	 *          list store
	 * @param labelProvider
	 *          label provider
	 */
	public MyDynamicComboBox(final ListStore<B> store, final LabelProvider<? super B> labelProvider) {
		super(new MyDynamicComboboxCell<B>(store, labelProvider));
		// Every constructor ends by wiring the internal handlers, so the combined event fires
		// whatever store or cell is used.
		addInternalHandlers();
	}

	/**
	 * Constructor with custom css bundle
	 *
	 * @param store
	 *          list store
	 * @param labelProvider
	 *          label provider
	 * @param choicesTemplate
	 *          the template to use to render choices
	 * @param cssBundle
	 *          css bundle to use
	 */
	public MyDynamicComboBox(final ListStore<B> store, final LabelProvider<B> labelProvider,
			final MyDynamicComboboxCell.MyDynamicComboboxXTemplate<B> choicesTemplate,
			final MyDynamicComboboxCell.MyDynamicComboboxCssBundle<?> cssBundle) {
		super(new MyDynamicComboboxCell<B>(store, labelProvider, choicesTemplate, cssBundle));
		addInternalHandlers();
	}

	/**
	 *
	 * @param cell
	 *          cell to use
	 */
	protected MyDynamicComboBox(final ComboBoxCell<B> cell) {
		super(cell);
		addInternalHandlers();
	}

	/**
	 * Add internal listeners
	 */
	protected void addInternalHandlers() {
		// Merges two sources into one event. A value change fires it only when the new value is
		// null, and a selection fires it with the selected item. A non-null value reached without
		// a selection does not fire it.
		addValueChangeHandler(new ValueChangeHandler<B>() {
			@Override
			public void onValueChange(final ValueChangeEvent<B> event) {
				if (event.getValue() == null) {
					fireEvent(new ValueChangeToNullOrSelectionChangeEvent<>(null));
				}
			}
		});
		addSelectionHandler(new SelectionHandler<B>() {
			@Override
			public void onSelection(final SelectionEvent<B> event) {
				fireEvent(new ValueChangeToNullOrSelectionChangeEvent<>(event.getSelectedItem()));
			}
		});
	}

	@Override
	public HandlerRegistration addValueChangeToNullOrSelectionChangeHandler(
			final ValueChangeToNullOrSelectionChangeEvent.ValueChangeToNullOrSelectionChangeHandler<B> handler) {
		return addHandler(handler, ValueChangeToNullOrSelectionChangeEvent.getType());
	}

	@Override
	public HandlerRegistration addBeforeOpenHandler(final BeforeOpenEvent.BeforeOpenHandler<B> handler) {
		// Assumes the cell is a MyDynamicComboboxCell. A subclass that passes another ComboBoxCell
		// to the protected constructor gets a ClassCastException here.
		return ((MyDynamicComboboxCell<B>) getCell()).addBeforeOpenHandler(handler);
	}

	/**
	 * @param itemLocalQueryMatcher
	 *          {@link MyDynamicComboboxCell.ItemLocaleQueryMatcher} to use for
	 *          queries performed on local cache
	 */
	public void setItemLocalQueryMatcher(final MyDynamicComboboxCell.ItemLocaleQueryMatcher<B> itemLocalQueryMatcher) {
		((MyDynamicComboboxCell<B>) getCell()).setItemLocalQueryMatcher(itemLocalQueryMatcher);
	}
}
