/*
 * Stores the color picked in the color chooser as the editor's currentColor whenever an action
 * fires.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

class ClassBreaksColorChooserListener implements ActionListener {
	private final ClassBreaksRendererUI renderer;
	private final ColorEditor editor;
	private final JColorChooser colorChooser;

	ClassBreaksColorChooserListener(ClassBreaksRendererUI renderer, ColorEditor edtior, final JColorChooser colorChooser) {
		this.renderer = renderer;
		this.editor = edtior;
		this.colorChooser = colorChooser;

	}

	public void actionPerformed(ActionEvent e){
       // This writes the editor's shared field directly; the dialog listener reads the same field
       // to preset the chooser and button the next time it opens.
       editor.currentColor = colorChooser.getColor();
    }
}
