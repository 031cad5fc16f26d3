package com.esri.mo.ui.cmn;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
 * Shows a button's border only while the mouse is over it.
 */
class ButtonBorderHighlighter extends MouseAdapter {
  public void mouseExited(MouseEvent mouseevent) {
    AbstractButton abstractbutton = (AbstractButton)mouseevent.getSource();
    // Selected buttons keep their border after the mouse leaves.
    if(abstractbutton.isSelected()) {
      return;
    } else {
      abstractbutton.setBorderPainted(false);
      return;
    }
  }

  public void mouseEntered(MouseEvent mouseevent) {
    AbstractButton abstractbutton = (AbstractButton)mouseevent.getSource();
    // Disabled buttons get no hover border.
    if(!abstractbutton.isEnabled()) {
      return;
    } else {
      abstractbutton.setBorderPainted(true);
      return;
    }
  }

  ButtonBorderHighlighter(ExtensionFileChooserFilter extensionfilechooserfilter) {
    this();
  }

  private ButtonBorderHighlighter() {}
}
