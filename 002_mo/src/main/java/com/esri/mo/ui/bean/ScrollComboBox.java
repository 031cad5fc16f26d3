package com.esri.mo.ui.bean;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * A combo box whose popup list scrolls sideways as well, so long entries (field names) stay
 * readable in a narrow box.
 */
public class ScrollComboBox extends JComboBox {

	public ScrollComboBox() {
		super();
		installScrollUI();
	}

	public ScrollComboBox(Object[] items) {
		super(items);
		installScrollUI();
	}

	public ScrollComboBox(Vector items) {
		super(items);
		installScrollUI();
	}

	public ScrollComboBox(ComboBoxModel model) {
		super(model);
		installScrollUI();
	}

	private void installScrollUI() {
		setUI(new ScrollComboUI());
	}

	/**
	 * Keeps the scrolling popup when the look and feel changes.
	 */
	public void updateUI() {
		// Uses ScrollComboUI instead of the look and feel's own UI, so the popup always scrolls
		// sideways but is drawn as BasicComboBoxUI draws it.
		setUI(new ScrollComboUI());
	}

	static final class ScrollComboUI extends BasicComboBoxUI {
		protected ComboPopup createPopup() {
			// comboBox is set by installUI before the popup is created.
			return new ScrollComboPopup(comboBox);
		}
	}

	private static final class ScrollComboPopup extends BasicComboPopup {
		ScrollComboPopup(JComboBox comboBox) {
			super(comboBox);
		}

		protected JScrollPane createScroller() {
			// The horizontal bar shows only when an entry is wider than the list.
			return new JScrollPane(list, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
	}
}
