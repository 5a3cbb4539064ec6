package com.dradania.dradania4gxt.client.ui.forms;

import com.dradania.commons.shared.exception.DkUnsupportedMethodException;
import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.log.BaseLogger;
import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.event.AddEvent;
import com.sencha.gxt.widget.core.client.event.AddEvent.AddHandler;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.FormPanel.LabelAlign;

import java.util.ArrayList;
import java.util.List;

/**
 * Widget using FlowLayoutContainer to display compact forms
 */
public class MyFixedFormPanel implements IsWidget {

	/** The default label align. */
	public final static LabelAlign DEFAULT_LABEL_ALIGN = LabelAlign.LEFT;

	/** The Constant margin verry left. */
	private final int marginVeryLeft = 8;

	/** The Constant margin verry right. */
	private final int marginVeryRight = 8;

	/** The Constant margin verry top. */
	private final int marginVeryTop = 8;

	/** The Constant margin bottom. */
	private final int marginBottom = 5;

	/** The Constant margin right. */
	private final int marginRight = 15;

	/** The label width. */
	private int labelWidth;

	/** The column width. */
	private int columnWidth;

	/** The column wrap width. */
	private int columnWrapWidth;

	/** The width taken by the margins and the vertical scrollbar. */
	private final static int MARGINS_AND_SCROLLBAR_WIDTH = 56;

	/**
	 * The default is true. When false, getWidthFor1Column gives back 25 px.
	 */
	private boolean scrollable = true;

	/**
	 * This is kept so setKeepScrollableWidth can recompute column widths for the same total width.
	 */
	private int originalTotalWidth;

	/** The label align. */
	private LabelAlign labelAlign;

	/** The widget. */
	private final FlowLayoutContainer widget;

	/** The current horizontal panel. */
	private HorizontalPanel currentHorizontalPanel;

	/** The number of columns. */
	private int numberOfColumns = 1;

	/** The form components. */
	private final List<Component> formComponents = new ArrayList<>();

	/**
	 * Instantiates a new my fixed form panel.
	 *
	 * @param numberOfColumns
	 *            the number of columns
	 */
	public MyFixedFormPanel(final int numberOfColumns) {
		this(numberOfColumns, DkMain.config().getApplicationWidth());
	}

	/**
	 * Instantiates a new my fixed form panel.
	 *
	 * @param numberOfColumns
	 *            the number of columns
	 * @param totalWidth
	 *            the total width
	 */
	public MyFixedFormPanel(final int numberOfColumns, final int totalWidth) {
		widget = new FlowLayoutContainer();
		widget.addStyleName("fill-this-background-color");

		widget.setScrollMode(ScrollMode.AUTOY);

		this.numberOfColumns = numberOfColumns;
		// Three or more columns switch to the narrower "more than 3 columns" label width, not just
		// four or more.
		labelWidth = numberOfColumns < 3 ? DkMain.config().getFormLabelWidth()
				: DkMain.config().getFormMoreThan3ColumnsLabelWidth();
		labelAlign = DEFAULT_LABEL_ALIGN;
		// Handlers are added on the outer container and on every nested container. This way any
		// FieldLabel, at any depth, gets the label settings when added.
		widget.addAddHandler(new ChangeLabelPropsAddHandler());

		setWidth(totalWidth);
	}

	/**
	 * Set the width in pixel of the component.
	 *
	 * @param totalWidth
	 *            width in pixel
	 */
	public void setWidth(final int totalWidth) {
		// Column containers and labels are sized when added, so widths can only be computed before
		// the first child.
		if (widget.getWidgetCount() > 0) {
			throw new DkUnsupportedMethodException(
					"This method must only be called before adding any field to the form panel.");
		}
		widget.setWidth(totalWidth);
		// compute the column with so it will not be the same as totalWidth
		columnWrapWidth = getWidthFor1Column(totalWidth);
		// A single column takes the whole wrap width. N columns share it minus the right margins.
		// For example, 1000 px with 2 columns gives a wrap width of 944 and a column width of 464.
		columnWidth = numberOfColumns == 1 ? columnWrapWidth : getWidthForNColumns(totalWidth, numberOfColumns);

		originalTotalWidth = totalWidth;
	}

	/**
	 * Set/unset keep scrollable width: if set when a vertical scrollbar will be displayed the panel width will be the same
	 * as there will not be any vertical scrollbar Default is scrollable.
	 *
	 * @param scrollable
	 *            Keep vertical scrollbar width
	 */
	public void setKeepScrollableWidth(final boolean scrollable) {
		this.scrollable = scrollable;
		// This recomputes through setWidth, so it also throws once any field has been added.
		setWidth(originalTotalWidth);
	}

	/**
	 * Gets the computed width for 1 column.
	 *
	 * @param totalWidth
	 *            the total width
	 * @return the computed width for 1 column
	 */
	private int getWidthFor1Column(final int totalWidth) {
		// This subtracts the margins and scrollbar width, adding 25 back when not keeping scrollable
		// width. For example, 1000 gives 944 when scrollable and 969 otherwise.
		return totalWidth - MARGINS_AND_SCROLLBAR_WIDTH + (scrollable ? 0 : 25);
	}

	/**
	 * Gets the computed width for n columns.
	 *
	 * @param totalWidth
	 *            the total width
	 * @param numberOfColumns
	 *            the number of columns
	 * @return the computed width for n columns
	 */
	private int getWidthForNColumns(final int totalWidth, final int numberOfColumns) {
		// The double result is truncated. For 944 and 2 columns: 944/2 - 15/2 = 464.5, giving 464.
		// Two columns plus one 15 px margin then need 943 px.
		return (int) (getWidthFor1Column(totalWidth) / (double) numberOfColumns - marginRight / (double) numberOfColumns);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.google.gwt.user.client.ui.IsWidget#asWidget()
	 */
	@Override
	public Widget asWidget() {
		return widget;
	}

	/**
	 * As component.
	 *
	 * @return the underlying component
	 */
	public Component asComponent() {
		return widget;
	}

	/**
	 * Creates a new horizontal panel.
	 */
	private void createNewHorizontalPanel() {
		currentHorizontalPanel = new HorizontalPanel();
		// Only the first child of the whole panel gets the 8 px top margin. Later rows start
		// flush.
		widget.add(currentHorizontalPanel, new MarginData(widget.getWidgetCount() == 0 ? marginVeryTop : 0,
				marginVeryLeft, 0, marginVeryRight));
		for (int i = 0; i < numberOfColumns; i++) {
			final FlowLayoutContainer flowLayoutContainer = new FlowLayoutContainer();
			flowLayoutContainer.setWidth(columnWidth);
			// Every column except the last gets a 15 px right margin.
			if (i < numberOfColumns - 1) {
				flowLayoutContainer.getElement().getStyle().setMarginRight(marginRight, Unit.PX);
			}
			currentHorizontalPanel.add(flowLayoutContainer);
			flowLayoutContainer.addAddHandler(new ChangeLabelPropsAddHandler());
		}
	}

	/**
	 * The Class ChangeLabelPropsAddHandler.
	 */
	private class ChangeLabelPropsAddHandler implements AddHandler {

		/*
		 * (non-Javadoc)
		 *
		 * @see com.sencha.gxt.widget.core.client.event.AddEvent.AddHandler#onAdd(com.sencha.gxt.widget.core.client.
		 * event.AddEvent)
		 */
		@Override
		public void onAdd(final AddEvent event) {
			// apply label settings to added field labels, and propagate this handler into added containers
			final Widget addedWidget = event.getWidget();
			// Label width is applied only when positive. The inner widget gets what is left of the
			// column. For example, columnWidth 464 with labelWidth 120 leaves 344 minus the label
			// pad.
			if (addedWidget instanceof FieldLabel) {
				final FieldLabel label = (FieldLabel) addedWidget;
				if (labelWidth > 0) {
					label.setLabelWidth(labelWidth);
				}
				if (label.getWidget() instanceof Component) {
					final Component fieldWidget = (Component) label.getWidget();
					fieldWidget.setWidth(columnWidth - labelWidth - label.getLabelPad());
				}
				label.setLabelAlign(labelAlign);
			} else if (addedWidget instanceof Container) {
				final Container container = (Container) addedWidget;
				// The handler is re-attached to nested containers, so labels added to them later
				// are sized too.
				container.addAddHandler(new ChangeLabelPropsAddHandler());
			}
		}
	}

	/**
	 * Adds a new row: a new horizontal panel will be created for the new components.
	 */
	public void addNewRow() {
		// This only ends the current row. The next column add creates a new row.
		currentHorizontalPanel = null;
	}

	/**
	 * Adds a component to the form panel by not taking into account the column specification.
	 *
	 * @param component
	 *            Component to be added
	 */
	public void add(final Component component) {
		component.addStyleName("fixedform-component");
		component.getElement().getStyle().setPosition(Position.RELATIVE);
		// A full-width component also ends the current row, so later column adds start a new row
		// below it.
		currentHorizontalPanel = null;
		component.setWidth(columnWrapWidth);
		widget.add(component,
				new MarginData(widget.getWidgetCount() == 0 ? marginVeryTop : 0, marginVeryLeft, marginBottom, marginVeryRight));
		formComponents.add(component);
	}

	/**
	 * Adds a component into the form panel by taking into account the column specification.
	 *
	 * @param component
	 *            Component to be added
	 * @param columnIndex
	 *            0-based index of the column
	 */
	public void add(final Component component, final int columnIndex) {
		add(component, columnIndex, false);
	}

	/**
	 * Adds a component into the form panel by taking into account the column specification with optionnal margin on
	 * top and bottom.
	 *
	 * @param component
	 *            Component to be added
	 * @param columnIndex
	 *            0-based index of the column
	 * @param addMargins
	 *            Add margins to the top and bottom of the component
	 */
	public void add(final Component component, final int columnIndex, final boolean addMargins) {
		component.addStyleName("fixedform-component");
		// Single-column mode with index 0 falls back to a full-width add. Any other index is
		// logged and dropped, neither added nor recorded.
		if (numberOfColumns <= 1 || columnIndex < 0 || columnIndex >= numberOfColumns) {
			if (numberOfColumns == 1 && columnIndex == 0) {
				// the column container directly added to the whole widget
				add(component);
			} else {
				BaseLogger.error(getClass(), "inconsistency in number of column and given column index : numberOfColumns="
						+ numberOfColumns + ", columnIndex=" + columnIndex);
			}
		} else {
			// The row is created lazily on the first column add after construction, addNewRow, or
			// a full-width add.
			if (currentHorizontalPanel == null) {
				createNewHorizontalPanel();
			}
			// Several components added to the same column of a row stack vertically inside that
			// column's container.
			final FlowLayoutContainer flc = (FlowLayoutContainer) currentHorizontalPanel.getWidget(columnIndex);
			flc.add(component, addMargins ? new MarginData(widget.getWidgetCount() == 0 ? marginVeryTop : 0, 0,
					marginBottom, 0) : null);
			formComponents.add(component);
		}
	}

	/**
	 * Gets the components included into the form panel.
	 *
	 * @return the form components
	 */
	public List<Component> getFormComponents() {
		// This returns the internal list itself, holding only the components actually placed.
		return formComponents;
	}

	/**
	 * Sets the label width.
	 *
	 * @param labelWidth
	 *            the new label width
	 */
	public void setLabelWidth(final int labelWidth) {
		// The value is read when a label is added, so labels already added keep their old width
		// and alignment.
		this.labelWidth = labelWidth;
	}

	/**
	 * Sets the label align.
	 *
	 * @param labelAlign
	 *            the new label align
	 */
	public void setLabelAlign(final LabelAlign labelAlign) {
		this.labelAlign = labelAlign;
	}

}
