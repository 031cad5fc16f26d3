/*
 * Replaces the combo popup's scroller with one that shows vertical and horizontal scroll bars only
 * when needed, so list items wider than the popup can be scrolled sideways.
 */
package com.esri.mo.ui.bean;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.plaf.basic.BasicComboPopup;

class ScrollComboPopup extends BasicComboPopup {

	protected JScrollPane createScroller() {
		return new JScrollPane(list,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}

	
	private final ScrollComboBox.ScrollComboUI ui;
	ScrollComboPopup( ScrollComboBox.ScrollComboUI ui, JComboBox cb){
		super( cb );
		this.ui = ui;
	}
}
