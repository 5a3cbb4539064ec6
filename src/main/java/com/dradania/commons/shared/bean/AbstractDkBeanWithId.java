package com.dradania.commons.shared.bean;

import java.io.Serializable;

/**
 * Base of the beans identified by a string id. Two beans of the same class with the same non-null
 * id are equal, so a saved copy replaces its row in a store.
 */
public abstract class AbstractDkBeanWithId implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id
	 */
	public void setId(final String id) {
		this.id = id;
	}

	/**
	 * @return a short text that stands for this bean in lists and labels
	 */
	public abstract String getAsSimpleString();

	/**
	 * Null-safe id getter.
	 * 
	 * @param bean
	 *            a bean, may be null
	 * @return the bean id, or null for a null bean
	 */
	public static String getId(final AbstractDkBeanWithId bean) {
		return bean == null ? null : bean.getId();
	}

	/**
	 * @param bean
	 *            any object, may be null
	 * @return the simple string of a bean, the string form of any other object, null for null
	 */
	public static String asSimpleString(final Object bean) {
		if (bean == null) {
			return null;
		}
		return bean instanceof AbstractDkBeanWithId ? ((AbstractDkBeanWithId) bean).getAsSimpleString() : bean.toString();
	}

	@Override
	public boolean equals(final Object obj) {
		if (id == null || obj == null || obj.getClass() != getClass()) {
			return this == obj;
		}
		return id.equals(((AbstractDkBeanWithId) obj).id);
	}

	@Override
	public int hashCode() {
		return id == null ? super.hashCode() : id.hashCode();
	}

}
