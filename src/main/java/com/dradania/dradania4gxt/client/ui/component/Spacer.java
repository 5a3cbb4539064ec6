package com.dradania.dradania4gxt.client.ui.component;

import com.google.gwt.dom.client.Document;
import com.sencha.gxt.widget.core.client.Component;

/**
 * An empty widget that keeps a gap in a layout
 */
public class Spacer extends Component {

	/**
	 * Constructor
	 */
	public Spacer() {
		setElement(Document.get().createDivElement());
	}

}
