package com.dradania.dradania4gxt.client.ui.fields;

import com.dradania.commons.shared.utils.DkObjectUtils;
import com.dradania.dradania4gxt.client.action.QueryPagingLoadConfig;
import com.dradania.dradania4gxt.client.model.labelprovider.MyAsSimpleStringLabelProvider;
import com.dradania.dradania4gxt.client.ui.edit.BeforeOpenEvent;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.XTemplates;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.widget.core.client.ListView;

/**
 * {@link ComboBoxCell} extended to take some specifics of asynch query
 * (loads from server) into account
 *
 * @param <B>
 *          data type
 */
public class MyDynamicComboboxCell<B> extends ComboBoxCell<B> implements BeforeOpenEvent.HasBeforeOpenHandlers<B> {

	/**
	 * Defines custom logic to filter items from cache when combobox is in 'local'
	 * mode
	 *
	 * @param <B>
	 *          data class
	 */
	public static interface ItemLocaleQueryMatcher<B> {

		/**
		 * @param item
		 * @param query
		 * @param label
		 * @return true if item matches query
		 */
		boolean matches(B item, String query, String label);

	}

	/**
	 *
	 * @param <B>
	 *          data class
	 */
	public static interface MyDynamicComboboxXTemplate<B> extends XTemplates {
		/**
		 * @param item
		 * @param css
		 * @return the generated list view html
		 */
		SafeHtml render(B item, CssResource css);
	}

	/**
	 * Css bundle
	 *
	 * @param <CSS_RESOURCE>
	 */
	public interface MyDynamicComboboxCssBundle<CSS_RESOURCE extends CssResource> extends ClientBundle {
		/**
		 * gets the CSS resource type.
		 * 
		 * @return the CSS resource.
		 */
		CSS_RESOURCE css();
	}

	/** item match query logic */
	private ItemLocaleQueryMatcher<B> itemQueryMatcher = null;

	/**
	 * @param store
	 *          list store
	 */
	public MyDynamicComboboxCell(final ListStore<B> store) {
		this(store, new MyAsSimpleStringLabelProvider<B>());
	}

	/**
	 * @param store
	 *          list store
	 * @param labelProvider
	 *          label provider to use
	 */
	public MyDynamicComboboxCell(final ListStore<B> store, final LabelProvider<? super B> labelProvider) {
		super(store,
				labelProvider,
				new ListView<>(store, new IdentityValueProvider<B>(), new AbstractCell<B>() {
					@Override
					public void render(final Cell.Context context, final B value, final SafeHtmlBuilder sb) {
						// String.valueOf turns a null label into the text "null" before it is
						// escaped, so the builder never receives null.
						sb.appendEscaped(String.valueOf(labelProvider.getLabel(value)));
					}
				}));
		initialize();
	}

	/**
	 * Constructor with custom css bundle
	 *
	 * @param store
	 *          list store
	 * @param labelProvider
	 *          use for values rendering
	 * @param choicesTemplate
	 *          the template to use to render choices
	 * @param cssBundle
	 *          css bundle to use
	 */
	public MyDynamicComboboxCell(final ListStore<B> store, final LabelProvider<? super B> labelProvider,
			final MyDynamicComboboxXTemplate<B> choicesTemplate, final MyDynamicComboboxCssBundle<?> cssBundle) {
		super(store,
				labelProvider,
				new ListView<>(store, new IdentityValueProvider<B>(), new AbstractCell<B>() {
					@Override
					public void render(final Cell.Context context, final B value, final SafeHtmlBuilder sb) {
						// The template gets the bundle's css resource on every render. Its output
						// is appended as SafeHtml without escaping.
						sb.append(choicesTemplate.render(value, cssBundle.css()));
					}
				}));

		initialize();
	}

	/**
	 * When constructed
	 */
	protected void initialize() {

	}

	/**
	 * Whether current trigger click produced a dropdown expand
	 */
	private boolean isTriggerClick = false;

	@Override
	protected void onTriggerClick(final Context context, final XElement parent, final NativeEvent event, final B value,
			final ValueUpdater<B> updater) {
		// Set only when the click opens a collapsed list. A click that closes the list leaves the
		// flag alone.
		if (!isExpanded()) {
			isTriggerClick = true;
		}
		// Fired on every trigger click, before the superclass expands or collapses the list, so
		// handlers can still change the store.
		fireEvent(new BeforeOpenEvent<>(getStore()));
		super.onTriggerClick(context, parent, event, value, updater);
	}

	@Override
	public void doQuery(final Context context, final XElement parent, final ValueUpdater<B> updater, final B item, final String query,
			final boolean forceAll) {

		// Without a parent element nothing is shown. The query is only recorded, and the trigger
		// flag is dropped so it cannot leak into a later query.
		if (parent == null) {
			isTriggerClick = false;
			lastQuery = query;
		} else {

			String sentQuery;

			if (!isExpanded() && isTriggerClick) {
				// When trigger button clicked, don't send the query unless combobox is
				// already expanded
				// This allows to open the combo and display all the results on
				// trigger button click
				sentQuery = "";
			} else {
				sentQuery = query;
			}
			// The flag is used by one query only, so typing after opening sends the typed text.
			isTriggerClick = false;

			// Remote mode only. The list store is emptied before opening so the new results start
			// scrolled to the top.
			if (!isExpanded() && getMode() == QueryMode.REMOTE) {
				// Remove previous results when opening combo, else scroll down on
				// combo list before opening it
				// hides the beginning of the list
				// except that if you scrolldown and change list content , the
				// scrollbar position is no more correct => better to get back to top
				getListView().getStore().clear();
			}

			// Get query once again if forced, store query is same as last sent
			if (DkObjectUtils.equalsWithNull(lastQuery, sentQuery)) {
				lastQuery = sentQuery == null ? "" : null;
			}
			super.doQuery(context, parent, updater, item, sentQuery, forceAll);
			// Keeps the typed query, not the one sent. After a trigger click sent "", lastQuery
			// still holds what the user typed.
			lastQuery = query;
		}
	}

	/**
	 * Always asks for the first page, with offset 0 and limit pageSize.
	 */
	protected PagingLoadConfig getParams(final String query) {
		final QueryPagingLoadConfig params = new QueryPagingLoadConfig();
		params.setLimit(pageSize);
		params.setOffset(0);
		params.setQuery(query);
		return params;
	}

	@Override
	protected boolean itemMatchesQuery(final B item, final String query) {
		// The custom matcher also gets the label rendered by the property editor, so it can match
		// on the displayed text.
		return itemQueryMatcher == null ? super.itemMatchesQuery(item, query)
				: itemQueryMatcher.matches(item, query, getPropertyEditor().render(item));
	}

	/**
	 * @param itemQueryMatcher
	 *          {@link ItemLocaleQueryMatcher} to use
	 */
	public void setItemLocalQueryMatcher(final ItemLocaleQueryMatcher<B> itemQueryMatcher) {
		this.itemQueryMatcher = itemQueryMatcher;
	}

	@Override
	public HandlerRegistration addBeforeOpenHandler(final BeforeOpenEvent.BeforeOpenHandler<B> handler) {
		return addHandler(handler, BeforeOpenEvent.getType());
	}

}
