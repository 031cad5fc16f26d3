/*
 * Spatial index that supports insertion and search but no removal. It is built from LeafNode and
 * BranchNode and guarded by a read-write lock. insert passes each node down from the root; a full
 * leaf or branch splits and hands back a sibling. A root split is absorbed by a new BranchNode
 * over the old root and the sibling, so the tree only grows in height at the top. Searches and
 * traversal run under the read lock, and insert and clear run under the write lock.
 */
package com.esri.mo.data.spatialindex;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.util.IteratorImpl;
import com.esri.mo.util.RWLock;

import java.util.Iterator;

public class BaseTree implements Tree {
   private InnerNode root = new LeafNode();
   private RWLock lock = new RWLock();
   private int size;

   public void insert(SpatialNode node) {
      try {
         this.lock.lockWrite();
         ++this.size;
         // A non-null result means the root was full and has split in two.
         InnerNode sibling = this.root.insertNode(node);
         if (sibling != null) {
            // Both halves become children of a new root, which raises the tree height by one.
            this.root = new BranchNode(this.root, sibling);
         }
      } finally {
         this.lock.unlock();
      }

   }

   public Iterator search(SpatialNode node) {
      try {
         this.lock.lockRead();
         IteratorImpl result = new IteratorImpl();
         this.root.collectIntersecting(result, node);
         // The result is fully built before finally releases the read lock.
         return result;
      } finally {
         this.lock.unlock();
      }
   }

   public Iterator search(Envelope envelope) {
      return this.search(new SpatialNode(envelope));
   }

   public Iterator search(double x, double y) {
      try {
         this.lock.lockRead();
         IteratorImpl result = new IteratorImpl();
         this.root.collectContaining(result, x, y);
         return result;
      } finally {
         this.lock.unlock();
      }
   }

   public boolean search(SpatialNode node, NodeVisitor visitor) {
      try {
         this.lock.lockRead();
         return this.root.visitIntersecting(node, visitor);
      } finally {
         this.lock.unlock();
      }
   }

   public Envelope getEnvelope() {
      try {
         this.lock.lockRead();
         return this.root.getEnvelope();
      } finally {
         this.lock.unlock();
      }
   }

   public int getSize() {
      try {
         this.lock.lockRead();
         return this.size;
      } finally {
         this.lock.unlock();
      }
   }

   public void clear() {
      try {
         this.lock.lockWrite();
         // An empty leaf replaces the root, so all earlier nodes go with the old one.
         this.root = new LeafNode();
         this.size = 0;
      } finally {
         this.lock.unlock();
      }

   }

   public void traverse(NodeVisitor visitor) {
      try {
         this.lock.lockRead();
         this.root.traverseNodes(visitor);
      } finally {
         this.lock.unlock();
      }

   }

   public String toString() {
      try {
         this.lock.lockRead();
         StringBuffer buffer = new StringBuffer(256);
         buffer.append(this.getClass().getName());
         buffer.append('[');
         this.traverse(new NodeListBuilder(buffer));
         buffer.append(']');
         return buffer.toString();
      } finally {
         this.lock.unlock();
      }
   }
}
