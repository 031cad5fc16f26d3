/*
 * Gives toolbar buttons a rollover border: entering an enabled button paints its border, and
 * leaving hides it again unless the button is selected, so selected buttons keep theirs.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.tb.BaseToolBar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

class BorderHighlightMouseListener extends MouseAdapter {
   private final BaseToolBar toolBar;

   public void mouseExited(MouseEvent event) {
      // The cast means the listener works only on AbstractButton sources; any other source throws
      // ClassCastException.
      AbstractButton b = (AbstractButton)event.getSource();
      if (!b.isSelected()) {
         b.setBorderPainted(false);
      }

   }

   public void mouseEntered(MouseEvent event) {
      AbstractButton b = (AbstractButton)event.getSource();
      if (b.isEnabled()) {
         b.setBorderPainted(true);
      }

   }

   BorderHighlightMouseListener(BaseToolBar toolBar, ToolBarConstructorMarker marker) {
      this(toolBar);
   }

   private BorderHighlightMouseListener(BaseToolBar toolBar) {
      this.toolBar = toolBar;
   }
}
