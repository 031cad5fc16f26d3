package com.esri.mo.util;

/**
 * An object that can be used in a "Least Recently Used" (LRU) queue.
 */
public interface LRUObject {

  /**
   * Returning false keeps the entry in the LRU even beyond its limit.
   */
  public boolean isDeprecatable();
  /**
   * Called by LRU just before the entry is removed from the queue.
   */
  public void deprecate();

}
