/*
 * Does what the field list's Enter handler does, on a mouse click. It enables execute, inserts the
 * clicked field name into the query text and reloads sample values only when the field changes.
 */
package com.esri.mo.ui.qry;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

class FieldListMouseListener extends MouseAdapter {

  private final QueryBuilderLight owner;

  FieldListMouseListener(QueryBuilderLight owner) {
    this.owner = owner;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    JList currentList = (JList) e.getSource();
    String selectedItem = (String) currentList.getSelectedValue();

    if (owner.executeButton != null) {
      owner.executeButton.setEnabled(true);
    }

    // An empty selection stops here, after the button has already been enabled.
    if (selectedItem == null) {
      return;
    }

    owner.selectedSample = selectedItem;

    QueryBuilderLight.appendText(owner, " " + selectedItem + " ", 1);

    if (selectedItem != null) {
      // Clicking the current field again only appends its name; the sample values loaded earlier
      // stay.
      if ((owner.selectedFieldName != null) && owner.selectedFieldName.equals(selectedItem)) {
        return;
      }
      owner.selectedFieldName = selectedItem;
      owner.fetchSampleValues(selectedItem);
    }
  }
}
