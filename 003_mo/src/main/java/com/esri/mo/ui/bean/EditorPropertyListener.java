/*
 * Turns a property change into a dataset key. The new value, which must be a String, is encoded
 * together with the editor's selected index through Layer.encodeDetails. The key is then shown in
 * the dataset editor, when there is one, and stored as the editor's dataset.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class EditorPropertyListener implements PropertyChangeListener
{
   private final CustomDatasetEditor editor;

   private EditorPropertyListener(CustomDatasetEditor owner) {
      this.editor = owner;
   }

   /**
    * The tag argument is never read; it only selects this constructor.
    */
   EditorPropertyListener(CustomDatasetEditor owner, DatasetTabChangeListener tag) {
      this(owner);
   }

   public void propertyChange(PropertyChangeEvent event) {
      try {
         String value = (String)event.getNewValue();
         String key = Layer.encodeDetails(this.editor.getSelectedIndex(), value);
         if (CustomDatasetEditor.getDatasetEditor(this.editor) != null) {
            CustomDatasetEditor.getDatasetEditor(this.editor).setTextValue(key);
         }

         CustomDatasetEditor.setDataset(this.editor, key);
      } catch (PassThroughException e) {
         throw e;
      }
   }
}
