/*
 * Draws a table cell as a swatch filled with the cell's Color. When bordered, a matte border 2
 * pixels high and 5 wide insets the swatch. Selected cells use the table's selection background
 * for it, and others use the table background. Each border is built once, on first use, and keeps
 * the colors read at that time.
 */
package com.esri.mo.ui.ren;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * TableRenderer
 * 
 */
public class ColorRenderer extends JLabel implements TableCellRenderer {
	Border plainBorder = null;
	Border selectedBorder = null;
	boolean bordered = true;

	// Create a default TableCellRenderer.
	public ColorRenderer() {
	}

	public ColorRenderer(boolean bordered) {
		this.bordered = bordered;
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		setBackground((Color) value);
		if (bordered) {
			if (isSelected) {
				if (selectedBorder == null) {
					selectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5,
							table.getSelectionBackground());
				}
				setBorder(selectedBorder);
				// In debug mode a selected cell falls through, and the plain border replaces the
				// selection border.
				if (!Util.debugMode) // keep the selection border
					return this;
			}

			if (plainBorder == null) {
				plainBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table
						.getBackground());
			}
			setBorder(plainBorder);
		}
		return this;
	}
}
