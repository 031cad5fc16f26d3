/*
 * Forwards every action event to the combo box's onAction handler. A PassThroughException is
 * thrown on unchanged.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorComboBoxActionListener implements ActionListener
{
   ColorComboBoxActionListener(ColorComboBox owner) {
      this.comboBox = owner;
   }

   private final ColorComboBox comboBox;

   public void actionPerformed(ActionEvent event) {
      try {
         this.comboBox.onAction(event);
      } catch (PassThroughException e) {
         throw e;
      }
   }
}
