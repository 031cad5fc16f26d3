/*
 * Shows a button's border while the mouse is over it. Entering paints the border on enabled
 * buttons; leaving hides it unless the button is selected, so selected buttons keep their border.
 */
package com.esri.mo.ui.cmn;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

class ButtonBorderHighlighter extends MouseAdapter {
  public void mouseExited(MouseEvent event) {
    AbstractButton button = (AbstractButton)event.getSource();
    if(button.isSelected()) {
      return;
    } else {
      button.setBorderPainted(false);
      return;
    }
  }

  public void mouseEntered(MouseEvent event) {
    AbstractButton button = (AbstractButton)event.getSource();
    if(!button.isEnabled()) {
      return;
    } else {
      button.setBorderPainted(true);
      return;
    }
  }

  /**
   * The argument is not read; it only selects this constructor.
   */
  ButtonBorderHighlighter(ExtensionFileChooserFilter marker) {
    this();
  }

  private ButtonBorderHighlighter() {}
}
