/*
 * Spatial index that can grow and shrink, guarded by a read-write lock. insert, remove,
 * removeByEnvelope and clear take the write lock, while searches, traversal, size, envelope and
 * toString take the read lock. Inserts go down through the root, and when the root hands back a
 * split-off sibling, the tree gains a level through a new branch that holds the old root and the
 * sibling. The size counter is kept beside the tree, so it stays correct only while each insert
 * and remove updates it.
 */
package com.esri.mo.data.spatialindex;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.util.IteratorImpl;
import com.esri.mo.util.RWLock;

import java.util.Iterator;

public class BaseMutableTree implements MutableTree {
   private PartitionNode root = new LeafNode2();
   private RWLock lock = new RWLock();
   /**
    * Count of stored nodes: it is raised on every insert and lowered on every removal except when
    * remove reports status 2.
    */
   private int size;

   public void insert(SpatialNode node) {
      this.lock.lockWrite();

      InnerNode sibling;
      try {
         this.size++;
         sibling = this.root.insertNode(node);
         if (sibling != null) {
            // Root split: the old root and its new sibling become the two children of a fresh
            // branch, which adds one level to the tree.
            this.root = new BranchNode2(this.root, sibling);
         }
      } finally {
         this.lock.unlock();
      }

   }

   public Iterator search(SpatialNode node) {
      this.lock.lockRead();

      IteratorImpl result;
      try {
         result = new IteratorImpl();
         // Matches are gathered into the result under the read lock, and the filled result is
         // returned after the lock is released.
         this.root.collectIntersecting(result, node);
      } finally {
         this.lock.unlock();
      }

      return result;
   }

   public Iterator search(Envelope envelope) {
      return this.search(new SpatialNode(envelope));
   }

   public Iterator search(double x, double y) {
      this.lock.lockRead();

      IteratorImpl result;
      try {
         result = new IteratorImpl();
         this.root.collectContaining(result, x, y);
      } finally {
         this.lock.unlock();
      }

      return result;
   }

   public boolean search(SpatialNode node, NodeVisitor visitor) {
      this.lock.lockRead();

      boolean stopped;
      try {
         stopped = this.root.visitIntersecting(node, visitor);
      } finally {
         this.lock.unlock();
      }

      return stopped;
   }

   public Envelope getEnvelope() {
      this.lock.lockRead();

      Envelope envelope;
      try {
         envelope = this.root.getEnvelope();
      } finally {
         this.lock.unlock();
      }

      return envelope;
   }

   public int getSize() {
      this.lock.lockRead();

      int currentSize;
      try {
         currentSize = this.size;
      } finally {
         this.lock.unlock();
      }

      return currentSize;
   }

   public void clear() {
      this.lock.lockWrite();

      try {
         // A new empty leaf replaces the root and the count goes to zero, so every earlier node is
         // dropped along with the old root.
         this.root = new LeafNode2();
         this.size = 0;
      } finally {
         this.lock.unlock();
      }

   }

   public void remove(SpatialNode node) {
      this.lock.lockWrite();

      try {
         int status = this.root.remove(node);
         // Status 2 means the node is not in the tree, and the count stays as it is.
         if (status != 2) {
            this.size--;
         }
         // Status 1 makes the tree start again from a fresh empty leaf; the count has already been
         // lowered for this case.
         if (status == 1) {
            this.root = new LeafNode2();
            if (SpatialNode.traceEnabled) {
            }
         }
      } finally {
         this.lock.unlock();
      }

   }

   public void removeByEnvelope(Envelope envelope) {
      this.lock.lockWrite();

      try {
         // All matches are collected before any removal starts, so the loop walks a finished list
         // rather than the nodes it is changing.
         Iterator iterator = this.search(envelope);
         boolean skipCheck = SpatialNode.traceEnabled;

         while(skipCheck || iterator.hasNext()) {
            skipCheck = false;
            // Each match goes through remove, which keeps the size count in step with the tree.
            this.remove((SpatialNode)iterator.next());
         }
      } finally {
         this.lock.unlock();
      }

   }

   public void traverse(NodeVisitor visitor) {
      this.lock.lockRead();

      try {
         this.root.traverseNodes(visitor);
      } finally {
         this.lock.unlock();
      }

   }

   public String toString() {
      this.lock.lockRead();

      String text;
      try {
         StringBuffer buffer = new StringBuffer(256);
         // The output is the class name followed by the traversal's text inside square brackets.
         buffer.append(this.getClass().getName());
         buffer.append('[');
         this.traverse(new NodeListBuilder(buffer));
         buffer.append(']');
         text = buffer.toString();
      } finally {
         this.lock.unlock();
      }

      return text;
   }
}
