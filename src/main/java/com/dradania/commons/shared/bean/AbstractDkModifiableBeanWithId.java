package com.dradania.commons.shared.bean;

/**
 * A bean that knows whether it is being created or modified.
 */
public abstract class AbstractDkModifiableBeanWithId extends AbstractDkBeanWithId {

	private static final long serialVersionUID = 1L;

	private boolean creation;

	/**
	 * @return true while the bean is being created
	 */
	public boolean isCreation() {
		return creation;
	}

	/**
	 * @param creation
	 *            true while the bean is being created
	 */
	public void setCreation(final boolean creation) {
		this.creation = creation;
	}

}
