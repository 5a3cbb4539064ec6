package com.dradania.dradania4gxt.example.client;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The example's data, in memory. It answers as a server would: later, through the callback.
 */
public final class ExampleData {

	/** The items: "Item 01" to "Item 60" */
	public static final List<ExampleItem> ITEMS = new ArrayList<>();

	private static int nextId = 1;

	static {
		for (int i = 1; i <= 60; i++) {
			final ExampleItem item = newItem((i < 10 ? "Item 0" : "Item ") + i);
			item.setEmail("item" + i + "@example.com");
			item.setActive(i % 2 == 0);
			item.setDate(new Date(1700000000000L + i * 86400000L));
			ITEMS.add(item);
		}
	}

	private ExampleData() {
	}

	/**
	 * @param name
	 *            the name
	 * @return a new item with a new id
	 */
	public static ExampleItem newItem(final String name) {
		return new ExampleItem(String.valueOf(nextId++), name);
	}

	/**
	 * Answers later through the callback.
	 * 
	 * @param result
	 *            the answer
	 * @param callback
	 *            the callback
	 */
	public static <T> void answer(final T result, final AsyncCallback<? super T> callback) {
		Scheduler.get().scheduleDeferred(new ScheduledCommand() {
			@Override
			public void execute() {
				callback.onSuccess(result);
			}
		});
	}

	/**
	 * Answers a page of the items whose name contains the query (ignoring case).
	 * 
	 * @param query
	 *            the query, null or empty for all
	 * @param config
	 *            offset and limit
	 * @param callback
	 *            receives the page
	 */
	public static void loadPage(final String query, final PagingLoadConfig config, final AsyncCallback<PagingLoadResult<ExampleItem>> callback) {
		final List<ExampleItem> matching = new ArrayList<>();
		for (final ExampleItem item : ITEMS) {
			if (query == null || item.getName().toLowerCase().contains(query.toLowerCase())) {
				matching.add(item);
			}
		}
		final int end = Math.min(matching.size(), config.getOffset() + config.getLimit());
		answer(new PagingLoadResultBean<ExampleItem>(new ArrayList<>(matching.subList(Math.min(config.getOffset(), end), end)), matching.size(),
				config.getOffset()), callback);
	}

}
