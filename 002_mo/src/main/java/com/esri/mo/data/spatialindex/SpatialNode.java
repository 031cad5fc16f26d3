/*
 * Axis-aligned rectangle with a centre and a weight, used both for the data items stored in the
 * index and, through subclasses, for the tree's own nodes. The constructors fix the bounds and
 * derive the centre and weight from width and height. The empty constructor starts with inverted
 * infinite bounds, so the first expandTo takes over the child's box. Equality and hashing use a
 * serial id from a static counter, so two nodes with the same bounds are still distinct.
 */
package com.esri.mo.data.spatialindex;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.util.Resource;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class SpatialNode implements Serializable {
   /**
    * Next id to hand out, counting up from 1 across all nodes.
    */
   private static int nextId = 1;
   private int id;
   protected double _xmin;
   protected double _ymin;
   protected double _xmax;
   protected double _ymax;
   protected double _x;
   protected double _y;
   /**
    * Weight: the area, the side length for a box with zero width or height, or 1 for a point; in
    * tree nodes it is the sum of the children's weights.
    */
   protected double _w;
   public static boolean traceEnabled;

   public SpatialNode() {
      this.id = nextId++;
      this.resetBounds();
   }

   public SpatialNode(Rectangle2D rectangle) {
      this.id = nextId++;
      this._xmin = rectangle.getMinX();
      this._ymin = rectangle.getMinY();
      this._xmax = rectangle.getMaxX();
      this._ymax = rectangle.getMaxY();
      this.computeWeight(rectangle.getWidth(), rectangle.getHeight());
   }

   public SpatialNode(double xmin, double ymin, double xmax, double ymax) {
      this.id = nextId++;
      this._xmin = xmin;
      this._ymin = ymin;
      this._xmax = xmax;
      this._ymax = ymax;
      this.computeWeight(xmax - xmin, ymax - ymin);
   }

   public int hashCode() {
      return this.id;
   }

   /**
    * Compares this node's id with the other node's hashCode, which for a SpatialNode is its id.
    */
   public boolean equals(Object other) {
      boolean same = false;
      if (other != null && other instanceof SpatialNode) {
         same = this.id == other.hashCode();
      }

      return same;
   }

   /**
    * Example: width 4 and height 0 give centre x of xmin+2 and weight 4; width 4 and height 3 give
    * weight 12; a point gets weight 1, so it still counts in weighted averages.
    */
   private final void computeWeight(double width, double height) {
      boolean trace = traceEnabled;
      this._x = this._xmin + width * 0.5D;
      this._y = this._ymin + height * 0.5D;
      if (width == 0.0D && height == 0.0D) {
         this._w = 1.0D;
         if (!trace) {
            return;
         }
      }

      if (width == 0.0D) {
         this._w = height;
         if (!trace) {
            return;
         }
      }

      if (height == 0.0D) {
         this._w = width;
         if (!trace) {
            return;
         }
      }

      this._w = width * height;
   }

   void expandTo(SpatialNode node) {
      if (node._xmin < this._xmin) {
         this._xmin = node._xmin;
      }

      if (node._ymin < this._ymin) {
         this._ymin = node._ymin;
      }

      if (node._xmax > this._xmax) {
         this._xmax = node._xmax;
      }

      if (node._ymax > this._ymax) {
         this._ymax = node._ymax;
      }

   }

   /**
    * The infinities make the box empty, so the first expandTo replaces all four bounds.
    */
   void resetBounds() {
      this._xmin = this._ymin = Double.POSITIVE_INFINITY;
      this._xmax = this._ymax = Double.NEGATIVE_INFINITY;
   }

   /**
    * The envelope is built from the lower corner plus width and height, not from the upper corner.
    */
   Envelope getEnvelope() {
      return new Envelope(this._xmin, this._ymin, this._xmax - this._xmin, this._ymax - this._ymin);
   }

   /**
    * Edges count as inside: a point lying exactly on a bound is contained.
    */
   boolean containsPoint(double x, double y) {
      if (x < this._xmin) {
         return false;
      } else if (x > this._xmax) {
         return false;
      } else if (y < this._ymin) {
         return false;
      } else {
         return !(y > this._ymax);
      }
   }

   /**
    * Boxes that only touch at an edge or a corner count as intersecting.
    */
   boolean intersects(SpatialNode node) {
      if (node._xmax < this._xmin) {
         return false;
      } else if (node._xmin > this._xmax) {
         return false;
      } else if (node._ymax < this._ymin) {
         return false;
      } else {
         return !(node._ymin > this._ymax);
      }
   }

   public String toString() {
      boolean trace = traceEnabled;
      StringBuffer buffer = new StringBuffer(128);
      buffer.append(this.getClass().getName());
      buffer.append("[");
      buffer.append(this._xmin);
      buffer.append(",");
      buffer.append(this._ymin);
      buffer.append(",");
      buffer.append(this._xmax);
      buffer.append(",");
      buffer.append(this._ymax);
      buffer.append(",");
      buffer.append(this._w);
      buffer.append(",");
      buffer.append(this.id);
      buffer.append("]");
      String text = buffer.toString();
      if (trace) {
         Resource.counter++;
      }

      return text;
   }
}
