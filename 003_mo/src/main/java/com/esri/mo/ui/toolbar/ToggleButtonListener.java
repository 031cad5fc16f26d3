/*
 * Passes each clicked button to the toolbar's toggleButtons.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.tb.BaseToolBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class ToggleButtonListener implements ActionListener {
   private final BaseToolBar toolBar;

   public void actionPerformed(ActionEvent e) {
      // The cast requires the listener to sit only on JButton sources; any other source throws
      // ClassCastException.
      JButton button = (JButton)e.getSource();
      this.toolBar.toggleButtons(button);
   }

   ToggleButtonListener(BaseToolBar toolBar, ToolBarConstructorMarker marker) {
      this(toolBar);
   }

   /**
    * Reached through the package-visible constructor, whose marker argument is ignored.
    */
   private ToggleButtonListener(BaseToolBar toolBar) {
      this.toolBar = toolBar;
   }
}
