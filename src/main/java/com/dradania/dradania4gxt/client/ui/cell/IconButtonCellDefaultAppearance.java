/*
 * Renders an icon button cell as one div whose inline width and height come from the cell's size
 * settings, with an optional HTML-escaped qtip tooltip and the icon placed in a wrapper div built
 * from XTemplates. The constructors chain down to the three-argument one, which takes the style
 * from the resource bundle and injects its CSS. The focus, hover and press callbacks switch the
 * matching style classes on the parent element. An optional visibility handler, held per
 * appearance instance, decides for each cell context whether anything is rendered; without a
 * handler every cell is rendered.
 */
package com.dradania.dradania4gxt.client.ui.cell;

import com.dradania.commons.shared.utils.DkStringUtils;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safecss.shared.SafeStyles;
import com.google.gwt.safecss.shared.SafeStylesBuilder;
import com.google.gwt.safecss.shared.SafeStylesUtils;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.sencha.gxt.core.client.XTemplates;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.core.client.resources.StyleInjectorHelper;

/**
 * Default IconButtonCell Appearance implementation
 *
 */
public class IconButtonCellDefaultAppearance implements IconButtonCell.IconButtonCellAppearance {

	/** Templates */
	public interface IconButtonCellTemplates extends XTemplates {

		/**
		 * Render icon template without height style
		 * 
		 * @param iconWrapClass
		 *            icon wrapper class
		 * @param imageHtml
		 *            icon HTML
		 * @return icon html
		 */
		@XTemplate("<div class=\"{iconWrapClass}\">{imageHtml}</div>")
		SafeHtml icon(String iconWrapClass, SafeHtml imageHtml);

		/**
		 * Render icon template with styles (height)
		 * 
		 * @param iconWrapClass
		 *            icon wrapper class
		 * @param heightStyle
		 *            icon height style
		 * @param imageHtml
		 *            icon HTML
		 * @return icon html
		 */
		@XTemplate("<div class=\"{iconWrapClass}\" style=\"{heightStyle}\">{imageHtml}</div>")
		SafeHtml iconWithStyles(String iconWrapClass, SafeStyles heightStyle, SafeHtml imageHtml);
	}

	/** Style */
	public interface IconButtonCellStyle extends CssResource {

		String iconWrap();

		String over();

		String pressed();

		String focused();
	}

	/** Resources */
	public interface IconButtonCellResources extends ClientBundle {

		@Source("IconButtonCell.css")
		IconButtonCellStyle style();

	}

	protected final IconButtonCellResources resources;
	protected final IconButtonCellStyle style;
	protected final IconButtonCellTemplates templates;

	/**
	 * Null means every cell shows its icon; the store-backed cells install a handler here that
	 * looks up the row model.
	 */
	private CellIconVisiblityHandler cellIconVisiblityHandler = null;

	/**
	 * Constructor
	 */
	public IconButtonCellDefaultAppearance() {
		this(GWT.<IconButtonCellResources> create(IconButtonCellResources.class));
	}

	/**
	 * Constructor
	 * 
	 * @param resources
	 *            resources to use
	 */
	public IconButtonCellDefaultAppearance(IconButtonCellResources resources) {
		this(resources, GWT.<IconButtonCellTemplates> create(IconButtonCellTemplates.class));
	}

	/**
	 * Constructor
	 * 
	 * @param resources
	 *            resources to use
	 * @param templates
	 *            templates to use
	 */
	public IconButtonCellDefaultAppearance(IconButtonCellResources resources, IconButtonCellTemplates templates) {
		this.resources = resources;
		this.templates = templates;
		this.style = resources.style();
		// Injection happens in the constructor, so the class names used by the callbacks and by
		// writeIcon resolve to loaded rules before any rendering.
		StyleInjectorHelper.ensureInjected(style, true);
	}

	/**
	 * Returns the wrapping table element
	 */
	@Override
	public XElement getImageElement(XElement parent) {
		// Returns the first table descendant of parent matched by the CSS selector.
		return parent.selectNode("table");
	}

	@Override
	public XElement getFocusElement(XElement parent) {
		// Takes parent's first child element, which is the outer div written by render when that
		// div is the parent's first content.
		return parent.getFirstChildElement().<XElement> cast();
	}

	@Override
	public void onFocus(XElement parent, boolean focused, NativeEvent event) {
		parent.setClassName(style.focused(), focused);
	}

	@Override
	public void onOver(XElement parent, boolean over, NativeEvent event) {
		parent.setClassName(style.over(), over);
	}

	@Override
	public void onPress(XElement parent, boolean pressed, NativeEvent event) {
		parent.setClassName(style.pressed(), pressed);
	}

	@Override
	public void setCellIconVisibilityHandler(CellIconVisiblityHandler cellIconVisiblityHandler) {
		this.cellIconVisiblityHandler = cellIconVisiblityHandler;
	}

	@Override
	public CellIconVisiblityHandler getCellIconVisibilityHandler() {
		return cellIconVisiblityHandler;
	}

	private boolean isCellIconVisible(Cell.Context context) {
		// Delegates to the handler only when one is set; a null handler counts as visible.
		return cellIconVisiblityHandler == null || cellIconVisiblityHandler.isCellIconVisible(context);
	}

	@Override
	public void render(IconButtonCell cell, Cell.Context context, String value, SafeHtmlBuilder sb) {

		// When the icon is hidden nothing is appended at all, so the cell stays empty, with no
		// tooltip or sizing div.
		if (isCellIconVisible(context)) {

			final ImageResource icon = cell.getIcon(context);
			final IconButtonCell.IconAlign iconAlign = cell.getIconAlign(context);

			// Calculate width
			final SafeStylesBuilder stylesBuilder = new SafeStylesBuilder();
			// A value of -1 means no size is set; an explicit width is raised to the minimum
			// width, for example width 20 with minWidth 40 gives width:40px.
			if (cell.getWidth() != -1) {
				// If a width was explicitly set, use that value
				int w = cell.getWidth();
				if (w < cell.getMinWidth()) {
					w = cell.getMinWidth();
				}
				stylesBuilder.appendTrustedString("width:" + w + "px;");
			} else if (cell.getMinWidth() != -1) {
				// Otherwise use a minWidth if set
				int length = 0;
				// Only a left or right icon counts towards the width compared with minWidth; any
				// other alignment leaves the length at 0.
				if (icon != null) {
					switch (iconAlign) {
					case LEFT:
					case RIGHT:
						length += icon.getWidth();
						break;
					default:
					}
				}
				// The width is written only when minWidth exceeds that length. For example, a left
				// icon 16 wide with minWidth 16 adds no width style, while minWidth 24 gives
				// width:24px.
				if (cell.getMinWidth() > length) {
					stylesBuilder.appendTrustedString("width:" + cell.getMinWidth() + "px;");
				}
			}

			// Height
			final int height = cell.getHeight();
			// The same height also goes to writeIcon, so the outer div and the icon wrapper get
			// the same pixel height.
			if (height != -1) {
				stylesBuilder.appendTrustedString("height:" + height + "px;");
			}

			// The opening tag is assembled as a plain string. The style text comes from
			// SafeStyles, and the tooltip is escaped before it goes into the single-quoted qtip
			// attribute.
			final StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("<div style='");
			stringBuilder.append(stylesBuilder.toSafeStyles().asString());
			final String tooltip = cell.getTooltip(context);
			if (DkStringUtils.hasText(tooltip)) {
				stringBuilder.append("' qtip='").append(SafeHtmlUtils.htmlEscape(tooltip));
			}
			// Closes whichever attribute is still open, style or qtip, and then the tag itself.
			stringBuilder.append("'>");
			sb.appendHtmlConstant(stringBuilder.toString());

			// Render image
			if (icon != null) {
				writeIcon(sb, icon, height);
			}

			// Written even when there is no icon, so it always pairs with the opening div.
			sb.appendHtmlConstant("</div>");
		}
	}

	/**
	 * Render icon
	 * 
	 * @param builder
	 *            html builder
	 * @param icon
	 *            icon image
	 * @param height
	 *            height of icon to render
	 */
	private void writeIcon(SafeHtmlBuilder builder, ImageResource icon, int height) {
		final SafeHtml iconHtml = AbstractImagePrototype.create(icon).getSafeHtml();

		// With -1 the template without a style attribute is used; otherwise a height of 24 gives
		// the wrapper style height:24px;.
		if (height == -1) {
			builder.append(templates.icon(style.iconWrap(), iconHtml));
		} else {
			final SafeStyles heightStyle = SafeStylesUtils.fromTrustedString("height:" + height + "px;");
			builder.append(templates.iconWithStyles(style.iconWrap(), heightStyle, iconHtml));
		}

	}
}
