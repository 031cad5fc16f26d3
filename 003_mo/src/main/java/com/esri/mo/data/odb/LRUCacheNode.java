/*
 * Doubly linked list node for the LRU cache, holding a key, its value and a loaded flag.
 */
package com.esri.mo.data.odb;

class LRUCacheNode
{
    private final LRUObjectCache cache;

    LRUCacheNode next = null;
    LRUCacheNode previous = null;
    Object value;
    Comparable key;
    boolean loaded;

    LRUCacheNode(LRUObjectCache cache, Comparable key, Object value, boolean loaded)
    {
        this.cache = cache;
        this.key = key;
        this.value = value;
        this.loaded = loaded;
    }

    /**
     * Builds a node with null key and value and no neighbours.
     */
    LRUCacheNode(LRUObjectCache cache) {
        this.cache = cache;
    }
}
