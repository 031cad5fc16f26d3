/*
 * Marks the color dialog as accepted and then disposes of it. The flag is set before dispose, so
 * it is already in place when the dialog closes.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogOkListener implements ActionListener
{
   DialogOkListener(ColorChooserDialog3 owner) {
      this.dialog = owner;
   }

   private final ColorChooserDialog3 dialog;

   public void actionPerformed(ActionEvent event) {
      try {
         ColorChooserDialog3.setAccepted(this.dialog, true);
         this.dialog.dispose();
      } catch (PassThroughException e) {
         throw e;
      }
   }
}
