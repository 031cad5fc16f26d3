/*
 * Toggles the owner's execute button from key releases in the query editor: Enter disables it only
 * when the trimmed text is empty, "()" or null, and any other key enables it.
 */
package com.esri.mo.ui.qry;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class QueryEditorKeyListener extends KeyAdapter {

  private final QueryBuilderLight owner;

  QueryEditorKeyListener(QueryBuilderLight owner) {
    this.owner = owner;
  }

  @Override
  public void keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      String txt = owner.queryEditor.getText();
      // Text with a real condition keeps the button in its current state.
      if ((txt != null) && !txt.trim().equals("()") && !txt.trim().equals("")) {
        return;
      }

      if (owner.executeButton != null) {
        owner.executeButton.setEnabled(false);
      }
      return;
    }

    owner.executeButton.setEnabled(true);
  }
}
