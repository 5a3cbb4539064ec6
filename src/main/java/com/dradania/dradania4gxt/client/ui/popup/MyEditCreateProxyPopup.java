package com.dradania.dradania4gxt.client.ui.popup;

import com.dradania.commons.shared.bean.AbstractDkBeanWithId;
import com.dradania.commons.shared.bean.AbstractDkModifiableBeanWithId;
import com.dradania.commons.shared.exception.DkUnsupportedMethodException;
import com.dradania.commons.shared.miscs.Couple;
import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.action.BaseAction;
import com.dradania.dradania4gxt.client.action.BaseAsyncCallback;
import com.dradania.dradania4gxt.client.editor.DkClearValidationVisitor;
import com.dradania.dradania4gxt.client.editor.DkPreFlushVisitor;
import com.dradania.dradania4gxt.client.editor.DkSimpleBeanEditorDriver;
import com.dradania.dradania4gxt.client.log.BaseLogger;
import com.dradania.dradania4gxt.client.ui.UIInvalidatable;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.user.client.Timer;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.TreeStore;

/**
 * Abstract form popup allowing creation or edition of proxy bean : <br>
 * <br>
 * - calls rpc to create or update bean<br>
 * <br>
 * After clicking on Save, it takes care to : <br>
 * <br>
 * - Update/add concerned element to the stores<br>
 * - Call callback methods<br>
 * 
 * <br>
 * <br>
 * This class is a generic base class for other edit/create popups
 * 
 *
 * @param <BEANTYPE>  Bean type on which edition or creation is done
 * @param <STORETYPE> Store bean type (may be proxy bean type actually)
 * @param <EDITORTYPE> The editor type
 */
public abstract class MyEditCreateProxyPopup<BEANTYPE extends AbstractDkBeanWithId, STORETYPE extends AbstractDkBeanWithId, EDITORTYPE extends Editor<BEANTYPE>> extends MyFormDialog implements UIInvalidatable {

	protected BaseLogger log = BaseLogger.getLog(getClass());

	private ListStore<STORETYPE> store;
	private TreeStore<STORETYPE> treeStore;
	private final EDITORTYPE editor;
	/**
	 * True from showForCreation until the next showForUpdate. It decides both which RPC is called
	 * and whether onAfterSave adds a store entry or replaces one.
	 */
	private boolean isCreation = false;
	private BEANTYPE model;
	private BEANTYPE newInstanceForCreation;
	/**
	 * Parent under which a created bean is added to the tree store. Null adds it as a root.
	 */
	protected STORETYPE treeParentModel;
	protected int index = 0;

	protected MyEditCreatePopupShowCallback<BEANTYPE, STORETYPE, EDITORTYPE> callback;

	/**
	 * Created lazily by getSetupDriver. Go through that method rather than this field.
	 */
	private DkSimpleBeanEditorDriver driver;

	protected String labelCorrectErrorsTitle = DkMain.i18n().error_validation_popup_correct_fields_before_save_title();
	protected String labelCorrectErrorsMessage = DkMain.i18n().error_validation_popup_correct_fields_before_save_message();

	protected MyEditCreateProxyPopup(final EDITORTYPE editor) {

		super(false, 1, new DisplayableButton[] { DisplayableButton.SAVE, DisplayableButton.RESET, DisplayableButton.CANCEL });
		this.editor = editor;
		
	}

	/**
	 * Show is not allowed because there must be different show methods depending
	 * on calling method
	 */
	@Override
	@Deprecated
	public void show() {
		// Every show must go through showForUpdate or showForCreation, so that the store, mode and
		// model are set before the driver edits.
		throw new DkUnsupportedMethodException("This method must not be called directly. See javadoc for details.");
	}

	/**
	 * Show popup for list store update
	 * 
	 * @param store     List store to update
	 * @param beanModel
	 */
	public void showForUpdate(final ListStore<STORETYPE> store, final BEANTYPE beanModel) {
		showForUpdate(store, beanModel, null);
	}

	/**
	 * Show popup for tree store update
	 * 
	 * @param treeStore tree store to update
	 * @param beanModel
	 */
	public void showForUpdate(final TreeStore<STORETYPE> treeStore, final BEANTYPE beanModel) {
		showForUpdate(treeStore, beanModel, null);
	}

	/**
	 * Show popup for list store update
	 * 
	 * @param store              List store to update
	 * @param beanModel
	 * @param showCallback
	 */
	public void showForUpdate(final ListStore<STORETYPE> store, final BEANTYPE beanModel,
			final MyEditCreatePopupShowCallback<BEANTYPE, STORETYPE, EDITORTYPE> showCallback) {
		// Only one target store is kept at a time. The other is cleared so that onAfterSave never
		// updates a store left from an earlier showing.
		this.store = store;
		treeStore = null;
		callback = showCallback;
		initializeForEdition(beanModel);
	}

	/**
	 * Show popup for tree store update
	 * 
	 * @param treeStore tree store to update
	 * @param beanModel
	 * @param showCallback
	 */
	public void showForUpdate(final TreeStore<STORETYPE> treeStore, final BEANTYPE beanModel,
			final MyEditCreatePopupShowCallback<BEANTYPE, STORETYPE, EDITORTYPE> showCallback) {
		this.store = null;
		this.treeStore = treeStore;
		callback = showCallback;
		initializeForEdition(beanModel);
	}

	/**
	 * Initialize for model edition<br>
	 * Set all fields then call parent show() method
	 * 
	 * @param beanModel
	 */
	protected void initializeForEdition(final BEANTYPE beanModel) {

		// Every mode field is reset because the same popup instance can be shown again for
		// creation or edition.
		isCreation = false;
		model = beanModel;
		newInstanceForCreation = null;
		index = 0;
		treeParentModel = null;
		// The driver is loaded with the model before the dialog becomes visible.
		onBeforeShow();
		super.show();
		
	}

	/**
	 * Show popup for creation without store
	 */
	public void showForCreation() {
		showForCreation((ListStore<STORETYPE>) null, null);
	}

	/**
	 * Show popup for creation without store
	 * 
	 * @param showCallback
	 */
	public void showForCreation(final MyEditCreatePopupShowCallback<BEANTYPE, STORETYPE, EDITORTYPE> showCallback) {
		showForCreation((ListStore<STORETYPE>) null, showCallback);
	}

	/**
	 * Show popup for list store creation
	 * 
	 * @param store List store to update
	 */
	public void showForCreation(final ListStore<STORETYPE> store) {
		showForCreation(store, null);
	}

	/**
	 * Show popup for list store creation
	 * 
	 * @param store        List store to update
	 * @param showCallback
	 */
	public void showForCreation(final ListStore<STORETYPE> store,
			final MyEditCreatePopupShowCallback<BEANTYPE, STORETYPE, EDITORTYPE> showCallback) {
		this.store = store;
		treeStore = null;
		index = 0;
		treeParentModel = null;
		callback = showCallback;
		initializeForCreation();
	}

	/**
	 * Show popup for tree store creation
	 * 
	 * @param treeStore  tree store to update
	 * @param treeParent
	 */
	public void showForCreation(final TreeStore<STORETYPE> treeStore, final STORETYPE treeParent) {
		showForCreation(treeStore, treeParent, null);
	}

	/**
	 * Show popup for tree store creation
	 * 
	 * @param treeStore     tree store to update
	 * @param treeParent    parent
	 * @param showCallback
	 */
	public void showForCreation(final TreeStore<STORETYPE> treeStore, final STORETYPE treeParent,
			final MyEditCreatePopupShowCallback<BEANTYPE, STORETYPE, EDITORTYPE> showCallback) {
		showForCreation(treeStore, treeParent, 0, showCallback);
	}

	/**
	 * Show popup for tree store creation
	 * 
	 * @param treeStore     tree store to update
	 * @param treeParent    parent
	 * @param index_        position of the item to create in the list
	 */
	public void showForCreation(final TreeStore<STORETYPE> treeStore, final STORETYPE treeParent, final int index_) {
		showForCreation(treeStore, treeParent, index_, null);
	}

	/**
	 * Show popup for tree store creation
	 * 
	 * @param treeStore    tree store to update
	 * @param treeParent   parent
	 * @param index_       position of the item to create in the list
	 * @param showCallback
	 */
	public void showForCreation(final TreeStore<STORETYPE> treeStore, final STORETYPE treeParent, final int index_,
			final MyEditCreatePopupShowCallback<BEANTYPE, STORETYPE, EDITORTYPE> showCallback) {
		store = null;
		this.treeStore = treeStore;
		index = index_;
		treeParentModel = treeParent;
		callback = showCallback;
		initializeForCreation();
	}

	/**
	 * Call parent show() method and handle specific parent methods call
	 */
	protected void initializeForCreation() {

		isCreation = true;

		// A bean given through setNewInstanceForCreation takes precedence. createBeanInstance is
		// called only when none was set.
		final BEANTYPE modelForCreation = getNewInstanceForCreation();
		final BEANTYPE newBean = modelForCreation == null
				? createBeanInstance()
				: modelForCreation;
		// Modifiable beans carry the creation flag on the bean itself.
		if (newBean instanceof AbstractDkModifiableBeanWithId) {
			((AbstractDkModifiableBeanWithId) newBean).setCreation(true);
		}

		model = newBean;

		onBeforeShow();
		super.show();
	}

	/**
	 * Call rpc to create or save the new entity depending if popup is open in
	 * creation or edit mode
	 * 
	 * @param beanToSave
	 * @param callback
	 */
	protected void callCreateOrUpdateRpc(final BEANTYPE beanToSave, final BaseAsyncCallback<BEANTYPE> callback) {
		// The mode comes from the last show call, not from the bean's id.
		if (isCreation()) {
			callCreateRpc(beanToSave, callback);
		} else {
			callUpdateRpc(beanToSave, callback);
		}
	}

	/**
	 * Create bean instance<br>
	 * Called only if a bean instance creation is necessary
	 * 
	 * @return
	 */
	protected abstract BEANTYPE createBeanInstance();

	/**
	 * Call server create method
	 * 
	 * @param beanToSave
	 * @param callback
	 */
	protected abstract void callCreateRpc(BEANTYPE beanToSave, BaseAsyncCallback<BEANTYPE> callback);

	/**
	 * Call server update method
	 * 
	 * @param beanToSave
	 * @param callback
	 */
	protected abstract void callUpdateRpc(BEANTYPE beanToSave, BaseAsyncCallback<BEANTYPE> callback);

	/**
	 * Get driver to use
	 * 
	 * @return driver
	 */
	protected abstract DkSimpleBeanEditorDriver<BEANTYPE, EDITORTYPE> getDriver();

	/**
	 * Get specific chain action depending on when the action must be done.<br>
	 * By default, the method does nothing
	 * 
	 * @return always null
	 */
	protected BaseAction<STORETYPE> getConvertResultAction() {
		return null;
	}

	/**
	 * Get specific chain action depending on when the action must be done.<br>
	 * By default, the method does nothing
	 * 
	 * @return always null
	 */
	protected BaseAction<BEANTYPE> getPostSaveAction() {
		return null;
	}

	// ---------------------------------------------------------------
	// STORE
	// ---------------------------------------------------------------

	/**
	 * Method called to update tree store<br>
	 * This method simplify creating sub models / children inside parent
	 *
	 * @param treeStoreToAddTo
	 * @param parentModel
	 * @param modelIndexInParent
	 * @param modelToAdd
	 */
	protected void addModelToTreeStore(final TreeStore<STORETYPE> treeStoreToAddTo, final STORETYPE parentModel, final int modelIndexInParent,
			final STORETYPE modelToAdd) {
		// A null parent adds a root. Index -1 appends as the last child of the parent. Any other
		// index inserts at that position, so 0 makes the bean the first child.
		if (parentModel == null) {
			treeStoreToAddTo.add(modelToAdd);
		} else if (modelIndexInParent != -1) {
			treeStoreToAddTo.insert(parentModel, modelIndexInParent, modelToAdd);
		} else {
			treeStoreToAddTo.add(parentModel, modelToAdd);
		}
	}

	// --------------------------------------------------------------
	// MODEL EDITION
	// --------------------------------------------------------------

	/**
	 * Method called to do specific actions before model edition
	 * 
	 */
	protected void onBeforeDriverEdit() {
		// nothing to do
	}

	/**
	 * Edit model<br>
	 * Clear validation, call callback hooks and edit model with the driver
	 * 
	 */
	protected void doDriverEdit() {

		onBeforeDriverEdit();

		setHeadingText(getLabelPopupTitle());

		// Validation marks left from a previous showing are cleared before the callback and the
		// driver touch the editor.
		getSetupDriver().accept(new DkClearValidationVisitor());

		if (callback != null) {
			callback.onBeforeDriverEdit(model, getSetupDriver());
		}

		// The driver is pointed at null first and then at the model, so each show rebinds the
		// editor, even when the same bean instance is edited again.
		getSetupDriver().edit(null);
		getSetupDriver().edit(model);

		// Runs once the fields hold the model's values, so the callback can adjust them before
		// display.
		if (callback != null) {
			callback.onAfterDriverEditBeforeShow(editor, getSetupDriver());
		}

		onAfterDriverEdit();
	}

	/**
	 * Method called after model edition
	 * 
	 */
	protected void onAfterDriverEdit() {
		// nothing by default
	}

	/**
	 * Method called before popup is displayed
	 * 
	 */
	protected void onBeforeShow() {
		doDriverEdit();
	}

	// ---------------------------------------------------------------
	// EVENTS
	// ---------------------------------------------------------------

	/**
	 * Method called when cancel button is clicked. Default implementation does
	 * nothing
	 */
	protected void onCancel() {
		// nothing by default
	}

	/**
	 * Called when save is done successfully<br>
	 * Update store, call callback method if needed and hide popup
	 * 
	 * @param storeTypeResult
	 */
	protected void onAfterSave(final STORETYPE storeTypeResult) {

		if (isCreation()) {

			if (getStore() != null) {

				// New entries go to the top of the list store.
				getStore().add(0, storeTypeResult);

			} else if(getTreeStore() != null) {

				if (treeParentModel == null) {
					getTreeStore().add(storeTypeResult);
				} else {
					addModelToTreeStore(getTreeStore(), treeParentModel, index, storeTypeResult);
				}

			}

		} else {

			if (getStore() != null) {

				// indexOf must find the existing row for the saved bean. The row is then replaced
				// at the same position, which keeps the row order.
				final int modelIndex = getStore().indexOf(storeTypeResult);
				getStore().remove(modelIndex);
				getStore().add(modelIndex, storeTypeResult);

			} else if(getTreeStore() != null) {

				// Parent, index and children are read before removal, since they cannot be looked up
				// afterwards.
				final int modelIndexInFormerParentModel = getTreeStore().indexOf(storeTypeResult);
				final STORETYPE formerParentModel = getTreeStore().getParent(storeTypeResult);
				final TreeStore.TreeNode<STORETYPE> formerSubTree = getTreeStore().getSubTree(storeTypeResult);
				getTreeStore().remove(storeTypeResult);

				final Couple<STORETYPE, Integer> couple = getNewParentModelAndIndexAfterSave(
						treeStore,
						formerParentModel,
						modelIndexInFormerParentModel,
						storeTypeResult);

				// The default hook returns the former parent and index, so the node goes back
				// where it was. A null parent makes it a root.
				addModelToTreeStore(getTreeStore(), couple.first, couple.second, storeTypeResult);
				// The removal took the node's children too: they go back under it.
				getTreeStore().addSubTree(storeTypeResult, 0, formerSubTree.getChildren());
			}

		}

		// The callback runs after the store is updated, so it sees the saved entry in place.
		if (callback != null) {
			callback.onAfterSave(storeTypeResult);
		}

		hide();

	}

	/**
	 * Methods which compute new parent and position after myEditCreatePopup save
	 * 
	 * @param modelTreeStore
	 * @param formerParentModel
	 * @param modelIndexInFormerParentModel
	 * @param savedModel
	 * @return couple of new parent model & new index of savedModel
	 */
	protected Couple<STORETYPE, Integer> getNewParentModelAndIndexAfterSave(final TreeStore<STORETYPE> modelTreeStore,
			final STORETYPE formerParentModel, final int modelIndexInFormerParentModel, final STORETYPE savedModel) {
		
		return new Couple<>(formerParentModel, modelIndexInFormerParentModel);
	}

	/**
	 * Method called when save button is clicked. <br>
	 * The save chain action is executed after a short delay
	 */
	@Override
	protected void onButtonSaveClicked() {

		// The save chain starts from a timer 150 ms after the click, outside the click handler.
		final Timer timer = new Timer() {
			@Override
			public void run() {
				getSaveChainAction().execute();
			}
		};
		timer.schedule(150);


	}

	protected BaseAction<?> getSaveChainAction() {

		final BaseAction<BEANTYPE> actionSave = new BaseAction<BEANTYPE>(getLabelActionSaveLoadingLabel()) {
			@Override
			protected void run() {

				// flush with validation. If error -> stop

				getSetupDriver().accept(new DkPreFlushVisitor(true));
				final BEANTYPE updatedModel = getSetupDriver().flush();

				// On errors the chain is stopped, but the save action still reports success so
				// that it ends. The popup stays open for correction.
				if (getSetupDriver().hasErrors()) {

					MyMessageBox.alert(labelCorrectErrorsTitle, labelCorrectErrorsMessage);
					stopChain();
					onSuccess();

				} else {
					callCreateOrUpdateRpc(updatedModel, new BaseAsyncCallback<BEANTYPE>(this, true) {
						@Override
						public void processSuccess(final BEANTYPE result) {

						}
					});
				}
			}
		};

		// Chained actions run in the order added: save, post-save, convert-result, then
		// after-save.
		final BaseAction<BEANTYPE> actionPostSave = getPostSaveAction();
		if(actionPostSave != null) {
			actionSave.setLastChainAction(actionPostSave);
		}
		// When STORETYPE differs from BEANTYPE, a convert action must hand on a STORETYPE, because
		// the after-save step treats the previous result as one.
		final BaseAction<STORETYPE> actionConvertResult = getConvertResultAction();
		if(actionConvertResult != null) {
			actionSave.setLastChainAction(actionConvertResult);
		}

		final BaseAction<Void> actionAfterSave = new BaseAction<Void>(DkMain.i18n().action_update_screen_loading_label()) {
			@Override
			protected void run() {
				// onAfterSave waits until the user closes the message box, while onSuccess below
				// completes the chain at once.
				MyMessageBox.info(
						getLabelPopupSaveOkMessageBoxTitle(),
						getLabelPopupSaveOkMessageBoxMessage(),
						new MyMessageBox.AfterCloseListener() {
							@Override
							public void afterClose() {
								onAfterSave((STORETYPE) getPreviousActionResult());
							}
						});

				onSuccess();

			}
		};
		actionSave.setLastChainAction(actionAfterSave);

		return actionSave;

	}

	/**
	 * Method called when cancel button is clicked<br>
	 * Call onCancel() then hide popup
	 */
	@Override
	protected void onButtonCancelClicked() {
		onCancel();
		hide();
	}

	/**
	 * Method called when "reset" button is clicked <br>
	 * Reinitialize model edition
	 */
	@Override
	protected void onButtonResetClicked() {
		// Reloads the fields from model. Entries that were not flushed are dropped.
		getSetupDriver().edit(model);
	}

	// ---------------------------------------------------------------
	// LABELS
	// ---------------------------------------------------------------

	/**
	 * Label for view title
	 * 
	 */
	@Override
	protected abstract String getLabelPopupTitle();

	/**
	 * Loading label for the save action
	 * 
	 */
	protected abstract String getLabelActionSaveLoadingLabel();

	/**
	 * Title for confirm save OK message box
	 * 
	 */
	protected abstract String getLabelPopupSaveOkMessageBoxTitle();

	/**
	 * Message for confirm save OK message box
	 * 
	 */
	protected abstract String getLabelPopupSaveOkMessageBoxMessage();

	// ---------------------------------------------------------------
	// GETTERS AND SETTERS
	// ---------------------------------------------------------------

	protected DkSimpleBeanEditorDriver<BEANTYPE, EDITORTYPE> getSetupDriver() {
		// getDriver is called, and the driver initialized with the editor, at most once per popup.
		if (driver == null) {
			driver = getDriver();
			driver.initialize(editor);
		}
		return driver;
	}

	/**
	 * Once set, this bean is used for every later creation in place of createBeanInstance.
	 */
	public BEANTYPE getNewInstanceForCreation() {
		return newInstanceForCreation;
	}

	public void setNewInstanceForCreation(final BEANTYPE newInstanceForCreation) {
		this.newInstanceForCreation = newInstanceForCreation;
	}

	protected ListStore<STORETYPE> getStore() {
		return store;
	}

	protected TreeStore<STORETYPE> getTreeStore() {
		return treeStore;
	}

	protected boolean isCreation() {
		return isCreation;
	}

	public EDITORTYPE getEditor() {
		return editor;
	}

	protected void setLabelCorrectErrorsTitle(final String labelCorrectErrorsTitle) {
		this.labelCorrectErrorsTitle = labelCorrectErrorsTitle;
	}

	protected void setLabelCorrectErrorsMessage(final String labelCorrectErrorsMessage) {
		this.labelCorrectErrorsMessage = labelCorrectErrorsMessage;
	}

	protected BEANTYPE getModel() {
		return model;
	}

}
