package com.dradania.dradania4gxt.client.ui.popup;

import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.ui.forms.MyFixedFormPanel;
import com.google.gwt.uibinder.client.UiChild;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.MarginData;

/**
 * Base class for pop-up with forms displaying form fields in columns
 * 
 * <br>
 * <br>
 * To add a field use : <code>addField(Component widget)</code>
 * 
 *
 */
public abstract class MyFormDialog extends MySimpleControlsPopup {

	protected final MyFixedFormPanel formPanel;

	/**
	 * Create the dialog with the configured default popup width
	 * 
	 * @param resizable
	 * @param numberOfColumns
	 * @param displayableButtons
	 */
	public MyFormDialog(final boolean resizable, final int numberOfColumns, final DisplayableButton... displayableButtons) {
		// The start width comes from the shared configuration.
		this(resizable, numberOfColumns, DkMain.config().getPopupWidth(), displayableButtons);
	}

	public MyFormDialog(final boolean resizable, final int numberOfColumns, final int startWidth, final DisplayableButton... displayableButtons) {

		super(resizable, displayableButtons);

		setWidth(startWidth);

		// The form panel is 12 px narrower than the dialog. For example, a width of 400 gives a
		// panel of 388.
		formPanel = new MyFixedFormPanel(numberOfColumns, startWidth - 12);
		setKeepScrollableWidth(false);
		super.add(formPanel);
	}

	@Override
	public void setWidth(final int width) {
		super.setWidth(width);
		// formPanel is still null when setWidth runs during construction. The constructor sizes
		// the panel itself.
		if (formPanel != null) {
			formPanel.setWidth(width - 12);
		} 
	}

	/**
	 * Do not use this method
	 */
	@Override
	@Deprecated
	public void add(final IsWidget child) {
		// Widgets added here bypass the form panel and its columns. Fields belong in addField.
		super.add(child);
	}

	/**
	 * Do not use this method
	 */
	@Override
	@Deprecated
	public void add(final Widget child) {
		super.add(child);
	}

	/**
	 * Do not use this method
	 */
	@Override
	@Deprecated
	@UiChild(limit = 1, tagname = "child")
	public void add(final Widget child, final MarginData margin) {
		super.add(child, margin);
	}

	protected void addField(final Component widget) {
		formPanel.add(widget);
	}

	/**
	 * columnIndex selects one of the numberOfColumns columns given to the constructor.
	 */
	protected void addField(final Component widget, final int columnIndex) {
		formPanel.add(widget, columnIndex);
	}

	/**
	 * Set if form panel should keep its width when it is scrolling. By default,
	 * form panel is not scrollable. Tells if you expect popup to be scrollable
	 * 
	 * @param scrollable
	 */
	public void setKeepScrollableWidth(final boolean scrollable) {
		formPanel.setKeepScrollableWidth(scrollable);
	}

	/**
	 * Get form panel<br>
	 * 
	 * @return
	 */
	public MyFixedFormPanel getFormPanel() {
		return formPanel;
	}

}
