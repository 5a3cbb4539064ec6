/*
 * A serializable bean for the example: an id held by the base class, plus a name, an e-mail, an
 * active flag, a date and a list of related items. ExampleData builds the shared instances, and
 * the example's grids and fields read and edit them.
 */
package com.dradania.dradania4gxt.example.client;

import com.dradania.commons.shared.bean.AbstractDkModifiableBeanWithId;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The bean of the example.
 */
public class ExampleItem extends AbstractDkModifiableBeanWithId {

	private static final long serialVersionUID = 1L;

	private String name;
	private String email;
	private Boolean active;
	private Date date;
	/**
	 * Starts as an empty list rather than null, so getRelated returns a list even after the
	 * no-argument constructor. setRelated stores the list it is given, so callers pass their own
	 * copy.
	 */
	private List<ExampleItem> related = new ArrayList<>();

	/**
	 * For the editors and serialization.
	 */
	public ExampleItem() {
	}

	/**
	 * @param id
	 *            the id
	 * @param name
	 *            the name
	 */
	public ExampleItem(final String id, final String name) {
		setId(id);
		this.name = name;
	}

	@Override
	public String getAsSimpleString() {
		return name;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(final Boolean active) {
		this.active = active;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(final Date date) {
		this.date = date;
	}

	public List<ExampleItem> getRelated() {
		return related;
	}

	public void setRelated(final List<ExampleItem> related) {
		this.related = related;
	}

}
