package com.dradania.dradania4gxt.client.ui.popup;

import com.dradania.commons.shared.bean.AbstractDkBeanWithId;
import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.action.BaseAction;
import com.dradania.dradania4gxt.client.action.BaseAsyncCallback;
import com.dradania.dradania4gxt.client.editor.DkPreFlushVisitor;
import com.dradania.dradania4gxt.client.log.BaseLogger;
import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.widget.core.client.form.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract form popup allowing creation or edition of proxy bean : <br>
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
 * @param <STORETYPE>
 *            Store bean type (may be proxy bean type actually)
 * @param <EDITORTYPE>
 * 			  Gxt Editor type
 */
public abstract class MyLocalEditCreateProxyPopup<BEANTYPE extends AbstractDkBeanWithId, STORETYPE extends AbstractDkBeanWithId, EDITORTYPE extends Editor<BEANTYPE>> extends MyEditCreateProxyPopup<BEANTYPE, STORETYPE, EDITORTYPE> {

	protected BaseLogger log = BaseLogger.getLog(getClass());

	protected final List<Field<?>> fieldsToValidate = new ArrayList<Field<?>>();
	private boolean showAfterSaveConfirmation = true;

	// ---------------------------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------------------------

	protected MyLocalEditCreateProxyPopup(final EDITORTYPE editor) {
		super(editor);
	}

	// --------------------------------------------------------------
	// BUTTONS EVENTS
	// --------------------------------------------------------------

	@Override
	protected void onButtonSaveClicked() {

		// Unlike the parent, the chain runs at once, with no delay and no RPC. onModelSaved takes
		// the validated bean.
		final BaseAction<STORETYPE> actionConvertResult = getConvertResultAction();

		final BaseAction<BEANTYPE> actionSave = new BaseAction<BEANTYPE>(getLabelActionSaveLoadingLabel()) {
			@Override
			protected void run() {

				// flush with validation. If error -> stop

				getSetupDriver().accept(new DkPreFlushVisitor(true));
				
				final BEANTYPE updatedModel = getSetupDriver().flush();

				// Custom validation runs only when the driver reports no errors, because of the
				// short-circuit.
				if (getSetupDriver().hasErrors() || !applyCustomValidation(updatedModel)) {

					MyMessageBox.alert(labelCorrectErrorsTitle, labelCorrectErrorsMessage);
					stopChain();

				} else {
					onModelSaved(updatedModel);
				}
				// Called on both branches so that the action ends. The flushed bean becomes the
				// previous result read by the next action.
				onSuccess(updatedModel);
			}
		};
		if(actionConvertResult != null) {
			actionSave.setLastChainAction(actionConvertResult);
		}

		final BaseAction<Void> actionAfterSave = new BaseAction<Void>(DkMain.i18n().action_update_screen_loading_label()) {
			@Override
			protected void run() {

				// With confirmation, onAfterSave and the end of the chain wait until the box is
				// closed. Without it, both happen at once.
				if(showAfterSaveConfirmation) {

					MyMessageBox.info(
							getLabelPopupSaveOkMessageBoxTitle(), 
							getLabelPopupSaveOkMessageBoxMessage(), 
							new MyMessageBox.AfterCloseListener() {
						@Override
						public void afterClose() {
							onAfterSave((STORETYPE) getPreviousActionResult());
							onSuccess();
						}
					});

				} else {

					onAfterSave((STORETYPE) getPreviousActionResult());
					onSuccess();

				}

			}
		};
		actionSave.setLastChainAction(actionAfterSave);


		actionSave.execute();

	}

	// --------------------------------------------------------------
	// BUSINESS METHODS
	// --------------------------------------------------------------

	/* (non-Javadoc)
	 * @see com.dradania.dradania4gxt.client.ui.popup.MyEditCreateProxyPopup#createBeanInstance()
	 */
	@Override
	protected abstract BEANTYPE createBeanInstance();

	/**
	 * Receives the flushed bean only after both driver validation and custom validation pass.
	 */
	protected abstract void onModelSaved(final BEANTYPE updatedModel);

	// --------------------------------------------------------------
	// VALIDATION
	// --------------------------------------------------------------

	/**
	 * Check if model is valid
	 * 
	 * @return true if model is valid, false otherwise
	 */
	protected boolean isValid() {
		// Only driver errors count here. applyCustomValidation is not consulted.
		return !getSetupDriver().hasErrors();
	}

	/**
	 *  Apply custom validation rules on updated model to define if it can be saved. By default, returns true.
	 *  
	 * @param updatedModel
	 * @return true if validation passed, false otherwise
	 */
	protected boolean applyCustomValidation(final BEANTYPE updatedModel) {
		return true;
	}

	/**
	 * No rpc call
	 */
	@Override
	protected void callCreateRpc(final BEANTYPE beanToSave, final BaseAsyncCallback<BEANTYPE> callback) {

	}

	/**
	 * No rpc call
	 */
	@Override
	protected void callUpdateRpc(final BEANTYPE beanToSave, final BaseAsyncCallback<BEANTYPE> callback) {

	}

	// ---------------------------------------------------------------
	// GETTERS AND SETTERS
	// ---------------------------------------------------------------

	public boolean isShowAfterSaveConfirmation() {
		return showAfterSaveConfirmation;
	}

	public void setShowAfterSaveConfirmation(final boolean showAfterSaveConfirmation) {
		this.showAfterSaveConfirmation = showAfterSaveConfirmation;
	}

}
