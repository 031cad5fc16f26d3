/*
 * Keeps the markup tool's active tool filling the component it listens to, resizing it to the
 * component's full size on each resize.
 */
package com.esri.mo.ui.bean;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class MarkupToolResizeListener extends ComponentAdapter {


  MarkupToolResizeListener(MarkupTool markupTool) {
    owner = markupTool;
     
   }

  private final MarkupTool owner;

  
  /**
   * Does nothing when no tool is active.
   */
  public void componentResized(ComponentEvent e) {
      if (owner.activeTool != null) {
         owner.activeTool.setBounds(0, 0, e.getComponent().getWidth(), e.getComponent().getHeight());
      }
   }
   
}
