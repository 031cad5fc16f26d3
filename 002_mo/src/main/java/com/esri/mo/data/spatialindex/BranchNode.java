/*
 * Interior node of the BaseTree index, holding up to 32 child nodes. Insertion goes into the child
 * whose weighted centre is nearest the new node's centre. If that child splits, this branch keeps
 * the sibling while it has room; otherwise it splits itself through InnerNode.split and passes a
 * new sibling branch up. Queries descend only into children whose bounding box meets the query box
 * or contains the point.
 */
package com.esri.mo.data.spatialindex;

import com.esri.mo.util.IteratorImpl;

final class BranchNode extends InnerNode {
   /**
    * Empty branch that split fills when a full branch overflows.
    */
   BranchNode() {
   }

   /**
    * Used to build a new root; adding both children sets this node's centre, weight and bounds.
    */
   BranchNode(InnerNode first, InnerNode second) {
      this.addChild(first);
      this.addChild(second);
   }

   InnerNode insertNode(SpatialNode node) {
      int childIndex = this.nearestChildIndex(node);
      InnerNode sibling = ((InnerNode)this._spatialNodes[childIndex]).insertNode(node);
      if (sibling == null) {
         // The child took the node without splitting, so only this branch's weighted centre and
         // box are widened with the new node.
         this.setWeightEnvelope(node);
         return null;
      } else if (this._length < 32) {
         this._spatialNodes[this._length++] = sibling;
         this.setWeightEnvelope(sibling);
         return null;
      } else {
         BranchNode newBranch = new BranchNode();
         this.split(newBranch, sibling);
         return newBranch;
      }
   }

   /**
    * Squared distances are compared, because taking the square root would not change which child
    * is nearest. Example: centre offsets (3,4) and (1,1) give 25 and 2, so the second child wins;
    * on a tie the earlier index is kept because the test is strict.
    */
   private int nearestChildIndex(SpatialNode node) {
      boolean skipCheck = traceEnabled;
      int nearest = 0;
      double dx = this._spatialNodes[0]._x - node._x;
      double dy = this._spatialNodes[0]._y - node._y;
      double nearestDistance = dx * dx + dy * dy;

      for(int index = 1; skipCheck || index < this._length; ++index) {
         dx = this._spatialNodes[index]._x - node._x;
         dy = this._spatialNodes[index]._y - node._y;
         double distance = dx * dx + dy * dy;
         if (distance < nearestDistance) {
            nearestDistance = distance;
            nearest = index;
         }

         skipCheck = false;
      }

      return nearest;
   }

   /**
    * A child whose box misses the query box is skipped along with everything beneath it.
    */
   void collectIntersecting(IteratorImpl result, SpatialNode node) {
      boolean skipCheck = traceEnabled;
      int index = 0;

      while(skipCheck || index < this._length) {
         SpatialNode child = this._spatialNodes[index];
         if (child.intersects(node)) {
            ((InnerNode)child).collectIntersecting(result, node);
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
         if (child.intersects(node) && ((InnerNode)child).visitIntersecting(node, visitor)) {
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
         if (child.getEnvelope().contains(x, y)) {
            ((InnerNode)child).collectContaining(result, x, y);
         }

         ++index;
         skipCheck = false;
      }

   }

   void traverseNodes(NodeVisitor visitor) {
      boolean skipCheck = traceEnabled;
      int index = 0;

      while(skipCheck || index < this._length) {
         ((InnerNode)this._spatialNodes[index]).traverseNodes(visitor);
         ++index;
         skipCheck = false;
      }

   }
}
