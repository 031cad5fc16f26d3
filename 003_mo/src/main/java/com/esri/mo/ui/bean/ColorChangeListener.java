/*
 * Each time the chooser reports a change, its current color is copied into the dialog's selected
 * color, so the dialog's selection always follows what the chooser shows.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ColorChangeListener implements ChangeListener
{
   ColorChangeListener(ColorChooserDialog3 owner) {
      this.dialog = owner;
   }

   private final ColorChooserDialog3 dialog;

   public void stateChanged(ChangeEvent event) {
      try {
         ColorChooserDialog3.setSelectedColor(this.dialog, ColorChooserDialog3.getChooser(this.dialog).getColor());
      } catch (PassThroughException e) {
         throw e;
      }
   }
}
