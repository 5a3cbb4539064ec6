/*
 * Builds the Fields tab on a two-column fixed form. The form holds plain, cached, searched and
 * reference pickers, a radio group, text fields carrying validators, an image, an upload and an
 * HTML editor. Its data comes from ExampleData, whose answers arrive deferred, so the reload
 * action and the pickers receive items only after the current event ends. The two read-only fields
 * are the panel's shared output: both the reload action and the New item popup write into them
 * through showItem, so whichever finishes last decides what they show.
 */
package com.dradania.dradania4gxt.example.client;

import static com.dradania.dradania4gxt.example.client.ItemProperties.PROPS;

import com.dradania.dradania4gxt.client.action.BaseAction;
import com.dradania.dradania4gxt.client.action.BaseAsyncCallback;
import com.dradania.dradania4gxt.client.action.MyPagingRpcCallerWithInput;
import com.dradania.dradania4gxt.client.editor.DkSimpleBeanEditorDriver;
import com.dradania.dradania4gxt.client.model.MyCacheEntity;
import com.dradania.dradania4gxt.client.model.labelprovider.MyAsSimpleStringLabelProvider;
import com.dradania.dradania4gxt.client.screen.ScreenSubPanel;
import com.dradania.dradania4gxt.client.ui.fields.DkFileUploadField;
import com.dradania.dradania4gxt.client.ui.fields.DkHtmlEditor;
import com.dradania.dradania4gxt.client.ui.fields.DkSingleFieldFormPanel;
import com.dradania.dradania4gxt.client.ui.fields.ImageField;
import com.dradania.dradania4gxt.client.ui.fields.MyBooleanComboBox;
import com.dradania.dradania4gxt.client.ui.fields.MyComboBox;
import com.dradania.dradania4gxt.client.ui.fields.MyDynamicAsyncPagingCombobox;
import com.dradania.dradania4gxt.client.ui.fields.MyDynamicComboBox;
import com.dradania.dradania4gxt.client.ui.fields.MyReadOnlyDateField;
import com.dradania.dradania4gxt.client.ui.fields.MyReadOnlyField;
import com.dradania.dradania4gxt.client.ui.fields.MyReferenceSelector;
import com.dradania.dradania4gxt.client.ui.fields.RadioGroupField;
import com.dradania.dradania4gxt.client.ui.fields.validator.DkEmptyConditionalValidator;
import com.dradania.dradania4gxt.client.ui.fields.validator.MyEmailValidator;
import com.dradania.dradania4gxt.client.ui.fields.validator.MyMaxDateValidator;
import com.dradania.dradania4gxt.client.ui.fields.validator.MyMinMaxLengthValidator;
import com.dradania.dradania4gxt.client.ui.fields.validator.MyMinMaxValidator;
import com.dradania.dradania4gxt.client.ui.fields.validator.MyNumberValidator;
import com.dradania.dradania4gxt.client.ui.fields.validator.MyPasswordValidator;
import com.dradania.dradania4gxt.client.ui.fields.validator.MyRegexValidator;
import com.dradania.dradania4gxt.client.ui.forms.MyFixedFormPanel;
import com.dradania.dradania4gxt.client.ui.popup.MyLocalFormPopup;
import com.dradania.dradania4gxt.client.ui.popup.MyLocalFormPopupCallback;
import com.dradania.dradania4gxt.client.ui.popup.MyMessageBox;
import com.dradania.dradania4gxt.client.ui.popup.MyReferenceSelectorPopup;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.DateField;
import com.sencha.gxt.widget.core.client.form.DateTimePropertyEditor;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor.IntegerPropertyEditor;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.ValueBaseField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/**
 * The "Fields" tab: one field of each kind, the validators on text fields, and a button that
 * edits a new item in a local form popup. Its reload shows an item in the read-only fields.
 */
public class FieldsSubPanel extends ScreenSubPanel {

	/**
	 * Two columns; addField and the direct form.add calls pass column 0 or 1.
	 */
	private final MyFixedFormPanel form = new MyFixedFormPanel(2);
	/**
	 * Read-only outputs filled only by showItem, never by the user.
	 */
	private final MyReadOnlyField<ExampleItem> itemName = new MyReadOnlyField<ExampleItem>();
	private final MyReadOnlyDateField itemDate = new MyReadOnlyDateField();

	/**
	 * Builds the fields.
	 */
	public FieldsSubPanel() {
		setHeaderVisible(false);
		add(form);

		addField(new MyComboBox<String>(Arrays.asList("Red", "Green", "Blue")), "Color", 0);
		addField(new MyBooleanComboBox(), "Active", 1);
		// The store is built from all sixty ExampleData.ITEMS, keyed by PROPS.key(), and the label
		// is each item's simple string, which is its name.
		addField(new MyDynamicComboBox<ExampleItem>(new MyCacheEntity<ExampleItem>() {
			@Override
			public ListStore<ExampleItem> createListStore() {
				final ListStore<ExampleItem> store = new ListStore<ExampleItem>(PROPS.key());
				store.addAll(ExampleData.ITEMS);
				return store;
			}

			@Override
			public LabelProvider<? super ExampleItem> getLabelProvider() {
				return new MyAsSimpleStringLabelProvider<ExampleItem>();
			}
		}), "Cached item", 0);
		// Each query goes to ExampleData.loadPage, which matches names case-insensitively. For
		// example, the query "0" matches Item 01 to 09 plus Item 10, 20, 30, 40, 50 and 60, so
		// there are 15 matches. A config with offset 10 and limit 10 gives end = min(15, 20) = 15,
		// so the page holds 5 items and the total is 15.
		final MyDynamicAsyncPagingCombobox<ExampleItem> searched = new MyDynamicAsyncPagingCombobox<ExampleItem>(PROPS.key(),
				new MyPagingRpcCallerWithInput<ExampleItem>() {
					@Override
					public void callLoadRpc(final String query, final PagingLoadConfig config,
							final AsyncCallback<PagingLoadResult<ExampleItem>> callback) {
						ExampleData.loadPage(query, config, callback);
					}
				});
		searched.setPageSize(10);
		addField(searched, "Searched item", 1);
		addField(new MyReferenceSelector<ExampleItem>() {
			// The popup is created once with the selector and always pages through all sixty
			// items, because it passes a null query.
			private final MyReferenceSelectorPopup<ExampleItem> popup = new MyReferenceSelectorPopup<ExampleItem>(PROPS.key(),
					Collections.<ColumnConfig<ExampleItem, ?>> singletonList(new ColumnConfig<ExampleItem, String>(PROPS.name(), 300, "Name"))) {
				@Override
				protected void callLoadRpc(final PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<ExampleItem>> callback) {
					ExampleData.loadPage(null, loadConfig, callback);
				}

				@Override
				protected String getLabelPopupTitle() {
					return "Select an item";
				}
			};

			@Override
			protected MyReferenceSelectorPopup<ExampleItem> getReferenceSelectorPopup() {
				return popup;
			}
		}, "Reference", 0);
		// Set to TRUE before the Comment field is built, so that field's condition holds from the
		// start.
		final RadioGroupField reviewed = new RadioGroupField();
		reviewed.setValue(Boolean.TRUE);
		addField(reviewed, "Reviewed", 1);
		addField(itemName, "Item name", 0);
		addField(itemDate, "Item date", 1);

		addField(validated(new TextField(), new MyEmailValidator("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")), "Email", 0);
		final DateField birthDate = new DateField(new DateTimePropertyEditor("yyyy-MM-dd"));
		// new Date() is evaluated once, when the panel is built, so the maximum is that moment and
		// not the time of validation.
		birthDate.addValidator(new MyMaxDateValidator(new Date()));
		addField(birthDate, "Birth date", 1);
		addField(validated(new TextField(), new MyNumberValidator(true)), "Amount", 0);
		final NumberField<Integer> quantity = new NumberField<Integer>(new IntegerPropertyEditor());
		quantity.addValidator(new MyMinMaxValidator<Integer>(1, 100));
		addField(quantity, "Quantity", 1);
		addField(validated(new TextField(), new MyMinMaxLengthValidator(3, 8)), "Code", 0);
		addField(validated(new PasswordField(), new MyPasswordValidator()), "Password", 1);
		// The field must be exactly two capitals then three digits: AB123 matches, while ab123 and
		// AB1234 do not.
		addField(validated(new TextField(), new MyRegexValidator("^[A-Z]{2}[0-9]{3}$", "Two capitals then three digits")), "Plate", 0);
		addField(validated(new TextField(), new DkEmptyConditionalValidator<String>() {
			@Override
			protected boolean condition() {
				// Reads the group's value each time it is called, so switching Reviewed changes
				// the rule without rebuilding the field. A null value counts as false.
				return Boolean.TRUE.equals(reviewed.getValue());
			}
		}), "Comment if reviewed", 1);

		final ImageField image = new ImageField() {
			@Override
			protected String getEmptyImageSrc() {
				return "";
			}

			@Override
			protected String getEmptyImageTitle() {
				return "No image";
			}

			// The field's value is used as the image source as it is, so the value set below is
			// the path that gets shown.
			@Override
			protected String getImageSrc(final String value) {
				return value;
			}

			@Override
			protected String getImageTitle() {
				return "Application icon";
			}

			@Override
			protected void onImageClick() {
				MyMessageBox.info("Image", "The image was clicked", null);
			}
		};
		image.setValue("images/app-icon.png", true);
		addField(image, "Image", 0);
		// The upload field sits in its own single-field form panel with its label inside, so it is
		// added with form.add rather than addField.
		final DkSingleFieldFormPanel upload = new DkSingleFieldFormPanel();
		upload.add(new FieldLabel(new DkFileUploadField(), "File"));
		form.add(upload, 1);
		form.add(new TextButton("New item...", new SelectHandler() {
			@Override
			public void onSelect(final SelectEvent event) {
				editNewItem();
			}
		}), 1);
		final DkHtmlEditor notes = new DkHtmlEditor();
		notes.setHeight(150);
		// Added through the one-argument add, unlike every other field on this form.
		form.add(new FieldLabel(notes, "Notes"));
	}

	/**
	 * Wraps the widget in a FieldLabel and puts it in the given column, which is 0 or 1.
	 */
	private void addField(final Widget field, final String label, final int column) {
		form.add(new FieldLabel(field, label), column);
	}

	/**
	 * Returns the same field it was given, so a validated field can be built inline inside an
	 * addField call.
	 */
	private static ValueBaseField<String> validated(final ValueBaseField<String> field, final Validator<String> validator) {
		field.addValidator(validator);
		return field;
	}

	/**
	 * Edits a new item in a local form popup, and shows it in the read-only fields on OK.
	 */
	private void editNewItem() {
		// The instance initializer runs after the MyLocalFormPopup constructor, so getEditor()
		// already returns the ItemEditor passed in. It adds a 3 to 20 length rule to the name and
		// then the name field itself.
		new MyLocalFormPopup<ExampleItem, ItemEditor>(new ItemEditor()) {
			{
				getEditor().name.addValidator(new MyMinMaxLengthValidator(3, 20));
				addField(new FieldLabel(getEditor().name, "Name"));
			}

			@Override
			protected DkSimpleBeanEditorDriver<ExampleItem, ItemEditor> getDriver() {
				// GWT.create builds the driver class for the ItemEditor.Driver interface at
				// compile time.
				return GWT.create(ItemEditor.Driver.class);
			}

			@Override
			protected ExampleItem createBeanInstance() {
				// Every new bean gets the next id from ExampleData and a null name, and it has no
				// date.
				return ExampleData.newItem(null);
			}

			@Override
			protected String getLabelPopupTitle() {
				return "New item";
			}
		}.show(new MyLocalFormPopupCallback<ExampleItem>() {
			@Override
			public void onButtonOkClicked(final ExampleItem updatedModel) {
				// The item comes from the popup, so its date is null unless set elsewhere, and the
				// date field is then cleared.
				showItem(updatedModel);
			}
		});
	}

	private void showItem(final ExampleItem item) {
		// The read-only field receives the whole item, not just its name.
		itemName.setValue(item);
		itemDate.setValue(item.getDate());
	}

	@Override
	public void invalidateUi() {
		// the fields show their values themselves
	}

	@Override
	public boolean needToBeReloaded() {
		// Always true, so this tab is part of every screen reload.
		return true;
	}

	@Override
	public BaseAction<?> getReloadSubPanelAction(final boolean force, final Object... optionalArgs) {
		// Each call returns a new action. It answers ITEMS.get(0), which is Item 01 with id 1,
		// through ExampleData.answer, so showItem runs on a later turn of the event loop.
		return new BaseAction<ExampleItem>("Loading the item...") {
			@Override
			protected void run() {
				ExampleData.answer(ExampleData.ITEMS.get(0), new BaseAsyncCallback<ExampleItem>(this, true) {
					@Override
					public void processSuccess(final ExampleItem result) {
						showItem(result);
					}
				});
			}
		};
	}

}
