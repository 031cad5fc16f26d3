package com.esri.mo.data.spx;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.util.IteratorImpl;
import com.esri.mo.util.RWLock;

import java.util.Iterator;

/**BaseTree is a base class for R-tree implementations. It keeps a root node and the
 * number of inserted nodes, and guards every access to them with a read/write lock.
 * BaseTree also provides access and search methods that can be used by its subclasses.*/
public class BaseTree implements Tree
{
/**
 * All public methods take this lock before touching root or size; readers share it, and insert and
 * clear hold it exclusively.
 */
private RWLock lock;
  /**
   * An empty tree starts as a single empty leaf, so getEnvelope and the searches always have a
   * root to call.
   */
  private NodeSplit root = new LeafNode();
  private int size;
  
  public String toString()
  {
    try
    {
      lock.lockRead();
      StringBuffer buffer = new StringBuffer(256);
      buffer.append(this.getClass().getName());
      buffer.append('[');
      // This runs while the read lock is already held, so it relies on the lock allowing the same
      // thread to take the read lock twice.
      traverse(new NodeStringVisitor(buffer));
      buffer.append(']');
      return buffer.toString();
    }
    finally
    {
      lock.unlock();
    }
  }
  
  public void traverse(NodeVisitor visitor)
  {
    try
    {
      lock.lockRead();
      root.traverse(visitor);
    }
    finally
    {
      lock.unlock();
    }
  }
  
  public void clear()
  {
    try
    {
      lock.lockWrite();
      root = new LeafNode();
      size = 0;
    }
    finally
    {
      lock.unlock();
    }
  }
  
  public int getSize()
  {
    try
    {
      lock.lockRead();
      return size;
    }
    finally
    {
      lock.unlock();
    }
  }
  
  public Envelope getEnvelope()
  {
    try
    {
      lock.lockRead();
      return root.getEnvelope();
    }
    finally
    {
      lock.unlock();
    }
  }
  
  public boolean search(SpatialNode node, NodeVisitor visitor)
  {
    try
    {
      lock.lockRead();
      return root.search(node, visitor);
    }
    finally
    {
      lock.unlock();
    }
  }
  
  public Iterator search(double xMin, double xMax)
  {
    try
    {
      lock.lockRead();
      // The results are collected into the iterator before the lock is released, so it can be used
      // after the method returns.
      IteratorImpl i = new IteratorImpl();
      root.search(i, xMin, xMax);
      return i;
    }
    finally
    {
      lock.unlock();
    }
  }
  
  public Iterator search(Envelope env)
  {
    return search(new SpatialNode(env));
  }
  
  public Iterator search(SpatialNode search)
  {
    try
    {
      lock.lockRead();
      IteratorImpl i = new IteratorImpl();
      root.search(i, search);
      return i;
    }
    finally
    {
      lock.unlock();
    }
  }
  
  public void insert(SpatialNode newSpatialNode)
  {
    try
    {
      lock.lockWrite();
      // The count rises before the insert runs; if root.insert throws, size is still one higher.
      size++;
      
      // a non-null result means the root was split and needs a new parent
      NodeSplit split = root.insert(newSpatialNode);
      if (split != null) {
        // The old root and its split sibling become the two children of the new root, so the tree
        // grows one level taller here.
        root = new InternalNode(root, split);
      }
    }
    finally
    {
      lock.unlock();
    }
  }
  
  public BaseTree()
  {
    lock = new RWLock();
  }
}
