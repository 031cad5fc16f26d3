/*
 * A spatial index that keeps a root node and an entry count and guards both with a read/write
 * lock: queries, traversal, size and envelope take the read lock, while insert and clear take the
 * write lock. The tree starts as an empty node, and clear resets it to one. Insertion passes the
 * entry to the root, and when the root reports a split the tree grows by one level. Range and node
 * searches gather their matches into an iterator while the lock is held.
 */
package com.esri.mo.data.spx;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.util.IteratorImpl;
import com.esri.mo.util.RWLock;

import java.util.Iterator;

public class BaseTree implements Tree {
  private int size;
  private RWLock lock;
  private SpxNode root;
  
  /**
   * The read lock is taken here and again inside traverse, so it is held twice while the buffer is
   * filled.
   */
  public String toString() {
    try {
      this.lock.lockRead();
      StringBuffer sb = new StringBuffer(256);
      sb.append(this.getClass().getName());
      sb.append('[');
      this.traverse(new BufferVisitor(sb));
      sb.append(']');
      return sb.toString();
    } finally {
      this.lock.unlock();
    }
  }

  public void traverse(NodeVisitor visitor) {
    try {
      this.lock.lockRead();
      this.root.traverse(visitor);
    } finally {
      this.lock.unlock();
    }
  }

  public void clear() {
    try {
      this.lock.lockWrite();
      this.root = new EmptySpxNode();
      this.size = 0;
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

  public Envelope getEnvelope() {
    try {
      this.lock.lockRead();
      return this.root.getEnvelope();
    } finally {
      this.lock.unlock();
    }
  }
  
  public boolean search(SpatialNode spatialNode, NodeVisitor visitor) {
    try {
      this.lock.lockRead();
      return this.root.search(spatialNode, visitor);
    } finally {
      this.lock.unlock();
    }
  }

  /**
   * The iterator is fully filled before the lock is released, so callers can walk it without
   * holding the lock.
   */
  public Iterator search(double min, double max) {
    try {
      this.lock.lockRead();
      IteratorImpl iterator = new IteratorImpl();
      this.root.searchRange(iterator, min, max);
      return iterator;
    } finally {
      this.lock.unlock();
    }
  }

  public Iterator search(Envelope envelope) {
    return this.search(new SpatialNode(envelope));
  }

  /**
   * The envelope overload wraps its envelope in a SpatialNode and arrives here.
   */
  public Iterator search(SpatialNode snode) {
    try {
      this.lock.lockRead();
      IteratorImpl iterator = new IteratorImpl();
      this.root.searchNode(iterator, snode);
      return iterator;
    } finally {
      this.lock.unlock();
    }
  }

  public void insert(SpatialNode node) {
    try {
      this.lock.lockWrite();
      // The count goes up on every call, including duplicates, because nothing here checks whether
      // the entry already exists.
      this.size++;
      // a non-null result is a split-off sibling that needs a new root above both
      SpxNode right = this.root.insert(node);
      if (right != null) {
        this.root = new BranchSpxNode(this.root, right);
      }
    } finally {
      this.lock.unlock();
    }
  }

  public BaseTree() {
    this.root = new EmptySpxNode();
    this.lock = new RWLock();
  }

}
