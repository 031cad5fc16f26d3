/*
 * Passes iteration through to a wrapped iterator while refusing removal: next and hasNext
 * delegate, and remove always throws UnsupportedOperationException.
 */
package com.esri.mo.util;

import java.util.Iterator;

public class ReadOnlyIterator implements Iterator {

    private Iterator delegate;

public void remove()
{
  throw new UnsupportedOperationException();
}

public Object next()
{
  return this.delegate.next();
}

public boolean hasNext()
{
  return this.delegate.hasNext();
}

public ReadOnlyIterator(Iterator iterator)
{
  // Rejecting null here means next and hasNext never need a null check.
  if (iterator == null) {
    throw new IllegalArgumentException();
  }
  this.delegate = iterator;
}
}
