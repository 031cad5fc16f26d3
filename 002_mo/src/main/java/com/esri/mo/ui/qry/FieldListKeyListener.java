/*
 * Handles Enter in a query builder's field list. It enables the owner's execute button and inserts
 * the selected name, padded with spaces, into the query text. When the name differs from the field
 * chosen last, it records the name and asks the owner to load sample values for it.
 */
package com.esri.mo.ui.qry;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;

class FieldListKeyListener extends KeyAdapter {

  private final QueryBuilderLight owner;

  FieldListKeyListener(QueryBuilderLight owner) {
    this.owner = owner;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      JList currentList = (JList) e.getSource();
      String selectedItem = (String) currentList.getSelectedValue();

      if (owner.executeButton != null) {
        owner.executeButton.setEnabled(true);
      }

      // With nothing selected, the button is still enabled but no text is added.
      if (selectedItem == null) {
        return;
      }

      owner.selectedSample = selectedItem;

      QueryBuilderLight.appendText(owner, " " + selectedItem + " ", 1);

      if (selectedItem != null) {
        // Pressing Enter again on the same field inserts its name again but does not refetch the
        // samples.
        if ((owner.selectedFieldName != null) && owner.selectedFieldName.equals(selectedItem)) {
          return;
        }
        owner.selectedFieldName = selectedItem;
        owner.fetchSampleValues(selectedItem);
      }
    }
  }
}
