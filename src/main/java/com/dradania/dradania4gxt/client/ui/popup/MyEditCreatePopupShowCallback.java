package com.dradania.dradania4gxt.client.ui.popup;

import com.dradania.dradania4gxt.client.editor.DkSimpleBeanEditorDriver;
import com.google.gwt.editor.client.Editor;

/**
 * Hooks called by {@link MyEditCreateProxyPopup} around the edition and after the save.
 *
 * @param <BEANTYPE>
 *            Bean type on which edition or creation is done
 * @param <STORETYPE>
 *            Store bean type
 * @param <EDITORTYPE>
 *            The editor type
 */
public interface MyEditCreatePopupShowCallback<BEANTYPE, STORETYPE, EDITORTYPE extends Editor<? super BEANTYPE>> {

	/**
	 * Called before the driver edits the model
	 *
	 * @param model
	 *            model about to be edited
	 * @param driver
	 *            driver of the popup
	 */
	void onBeforeDriverEdit(BEANTYPE model, DkSimpleBeanEditorDriver<BEANTYPE, EDITORTYPE> driver);

	/**
	 * Called once the editor holds the model values, before the popup shows
	 *
	 * @param editor
	 *            editor of the popup
	 * @param driver
	 *            driver of the popup
	 */
	void onAfterDriverEditBeforeShow(EDITORTYPE editor, DkSimpleBeanEditorDriver<BEANTYPE, EDITORTYPE> driver);

	/**
	 * Called after the save, once the store is updated
	 *
	 * @param saved
	 *            saved bean
	 */
	void onAfterSave(STORETYPE saved);

}
