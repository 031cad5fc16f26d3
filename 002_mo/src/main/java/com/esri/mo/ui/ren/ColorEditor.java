/*
 * Edits Color cells of a JTable through a button, and a single click starts editing.
 * getTableCellEditorComponent keeps the cell's color in currentColor and shows its text on the
 * button. Pressing the button stops editing, and the table then reads currentColor back through
 * getCellEditorValue.
 */
package com.esri.mo.ui.ren;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class ColorEditor extends DefaultCellEditor {

	Color currentColor = null;

	public ColorEditor(JButton editorComponent) {
		// The check box only satisfies DefaultCellEditor's constructor; the next line replaces it
		// with the button.
		super(new JCheckBox());
		this.editorComponent = editorComponent;
		this.setClickCountToStart(1);
		// This is the component that will handle the editing of the cell value
		editorComponent.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				fireEditingStopped(); // Make the renderer reappear.
			}
		});
	}

	protected void fireEditingStopped() {
		super.fireEditingStopped();
	}

	public Object getCellEditorValue() {
		return currentColor;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		((JButton) editorComponent).setText(value.toString());
		currentColor = (Color) value;
		return editorComponent;
	}
}
