/*
 * Receives each entry that an LRUObjectCache evicts.
 */
package com.esri.mo.data.odb;

public abstract interface CacheListener {
  public abstract void overflow(Comparable key, Object value, boolean stored);
}
