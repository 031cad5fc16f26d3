/*
 * Turns key presses on the map component into changes of the map extent. Up and Down with exactly
 * Ctrl held zoom about the current centre by a factor of four. Up and Down without exactly Ctrl,
 * Left without Ctrl, and Right with any modifiers pan by half the visible width or height. All
 * other keys, Ctrl+Left included, are ignored. Each change is written back through map.setExtent.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.cs.geom.Envelope;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MapKeyNavigator extends KeyAdapter
{
   MapKeyNavigator(MapComponent component) {
      this.mapRef = component;
   }

   private final MapComponent mapRef;

   public void keyPressed(KeyEvent event) {
      try {
         if (event.getKeyCode() == KeyEvent.VK_UP || event.getKeyCode() == KeyEvent.VK_DOWN) {
            // Ctrl+Up zooms in, Ctrl+Down zooms out, by a factor of four
            if (event.getModifiers() == InputEvent.CTRL_MASK) {
               Map map = (Map)MapComponent.getMapRef(this.mapRef).get();
               Envelope extent = map.getExtent();
               double xMax = extent.getXMax();
               double xMin = extent.getXMin();
               double yMax = extent.getYMax();
               double yMin = extent.getYMin();
               // The sign selects the direction: positive zooms in by dividing the half sizes,
               // negative zooms out by multiplying them.
               double factor = event.getKeyCode() == KeyEvent.VK_UP ? 4.0D : -4.0D;
               double scale = Math.abs(factor);
               double halfWidth = (xMax - xMin) / 2.0D;
               double halfHeight = (yMax - yMin) / 2.0D;
               // xMin and yMin now hold the centre. For example, x 0..100 and y 0..40 give the
               // centre (50, 20); Ctrl+Up shrinks the half sizes to 12.5 and 5, giving the
               // envelope (37.5, 15, 25, 10).
               xMin += halfWidth;
               yMin += halfHeight;
               if (factor < 0.0D) {
                  halfWidth *= scale;
                  halfHeight *= scale;
               }

               if (factor > 0.0D) {
                  halfWidth /= scale;
                  halfHeight /= scale;
               }

               double newXMin = xMin - halfWidth;
               double newYMin = yMin - halfHeight;
               double newWidth = xMin + halfWidth - newXMin;
               double newHeight = yMin + halfHeight - newYMin;
               map.setExtent(new Envelope(newXMin, newYMin, newWidth, newHeight));
               return;
            }
         } else if (event.getModifiers() == InputEvent.CTRL_MASK || event.getKeyCode() != KeyEvent.VK_LEFT) {
            if (event.getKeyCode() != KeyEvent.VK_RIGHT) {
               return;
            }
         }

         // Arrow keys pan the map by half of the visible extent
         Map map = (Map)MapComponent.getMapRef(this.mapRef).get();
         Envelope extent = map.getExtent();
         if (extent == null) {
            return;
         }

         double halfWidth = extent.getWidth() / 2.0D;
         double halfHeight = extent.getHeight() / 2.0D;
         Envelope fullExtent = map.getFullExtent();
         double xMin = extent.getXMin();
         double yMin = extent.getYMin();
         if (event.getKeyCode() == KeyEvent.VK_UP) {
            // Moving up or right is capped by the full extent: with xMin 90, a width of 100 and a
            // full XMax of 120, Right gives min(140, 120) = 120. Down and Left are not capped.
            yMin = Math.min(extent.getYMin() + halfHeight, fullExtent.getYMax());
         } else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
            yMin = extent.getYMin() - halfHeight;
         } else if (event.getKeyCode() == KeyEvent.VK_RIGHT) {
            xMin = Math.min(extent.getXMin() + halfWidth, fullExtent.getXMax());
         } else if (event.getKeyCode() == KeyEvent.VK_LEFT) {
            xMin = extent.getXMin() - halfWidth;
         }

         // Width and height are kept, so panning only shifts the origin.
         Envelope newExtent = new Envelope(xMin, yMin, extent.getWidth(), extent.getHeight());
         map.setExtent(newExtent);
      } catch (PassThroughException e) {
         throw e;
      }
   }
}
