package com.esri.mo.util;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * An implementation of the java.util.Iterator class that can be 
 * used by clients of this class to iterate over the elements added to it. 
 */
public class IteratorImpl implements Iterator {
  
	/**
	 * Constructs an IteratorImpl instance.
	**/

  public IteratorImpl() {
    this.items = new LinkedList();
  }
  public synchronized void add(Object item) {
    // Elements are consumed by next, so each is returned only once, in the order added.
    items.addLast(item);
  }
  public synchronized boolean hasNext() {
    return !items.isEmpty();
  }
  public synchronized Object next() {
    return items.removeFirst();
  }
  public void remove() {
    // next already removes the element, so there is nothing to remove.
    throw new UnsupportedOperationException();
  }
  private LinkedList items;
}
