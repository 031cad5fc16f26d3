/*
 * Opens the shared color dialog for one color button. Before showing it, the button background and
 * the chooser are both set to the editor's current color, and the dialog is placed relative to the
 * button.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;

class ColorChooserButtonListener
  implements ActionListener
{
  private final UniqueValuesRendererUI uniqueRenderer;
  private final JDialog colorDialog;
  private final JColorChooser colorChooser;
  private final ColorEditor colorEditor;
  private final JButton colorButton;

  public void actionPerformed(ActionEvent event)
  {
    // The button is repainted from currentColor on each click, so it reflects whatever
    // ColorChooserListener last stored there.
    this.colorButton.setBackground(this.colorEditor.currentColor);
    this.colorChooser.setColor(this.colorEditor.currentColor);
    this.colorDialog.setLocationRelativeTo(this.colorButton);
    this.colorDialog.show();
  }

  ColorChooserButtonListener(UniqueValuesRendererUI uniqueRenderer, JButton colorButton, ColorEditor colorEditor, JColorChooser colorChooser, JDialog colorDialog)
  {
    this.uniqueRenderer = uniqueRenderer;
    this.colorButton = colorButton;
    this.colorEditor = colorEditor;
    this.colorChooser = colorChooser;
    this.colorDialog = colorDialog;
  }
}
