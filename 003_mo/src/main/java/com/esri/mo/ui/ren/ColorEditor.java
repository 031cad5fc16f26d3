package com.esri.mo.ui.ren;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * ColorEditor is used to handle color cell editing in the table
 * 
 */
public class ColorEditor extends DefaultCellEditor {
    /**
     * current color
     */
    Color currentColor = null;

    /* (non-Javadoc)
     * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        ((JButton) editorComponent).setText(value.toString());
        // The value must be a Color, because the cast fails on anything else; calling toString
        // first also fails on null.
        currentColor = (Color) value;
        return editorComponent;
    }

    /* (non-Javadoc)
     * @see javax.swing.DefaultCellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        // Returns the last color set on the cell or by the button's listener, not the button text.
        return currentColor;
    }

    /**
     * Fire change event
     */
    protected void fireEditingStopped() {
        super.fireEditingStopped();
    }

    /**
     * ColorEditor
     * @param b button
     */
    public ColorEditor(JButton b) {
        super(new JCheckBox());
        // The check box given to super is replaced here, so the button is the real editor
        // component.
        editorComponent = b;
        // A single click starts editing, so one click on the button opens it.
        setClickCountToStart(1);
        // The listener gets this editor so it can update the color and stop editing.
        b.addActionListener(new ColorEditorActionListener(this));
    }
}
