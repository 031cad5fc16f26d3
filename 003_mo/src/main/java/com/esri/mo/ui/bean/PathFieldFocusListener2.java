package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaving the path field commits its text as the editor's "new" client property.
 */
class PathFieldFocusListener2 extends FocusAdapter
{
   PathFieldFocusListener2(NameDatasetEditor editor) {
      this.panel = editor;
   }

   private final NameDatasetEditor panel;

   public void focusLost(FocusEvent event) {
      try {
         this.panel.onFocusLost(event);
      } catch (PassThroughException e) {
         throw e;
      }
   }
}
