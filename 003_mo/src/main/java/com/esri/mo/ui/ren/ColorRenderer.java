package com.esri.mo.ui.ren;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * ColorRenderer is used to handle a cell renderer for the Colors table
 * 
 */
public class ColorRenderer extends JLabel implements TableCellRenderer {
    /**
     * When false, no border is set and the label keeps whatever border it already had.
     */
    boolean showBorder = true;
    Border selectedBorder = null;
    Border unselectedBorder = null;

    /**
     * get cell component
     * @param table table
     * @param value value
     * @param isSelected selection flag
     * @param hasFocus focus
     * @param row row index
     * @param column column index
     * @return component mapped to the cell
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The value must be a Color; the cell shows it as a plain background with no text.
        setBackground((Color) value);

        if (showBorder) {
            if (isSelected) {
                // Each border is made once, on first use, from the colors of the first table
                // rendered, and reused after that.
                if (selectedBorder == null) {
                    // Two pixels top and bottom and five on each side in the selection color leave
                    // the swatch inset.
                    selectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table.getSelectionBackground());
                }
                setBorder(selectedBorder);
            } else {
                if (unselectedBorder == null) {
                    unselectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table.getBackground());
                }
                setBorder(unselectedBorder);
            }
        }
        return this;
    }

    /**
     * ColorRenderer
     * @param showBorder show border flag
     */
    public ColorRenderer(boolean showBorder) {
        this.showBorder = showBorder;
        // Without this line the default constructor leaves the label non-opaque, so the background
        // color may not be painted.
        setOpaque(true); //MUST do this for background to show up.
    }//ColorRenderer

    /**
     * ColorRenderer
     */
    public ColorRenderer() {
    }
}
