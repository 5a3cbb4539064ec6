/*
 * Builds the application shell: a viewport pinned to the page's top-left, holding a bordered
 * border layout that is centered horizontally, with a toolbar, an HTML title, a hidden POST form
 * and a hidden anchor in its north region and a container for screens in its center. The
 * constructor builds the toolbar through updateMainToolBar, which adds items in a fixed order and
 * calls protected hooks that subclasses can fill. invalidateUi later reads the model and config to
 * show the right resize button and to set the user and connect labels, so it relies on the
 * constructor having created those widgets. onFullScreenChanged only changes the width held in the
 * layout data that the constructor kept.
 */
package com.dradania.dradania4gxt.client.ui;

import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.ui.component.toolbar.TextToolItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.RootPanel;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer.BorderLayoutData;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer.HorizontalLayoutData;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.container.Viewport;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.form.FormPanel.Method;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

public class BaseGui implements UIInvalidatable {

	/**
	 * Created when the field is initialized and attached to the root panel at the start of the
	 * constructor.
	 */
	protected Viewport viewport = new Viewport();
	protected SimpleContainer screenContainerPanel;

	private final ToolBar tb;

	private TextButton buttonRestoreDown;
	private TextButton buttonExpand;
	private TextToolItem displayNameText;

	private final HorizontalLayoutData layoutDataVerticalCenter;

	private final FormPanel hyperlinkCallerFormPanel;
	private final Anchor hyperLink;
	private SeparatorToolItem connectSeparatorToolItem;
	private TextButton buttonConnectDisconnect;

	public BaseGui() {
		RootPanel.get().add(viewport);
		// Fixed position at 0,0 with z-index 1 keeps the shell anchored to the browser window
		// whatever the page scroll.
		viewport.getElement().getStyle().setPosition(Position.FIXED);
		viewport.getElement().getStyle().setTop(0, Unit.PX);
		viewport.getElement().getStyle().setLeft(0, Unit.PX);
		viewport.getElement().getStyle().setZIndex(1);

		final HorizontalLayoutContainer mainContainer = new HorizontalLayoutContainer();
		viewport.add(mainContainer);
		// Centering works in two parts: center alignment here, plus auto left and right margins on
		// the inner border container; together they center it when it is narrower than the viewport.
		mainContainer.getElement().getStyle().setProperty("textAlign", "center");

		// The overrides run after every layout pass: left alignment stops the children inheriting
		// the centered text, and the auto side margins do the centering described above.
		final BorderLayoutContainer mainBorderLayoutContainer = new BorderLayoutContainer() {
			@Override
			protected void doLayout() {
				super.doLayout();
				getElement().getStyle().setProperty("textAlign", "left");
				getElement().getStyle().setProperty("marginTop", "0");
				getElement().getStyle().setProperty("marginRight", "auto");
				getElement().getStyle().setProperty("marginBottom", "0");
				getElement().getStyle().setProperty("marginLeft", "auto");
				getElement().getStyle().setPosition(Position.RELATIVE);
			}
		};
		mainBorderLayoutContainer.setBorders(true);
		// Kept in a field so onFullScreenChanged can change the width later; in GXT a width of 1
		// or less is a fraction, so 1 fills the viewport and a larger value is a pixel width.
		layoutDataVerticalCenter = new HorizontalLayoutData(DkMain.model().isFullSize() ? 1 : DkMain.config().getApplicationWidth(), 1d, null);
		mainContainer.add(mainBorderLayoutContainer, layoutDataVerticalCenter);

		// NORTH PANEL
		// the panel
		final VerticalLayoutContainer northPanel = new VerticalLayoutContainer();
		northPanel.setBorders(false);

		// top tool bar
		tb = new ToolBar();
		// Runs inside the constructor, so any hook a subclass overrides executes before that
		// subclass's own field initializers.
		updateMainToolBar(tb);
		// Width 1 is the full width; -1 lets the toolbar keep its own height.
		northPanel.add(tb, new VerticalLayoutData(1, -1));

		// application title
		final StringBuffer sb = new StringBuffer();
		sb.append("<div class='application-title-container'>");
		sb.append("<img src='" + GWT.getHostPageBaseURL() + DkMain.i18n().appIconPath()).append("'/>");
		sb.append("<span class='app-title'>").append(DkMain.i18n().appTitle()).append("</span>");
		sb.append("<span class='app-title-info'>").append(getAppInfoLabel()).append("</span>");
		sb.append("</div>");
		final HTML titlePanel = new HTML(sb.toString());
		northPanel.add(titlePanel, new VerticalLayoutData(1, -1));

		// The north region is 63 pixels high and has to fit both the toolbar and the title.
		final BorderLayoutData northBorderLayoutData = new BorderLayoutData(63);
		mainBorderLayoutContainer.setNorthWidget(northPanel, northBorderLayoutData);

		// hyperlink caller form
		this.hyperlinkCallerFormPanel = new FormPanel();
		// The form is exposed through getHyperlinkCallerFormPanel, so callers configure and submit
		// it.
		this.hyperlinkCallerFormPanel.setAction("");
		this.hyperlinkCallerFormPanel.setMethod(Method.POST);
		northPanel.add(this.hyperlinkCallerFormPanel);

		// hyperlink anchor
		this.hyperLink = new Anchor();
		// Hidden; it is exposed through getHyperLink.
		this.hyperLink.setVisible(false);
		northPanel.add(hyperLink);

		// /////////////////////// CENTER PANEL
		// /////////////////////////////////////////////////////////
		final MarginData centerBorderLayoutData = new MarginData(4, 2, 1, 2);

		this.screenContainerPanel = new SimpleContainer();
		mainBorderLayoutContainer.add(screenContainerPanel, centerBorderLayoutData);

	}

	/**
	 * Update content of main toolbar.
	 *
	 * @param tb
	 *            toolbar
	 */
	private final void updateMainToolBar(final ToolBar tb) {
		// The order sets placement: items added before the FillToolItem sit on the left, and
		// everything after it (hooks, display name, connect button, resize buttons) is pushed to
		// the right.
		updateToolbarBeforeStart(tb);
		tb.add(new FillToolItem());
		updateToolbarBeforeDisplayName(tb);

		this.displayNameText = new TextToolItem();
		tb.add(this.displayNameText);
		updateToolbarBetweenDisplayNameAndConnectButtons(tb);
		updateToolbarConnectButton(tb);

		// Both resize buttons are always added, and invalidateUi shows and enables just one of
		// them, depending on full-size mode.
		this.buttonRestoreDown = new TextButton("", new SelectHandler() {
			@Override
			public void onSelect(final SelectEvent event) {
				DkMain.controller().onFullScreen(false);
			}
		});
		this.buttonRestoreDown.setIcon(DkMain.icons().restore_down_16_14());
		this.buttonExpand = new TextButton("", new SelectHandler() {
			@Override
			public void onSelect(final SelectEvent event) {
				DkMain.controller().onFullScreen(true);
			}
		});
		this.buttonExpand.setIcon(DkMain.icons().full_size_16_14());
		tb.add(this.buttonRestoreDown);
		tb.add(this.buttonExpand);

	}

	/**
	 * In standalone mode this adds a separator and a connect/disconnect button; otherwise the
	 * button stays null, and invalidateUi reads it only under the same standalone check, so the
	 * two checks must agree.
	 */
	protected void updateToolbarConnectButton(final ToolBar tb) {
		if (DkMain.config().isStandalone()) {
			this.buttonConnectDisconnect = new TextButton("Connect", new SelectHandler() {

				@Override
				public void onSelect(final SelectEvent event) {
					// One button toggles: when logged in it disconnects, otherwise it opens the
					// connection popup; invalidateUi replaces the initial "Connect" label.
					if (DkMain.model().isLogged()) {
						DkMain.controller().doDisconnect();
					} else {
						DkMain.controller().getConnectionPopupInstance().show();
					}
				}
			});
			this.buttonConnectDisconnect.setIcon(DkMain.icons().connect_16());
			this.connectSeparatorToolItem = new SeparatorToolItem();
			tb.add(this.connectSeparatorToolItem);
			tb.add(this.buttonConnectDisconnect);
		}
	}

	protected void updateToolbarBeforeStart(final ToolBar tb) {

	}

	protected void updateToolbarBeforeDisplayName(final ToolBar tb) {

	}

	protected void updateToolbarBetweenDisplayNameAndConnectButtons(final ToolBar tb) {

	}

	public SimpleContainer getScreenContainerPanel() {
		return screenContainerPanel;
	}

	public Viewport getViewport() {
		return viewport;
	}

	public void setViewport(final Viewport viewport) {
		this.viewport = viewport;
	}

	public void setScreenContainerPanel(final ContentPanel screenContainerPanel) {
		this.screenContainerPanel = screenContainerPanel;
	}

	/**
	 * Changes only the width in the layout data shared with the main container (1 = full width,
	 * else the configured application width); the new width takes effect when that container next
	 * lays out.
	 */
	public void onFullScreenChanged() {
		if (DkMain.model().isFullSize()) {
			this.layoutDataVerticalCenter.setWidth(1);
		} else if (!DkMain.model().isFullSize()) {
			this.layoutDataVerticalCenter.setWidth(DkMain.config().getApplicationWidth());
		}
	}

	public FormPanel getHyperlinkCallerFormPanel() {
		return hyperlinkCallerFormPanel;
	}

	public Anchor getHyperLink() {
		return hyperLink;
	}

	@Override
	public void invalidateUi() {
		// Exactly one of expand and restore-down is visible and enabled: expand when not full
		// size, restore-down when full size.
		this.buttonExpand.setEnabled(!DkMain.model().isFullSize());
		this.buttonExpand.setVisible(!DkMain.model().isFullSize());
		this.buttonRestoreDown.setEnabled(DkMain.model().isFullSize());
		this.buttonRestoreDown.setVisible(DkMain.model().isFullSize());
		this.displayNameText.getElement().getStyle().setPaddingRight(5, Unit.PX);

		// Standalone mode shows the login state and switches the button's text and icon between
		// disconnect and connect; otherwise the user is always shown as logged in.
		if (DkMain.config().isStandalone()) {
			if (DkMain.model().isLogged()) {
				this.displayNameText.setText(DkMain.i18n().gui_logged_as_text(getLoggedAsUsername()));
				this.buttonConnectDisconnect.setText(DkMain.i18n().label_disconnect());
				this.buttonConnectDisconnect.setIcon(DkMain.icons().disconnect_16());
			} else {
				this.displayNameText.setText(DkMain.i18n().gui_user_not_connected());
				this.buttonConnectDisconnect.setText(DkMain.i18n().label_connect());
				this.buttonConnectDisconnect.setIcon(DkMain.icons().connect_16());
			}
		} else {
			this.displayNameText.setText(DkMain.i18n().gui_logged_as_text(getLoggedAsUsername()));
		}
		// The label text may change length, so its size is synced first and then the toolbar is
		// laid out again to reposition the right-aligned items.
		this.displayNameText.syncSize();
		tb.syncSize();
		tb.forceLayout();
	}

	/**
	 * Overridable; by default it shows the logged user's email.
	 */
	protected String getLoggedAsUsername() {
		return DkMain.model().getUserLogged().getEmail();
	}

	/**
	 * Read once, while the constructor builds the title HTML; subclasses can override it to change
	 * the text next to the title.
	 */
	protected String getAppInfoLabel() {
		return "( F11 : Full Screen )";
	}
}
