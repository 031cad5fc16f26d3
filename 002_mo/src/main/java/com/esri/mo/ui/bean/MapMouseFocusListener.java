/*
 * Asks for keyboard focus on every mouse press, so the key navigator then gets the keys.
 */
package com.esri.mo.ui.bean;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MapMouseFocusListener extends MouseAdapter
{
   MapMouseFocusListener(MapComponent component) {
      this.mapComponent = component;
   }

   private final MapComponent mapComponent;

   public void mousePressed(MouseEvent event) {
      this.mapComponent.requestFocus();
   }
}
