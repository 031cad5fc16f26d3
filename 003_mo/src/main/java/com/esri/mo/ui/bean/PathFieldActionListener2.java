package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Enter in the path field to the editor, so the typed path becomes the "new" client
 * property.
 */
class PathFieldActionListener2 implements ActionListener
{
   PathFieldActionListener2(NameDatasetEditor editor) {
      this.panel = editor;
   }

   private final NameDatasetEditor panel;

   public void actionPerformed(ActionEvent event) {
      try {
         this.panel.onPathEntered(event);
      } catch (PassThroughException e) {
         throw e;
      }
   }
}
