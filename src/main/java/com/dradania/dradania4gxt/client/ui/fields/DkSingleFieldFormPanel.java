/*
 * A form panel whose children all go into one inner flow container instead of directly into the
 * panel. Its add overloads redirect there, and a resize handler pushes each positive new width
 * onto every Component child so they follow the panel's width.
 */
package com.dradania.dradania4gxt.client.ui.fields;

import com.google.gwt.dom.client.FormElement;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.form.FormPanel;

/**
 * Form panel suppressing problem of property nature=table
 */
public class DkSingleFieldFormPanel extends FormPanel {

    /**
     * The panel's only direct child; it holds every widget added through the add overloads.
     */
    private final FlowLayoutContainer formPanelFlowLayoutContainer = new FlowLayoutContainer();

    /**
     * Constructor
     */
    public DkSingleFieldFormPanel() {
        // Uses super.add because the overridden add would try to put the container inside itself.
        super.add(formPanelFlowLayoutContainer);

        // When size have been fixed before widget rendering, we reset it
        addResizeHandler(new ResizeHandler() {

            public void onResize(final ResizeEvent event) {
                final int width = event.getWidth();
                // A width of zero or less is skipped so children keep their sizes; widgets that
                // are not Components are left alone.
                if (width > 0) {
                    for (int i = 0; i < formPanelFlowLayoutContainer.getWidgetCount(); i++) {
                        final Widget widget = formPanelFlowLayoutContainer.getWidget(i);
                        if (widget instanceof Component) {
                            ((Component) widget).setWidth(width);
                        }
                    }
                }
            }
        });
    }

    public FormElement getFormElement() {
        return FormElement.as(getElement());
    }

    /**
     * Writes the accept attribute on the form element itself, not on any file input.
     */
    public void setAccept(final String encodingListCommaSeparated) {
        this.getElement().setAttribute("accept", encodingListCommaSeparated);
    }

    public void add(final IsWidget child) {
        formPanelFlowLayoutContainer.add(child);
    }

    @Override
    public void add(final Widget child) {
        formPanelFlowLayoutContainer.add(child);
    }

    public void add(final Widget child, final MarginData layoutData) {
        formPanelFlowLayoutContainer.add(child, layoutData);
    }

}
