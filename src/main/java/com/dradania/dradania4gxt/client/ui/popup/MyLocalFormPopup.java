package com.dradania.dradania4gxt.client.ui.popup;

import com.dradania.commons.shared.exception.DkUnsupportedMethodException;
import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.editor.DkClearValidationVisitor;
import com.dradania.dradania4gxt.client.editor.DkPreFlushVisitor;
import com.dradania.dradania4gxt.client.editor.DkSimpleBeanEditorDriver;
import com.google.gwt.editor.client.Editor;

/**
 * Abstract OK/cancel popup allowing to edit or create a local/in memory
 * bean. Usage : call show(MyLocalFormPopupCallback), then fill annotated
 * fields, then click OK (will fill an in memory bean then call your callback)
 * or Cancel (just close the popup)
 *
 */
public abstract class MyLocalFormPopup<BEANTYPE, EDITORTYPE extends Editor<BEANTYPE>> extends MyFormDialog {

	protected String labelCorrectErrorsTitle = DkMain.i18n().error_validation_popup_correct_fields_before_save_title();
	protected String labelCorrectErrorsMessage = DkMain.i18n().error_validation_popup_correct_fields_before_save_message();

	private DkSimpleBeanEditorDriver driver;
	private MyLocalFormPopupCallback<BEANTYPE> callback;
	private BEANTYPE editedModel;

	private final EDITORTYPE editor;
	

	public MyLocalFormPopup(final EDITORTYPE editor) {

		super(false, 1, new DisplayableButton[] { DisplayableButton.CANCEL, DisplayableButton.OK, DisplayableButton.RESET });
		
		this.editor = editor;
		// getDriver is called from this constructor, before subclass field initializers have run,
		// so it must not rely on them.
		getSetupDriver().initialize(editor);
	}

	/**
	 * Get parametrized driver to edit bean<br>
	 * Initialization not needed
	 * 
	 * @return
	 */
	protected DkSimpleBeanEditorDriver<BEANTYPE, EDITORTYPE> getSetupDriver() {
		if (driver == null) {
			driver = getDriver();
			driver.initialize(editor);
		}
		return driver;
	}

	/**
	 * Get driver to use
	 * 
	 * @return driver
	 */
	protected abstract DkSimpleBeanEditorDriver<BEANTYPE, EDITORTYPE> getDriver();

	/**
	 * Call without callback not allowed
	 */
	@Override
	@Deprecated
	public void show() {
		throw new DkUnsupportedMethodException("Use show(MyLocalFormPopupCallback) instead");
	}

	/**
	 * Show popup
	 * 
	 * @param infoValidateCallback
	 */
	public void show(final MyLocalFormPopupCallback<BEANTYPE> infoValidateCallback) {

		callback = infoValidateCallback;

		// The previous bean is released before a new one is created. Each show edits a fresh
		// instance, so values from an earlier showing are not kept.
		getSetupDriver().edit(null);

		editedModel = createBeanInstance();
		getSetupDriver().accept(new DkClearValidationVisitor());
		getSetupDriver().edit(editedModel);

		super.show();
	}

	/**
	 * Create the bean instance edited by the driver
	 * 
	 * @return
	 */
	protected abstract BEANTYPE createBeanInstance();

	/**
	 * On ok clicked, hide and call callback
	 * 
	 */
	@Override
	protected void onButtonOkClicked() {

		super.onButtonOkClicked();

		onButtonSaveOrOkClicked();
	}

	/**
	 * On reset clicked, clear validation, edit the model again and invalidate ui
	 * 
	 */
	@Override
	protected void onButtonResetClicked() {

		getSetupDriver().accept(new DkClearValidationVisitor());
		// Reset goes back to the bean from the last show, not to a new instance.
		getSetupDriver().edit(editedModel);
		
		invalidateUi();

	}

	/**
	 * On save clicked, hide and call callback
	 * 
	 */
	@Override
	protected void onButtonSaveClicked() {

		super.onButtonSaveClicked();

		// Save and OK both end in the same validation and callback.
		onButtonSaveOrOkClicked();

	}

	/**
	 * Called from ok and save
	 * 
	 */
	protected void onButtonSaveOrOkClicked() {

		// The constructor has already created driver, so it is not null here.
		driver.accept(new DkPreFlushVisitor(true));
		
		final BEANTYPE updatedModel = getSetupDriver().flush();

		// On errors the popup stays open and the callback is not called.
		if (driver.hasErrors()) {

			MyMessageBox.alert(labelCorrectErrorsTitle, labelCorrectErrorsMessage);

		} else {

			// The popup is hidden before the callback receives the flushed bean.
			hide();

			if (callback != null) {
				callback.onButtonOkClicked(updatedModel);
			}
		}


	}

	// ---------------------------------------------------------------
	// GETTERS AND SETTERS
	// ---------------------------------------------------------------

	public BEANTYPE getEditedModel() {
		return editedModel;
	}

	public EDITORTYPE getEditor() {
		return editor;
	}
	

}
