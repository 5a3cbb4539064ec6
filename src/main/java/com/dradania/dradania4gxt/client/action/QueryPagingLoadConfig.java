package com.dradania.dradania4gxt.client.action;

import com.sencha.gxt.data.shared.loader.PagingLoadConfigBean;

/**
 * A paging load config that also carries the query typed by the user.
 */
public class QueryPagingLoadConfig extends PagingLoadConfigBean {

	private static final long serialVersionUID = 1L;

	private String query;

	/**
	 * @return the typed query
	 */
	public String getQuery() {
		return query;
	}

	/**
	 * @param query
	 *            the typed query
	 */
	public void setQuery(final String query) {
		this.query = query;
	}

}
