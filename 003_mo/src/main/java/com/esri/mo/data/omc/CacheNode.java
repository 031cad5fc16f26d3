/*
 * Holds one key and value of the cache's doubly-linked entry list, linked both ways; a root node
 * has no key or value and marks an end of the list.
 */
package com.esri.mo.data.omc;

import com.esri.mo.data.feat.Identifiable;

/**
 * A node managed by the Cache.
 * @see Cache
 */
final class CacheNode {
  final private Cache cache;

  Cacheable key;
  Identifiable value;
  CacheNode previous;
  CacheNode next;

  public String toString() {
    return new StringBuffer().append(key).append(":").append(value).toString();
  }

  /**
   * Drops the links, key and value so that a detached node keeps nothing reachable.
   */
  void clear() {
    next = previous = null;
    key = null;
    value = null;
  }

  CacheNode(Cache cache, Cacheable key, Identifiable value) {
    this.cache = cache;
    this.key = key;
    this.value = value;
  }

  /** For root nodes only */
  CacheNode(Cache cache) {
    this.cache = cache;
  }
}
