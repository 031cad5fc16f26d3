/*
 * Bottom level of the BaseTree index, holding up to 32 data nodes directly. Insertion puts the
 * node in the next free slot; when the leaf is full, it splits into this leaf and a new one, and
 * the new leaf is returned to the parent. Queries test each stored node's own box against the
 * query and add or visit the nodes that match.
 */
package com.esri.mo.data.spatialindex;

import com.esri.mo.util.IteratorImpl;

final class LeafNode extends InnerNode {
   InnerNode insertNode(SpatialNode node) {
      // The 33rd node triggers the split, so after splitting both leaves hold at most 32 nodes.
      if (this._length < 32) {
         this._spatialNodes[this._length++] = node;
         this.setWeightEnvelope(node);
         return null;
      } else {
         LeafNode newLeaf = new LeafNode();
         this.split(newLeaf, node);
         return newLeaf;
      }
   }

   void collectIntersecting(IteratorImpl result, SpatialNode node) {
      boolean skipCheck = traceEnabled;
      int index = 0;

      while(skipCheck || index < this._length) {
         SpatialNode child = this._spatialNodes[index];
         if (child.intersects(node)) {
            result.add(child);
         }

         ++index;
         skipCheck = false;
      }

   }

   boolean visitIntersecting(SpatialNode node, NodeVisitor visitor) {
      boolean skipCheck = traceEnabled;
      int index = 0;

      while(skipCheck || index < this._length) {
         SpatialNode child = this._spatialNodes[index];
         // When visiting returns true, the search stops and true is passed up to the caller.
         if (child.intersects(node) && visitor.visiting(child)) {
            return true;
         }

         ++index;
         skipCheck = false;
      }

      return false;
   }

   void collectContaining(IteratorImpl result, double x, double y) {
      boolean skipCheck = traceEnabled;
      int index = 0;

      while(skipCheck || index < this._length) {
         SpatialNode child = this._spatialNodes[index];
         if (child.containsPoint(x, y)) {
            result.add(child);
         }

         ++index;
         skipCheck = false;
      }

   }

   void traverseNodes(NodeVisitor visitor) {
      boolean skipCheck = traceEnabled;
      int index = 0;

      while(skipCheck || index < this._length) {
         // The visitor's result is ignored here, so traversal reaches every stored node.
         visitor.visiting(this._spatialNodes[index]);
         ++index;
         skipCheck = false;
      }

   }
}
