package com.dradania.dradania4gxt.client.ui.popup;

import com.dradania.commons.shared.bean.AbstractDkBeanWithId;
import com.google.gwt.editor.client.Editor;

/**
 * Abstract form popup allowing creation or edition of a simple bean : <br>
 * <br>
 * - local/synchronous validation<br>
 * <br>
 * After clicking on Save, it takes care to : <br>
 * <br>
 * - validate (the popup is not left with Save while errors exist)<br>
 * - call callback methods<br>
 * 
 * <br>
 * <br>
 * This class is a generic base class for other edit/create popups
 * 
 *
 * @param <BEANTYPE>
 *            Bean type on which edition or creation is done
 * @param <EDITORTYPE>
 *            Gxt Editor type
 */
public abstract class MyLocalEditCreatePopup<BEANTYPE extends AbstractDkBeanWithId, EDITORTYPE extends Editor<BEANTYPE>> extends MyLocalEditCreateProxyPopup<BEANTYPE, BEANTYPE, EDITORTYPE> {

	/**
	 * Store type and bean type are the same here, so the saved bean goes into a store without a
	 * convert action.
	 */
	protected MyLocalEditCreatePopup(final EDITORTYPE editor) {
		super(editor);
	}
}
