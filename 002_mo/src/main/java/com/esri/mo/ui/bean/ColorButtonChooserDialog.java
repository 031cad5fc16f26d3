/*
 * A modal dialog around a JColorChooser that starts on the editor's color button background, so
 * the editor's colorButton must exist before construction.
 */
package com.esri.mo.ui.bean;

import java.awt.BorderLayout;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

final class ColorButtonChooserDialog extends JDialog {
	
	JColorChooser chooser;
	private final ColorButtonPanel editor;
	
	ColorButtonChooserDialog(ColorButtonPanel editor) {
		this.editor = editor;
		getContentPane().setLayout(new BorderLayout());
		chooser = new JColorChooser(this.editor.colorButton.getBackground());
		getContentPane().add(chooser, BorderLayout.CENTER);
		pack();
		setModal(true);
	}
}
