/*
 * Passes mouse motion events from the component it listens to on to a drag tool.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Moves are always forwarded, but drags are forwarded only when the tool's matchesMouseMask accepts the
 * event.
 */
class DragToolMouseListener extends MouseMotionAdapter
{
   private final DragTool tool;

   /**
    * The tag argument is never read; it only selects this constructor, which hands off to the
    * private one.
    */
   DragToolMouseListener(DragTool owner, ConstructorTagA tag) {
      this(owner);
   }

   private DragToolMouseListener(DragTool owner) {
      this.tool = owner;
   }

   public void mouseMoved(MouseEvent event) {
      try {
         this.tool.mouseMoved(event);
      } catch (PassThroughException e) {
         throw e;
      }
   }

   public void mouseDragged(MouseEvent event) {
      try {
         if (!this.tool.matchesMouseMask(event)) {
            return;
         }

         this.tool.mouseDragged(event);
      } catch (PassThroughException e) {
         throw e;
      }
   }
}
