/*
 * Shows a button's border while the pointer is over it, if the button is enabled, and hides it on
 * exit unless the button is selected.
 */
package com.esri.mo.ui.ren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

class ButtonHoverListener extends MouseAdapter
{
  public void mouseExited(MouseEvent event)
  {
    AbstractButton button = (AbstractButton)event.getSource();
    if (button.isSelected()) return;
    button.setBorderPainted(false);
  }

  public void mouseEntered(MouseEvent event) {
    AbstractButton button = (AbstractButton)event.getSource();
    if (!button.isEnabled()) return;
    button.setBorderPainted(true);
  }
}
