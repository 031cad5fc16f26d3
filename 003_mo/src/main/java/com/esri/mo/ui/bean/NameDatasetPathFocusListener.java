/*
 * Passes the path field's focus-lost event to the editor, so leaving the field publishes whatever
 * path was typed.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NameDatasetPathFocusListener extends FocusAdapter
{
   NameDatasetPathFocusListener(NameDatasetEditor editor) {
      this.editor = editor;
   }

   private final NameDatasetEditor editor;

   public void focusLost(FocusEvent event) {
      try {
         this.editor.onFocusLost(event);
      } catch (PassThroughException e) {
         throw e;
      }
   }
}
