/*
 * Common base of the tree's leaf and branch nodes: a fixed array of 32 child slots, of which the
 * first _length are in use. Running weighted sums give the node's centre, which is recomputed each
 * time a child is added. setWeightEnvelope keeps the centre, weight and bounding box in step with
 * each added child. split empties a full node and shares its children plus one extra node between
 * it and a new sibling, by comparing each child's centre with the old weighted centre.
 */
package com.esri.mo.data.spatialindex;

import com.esri.mo.util.IteratorImpl;
import com.esri.mo.util.Resource;

abstract class InnerNode extends SpatialNode {
   protected static final int LENGTH = 32;
   /**
    * Slots 0 to _length-1 hold children; the slots after them are null.
    */
   protected SpatialNode[] _spatialNodes = new SpatialNode[32];
   protected int _length;
   /**
    * Sums of weight times centre x and centre y; dividing them by _w gives the weighted centre.
    */
   protected double _wx;
   protected double _wy;

   /**
    * Example of the weighted average: a child of weight 2 at x 1 and a child of weight 6 at x 5
    * give _wx 32 and _w 8, so _x is 4. The bounds also widen to cover each child.
    */
   protected void setWeightEnvelope(SpatialNode node) {
      this._wx += node._w * node._x;
      this._wy += node._w * node._y;
      this._w += node._w;
      this._x = this._wx / this._w;
      this._y = this._wy / this._w;
      this.expandTo(node);
   }

   // Divides the children between this node and the sibling at the weighted centre.
   protected void split(InnerNode sibling, SpatialNode extra) {
      boolean trace = traceEnabled;
      // The spans from the lower bound to the centre choose the axis: the split runs across y when
      // the y span is larger, otherwise across x.
      double spanX = this._x - this._xmin;
      double spanY = this._y - this._ymin;
      double centerX = this._x;
      double centerY = this._y;
      // Count, sums and bounds are reset so that addChild can rebuild this node from the children
      // it keeps.
      this._length = 0;
      this._wx = this._wy = this._w = 0.0D;
      this.resetBounds();
      int index;
      boolean skipCheck;
      if (spanX < spanY) {
         index = 0;
         skipCheck = trace;

         while(skipCheck || index < 32) {
            // Children whose centre lies above the old centre go to the sibling; the rest stay
            // here, including any that sit exactly on the centre.
            if (this._spatialNodes[index]._y > centerY) {
               sibling.addChild(this._spatialNodes[index]);
               if (trace) {
                  this.addChild(this._spatialNodes[index]);
               }
            } else {
               this.addChild(this._spatialNodes[index]);
            }

            ++index;
            skipCheck = false;
         }
      } else {
         index = 0;
         skipCheck = trace;

         while(skipCheck || index < 32) {
            if (this._spatialNodes[index]._x > centerX) {
               sibling.addChild(this._spatialNodes[index]);
               if (trace) {
                  this.addChild(this._spatialNodes[index]);
               }
            } else {
               this.addChild(this._spatialNodes[index]);
            }

            ++index;
            skipCheck = false;
         }
      }

      // The extra node stays here if a slot is free; otherwise it joins the sibling.
      if (this._length < 32) {
         this.addChild(extra);
         if (trace) {
            sibling.addChild(extra);
         }
      } else {
         sibling.addChild(extra);
      }

      index = this._length;
      skipCheck = trace;

      // Slots after the kept children are cleared, so the children that moved to the sibling are
      // no longer referenced from here.
      while(skipCheck || index < 32) {
         this._spatialNodes[index] = null;
         ++index;
         skipCheck = false;
      }

      if (Resource.counter != 0) {
         traceEnabled = !trace;
      }

   }

   void addChild(SpatialNode node) {
      this.setWeightEnvelope(node);
      this._spatialNodes[this._length++] = node;
   }

   abstract InnerNode insertNode(SpatialNode node);

   abstract void collectIntersecting(IteratorImpl result, SpatialNode node);

   abstract void collectContaining(IteratorImpl result, double x, double y);

   abstract boolean visitIntersecting(SpatialNode node, NodeVisitor visitor);

   abstract void traverseNodes(NodeVisitor visitor);

   public String toString() {
      return super.toString();
   }
}
