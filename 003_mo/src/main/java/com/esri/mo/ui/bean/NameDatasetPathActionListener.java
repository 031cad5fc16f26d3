/*
 * Passes the path field's action event, fired by Enter in the text field, to the editor, which
 * publishes the typed path.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NameDatasetPathActionListener implements ActionListener
{
   NameDatasetPathActionListener(NameDatasetEditor editor) {
      this.editor = editor;
   }

   private final NameDatasetEditor editor;

   public void actionPerformed(ActionEvent event) {
      try {
         this.editor.onPathEntered(event);
      } catch (PassThroughException e) {
         throw e;
      }
   }
}
