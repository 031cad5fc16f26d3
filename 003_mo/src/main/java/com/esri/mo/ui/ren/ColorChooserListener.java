/*
 * Copies the chooser's selected color into the editor's currentColor on every action event, so the
 * next opening of the dialog starts from that color.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

class ColorChooserListener
  implements ActionListener
{
  private final UniqueValuesRendererUI uniqueRenderer;
  private final JColorChooser colorChooser;
  private final ColorEditor colorEditor;

  public void actionPerformed(ActionEvent event)
  {
    // The value is written directly into the shared editor field.
    this.colorEditor.currentColor = this.colorChooser.getColor();
  }

  ColorChooserListener(UniqueValuesRendererUI uniqueRenderer, ColorEditor colorEditor, JColorChooser colorChooser)
  {
    this.uniqueRenderer = uniqueRenderer;
    this.colorEditor = colorEditor;
    this.colorChooser = colorChooser;
  }
}
