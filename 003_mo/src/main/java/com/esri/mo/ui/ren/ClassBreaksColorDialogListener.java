/*
 * Opens a color dialog beside its button. It paints the button and presets the chooser from the
 * editor's currentColor, which the chooser listener keeps up to date.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;

/**
* Shows the color chooser dialog next to the button, preset to the editor's color
* 
*/
class ClassBreaksColorDialogListener implements ActionListener {

	private final ClassBreaksRendererUI renderer;
   private final JButton button;
   private final ColorEditor editor;
   private final JColorChooser colorChooser;
   private final JDialog dialog;

   ClassBreaksColorDialogListener(ClassBreaksRendererUI renderer, JButton button, ColorEditor theColorEditor,
			final JColorChooser colorChooser, JDialog dialog) {
		this.renderer = renderer;
		this.button = button;
		this.editor = theColorEditor;
		this.colorChooser = colorChooser;
		this.dialog = dialog;

	}

	public void actionPerformed (ActionEvent e)
    {
       // The button takes its background from currentColor before the dialog opens, so it shows
       // the color the chooser listener last stored.
       button.setBackground(editor.currentColor);
       // Presetting the chooser makes the dialog start on the stored color rather than on the one
       // it last displayed.
       colorChooser.setColor(editor.currentColor);
       dialog.setLocationRelativeTo(button);
       dialog.show();
    }
}
