package com.esri.mo.data.odb;

/**
 * Node of LRUObjectCache's doubly linked recency list.
 */
class LRUCacheNode
{
    private final LRUObjectCache cache;

    LRUCacheNode next = null;
    LRUCacheNode previous = null;
    Object value;
    Comparable key;
    /**
     * True when the value was loaded from the disk store rather than newly put.
     */
    boolean loaded;

    LRUCacheNode(LRUObjectCache paramLRUObjectCache, Comparable paramComparable, Object paramObject, boolean paramBoolean)
    {
        this.cache = paramLRUObjectCache;
        this.key = paramComparable;
        this.value = paramObject;
        this.loaded = paramBoolean;
    }

    /**
     * Creates a node whose key and value stay null.
     */
    LRUCacheNode(LRUObjectCache paramLRUObjectCache) {
        this.cache = paramLRUObjectCache;
    }
}
