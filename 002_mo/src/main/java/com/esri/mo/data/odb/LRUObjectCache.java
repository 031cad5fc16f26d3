package com.esri.mo.data.odb;

import com.esri.mo.util.Resource;

import java.util.HashMap;

/**
 * Keeps key/value entries in a hash map for lookup and in a circular linked list ordered by use,
 * from least to most recent. It evicts from the front once the entry count exceeds maximumSize.
 * Each evicted entry goes to the CacheListener together with its stored flag, so the owner can
 * decide whether to write it out.
 */
public class LRUObjectCache {
  private int maximumSize;
  /**
   * Counts the linked entries and is updated only by linkLast and unlink.
   */
  private int size;
  CacheListener listener;
  HashMap map;
  // Sentinel of a circular doubly linked list; head.next is the least recently used entry.
  Entry head;

  public LRUObjectCache(CacheListener listener, int maximumSize) {
    int guard = SharedObjects.guardFlag;
    this.listener = listener;
    this.maximumSize = maximumSize;
    this.map = new HashMap();
    this.head = new Entry();
    this.head.prev = this.head;
    this.head.next = this.head;
    if (Resource.bufferSize != 0) {
      guard++;
      SharedObjects.guardFlag = guard;
    }
  }

  /**
   * Shrinking the limit evicts from the least recently used end until the count fits. For example,
   * with 5 entries and a new limit of 3, the two oldest are evicted.
   */
  public void setMaximumSize(int maximumSize) {
    this.maximumSize = maximumSize;
    // Evicts until the cache fits; a set guard flag evicts once before the first check.
    boolean check = SharedObjects.guardFlag == 0;
    while (true) {
      if (check) {
        if (this.size <= this.maximumSize)
          return;
        check = false;
        continue;
      }
      evictEldest();
      check = true;
    }
  }

  public int getMaximumSize() {
    return this.maximumSize;
  }

  /**
   * Evicts at most one entry per call, which is enough after a put because each put adds at most
   * one entry.
   */
  private void evictEldest() {
    if (this.size > this.maximumSize) {
      Entry entry = this.head.next;

      unlink(entry);
      this.map.remove(entry.key);

      this.listener.overflow(entry.key, entry.value, entry.stored);
    }
  }

  /**
   * The new entry is linked before any old entry for the same key is unlinked, so the count
   * briefly rises by one. The single eviction happens only after it drops back: with a limit of 2,
   * putting a, b and then c evicts a.
   */
  public void putObject(Comparable key, Object value, boolean stored) {
    Entry entry = new Entry(key, value, stored);

    linkLast(entry);
    Entry old = (Entry) this.map.put(key, entry);
    if (old != null) {
      unlink(old);
    }

    evictEldest();
  }

  /**
   * A hit moves the entry to the tail, making it the most recently used.
   */
  public Object getObject(Comparable key) {
    Entry entry = (Entry) this.map.get(key);

    if (entry == null) {
      return null;
    }
    unlink(entry);
    linkLast(entry);

    return entry.value;
  }

  /**
   * Checks only the map and does not change the use order.
   */
  public boolean hasObject(Comparable key) {
    Entry entry = (Entry) this.map.get(key);

    if (entry == null) {
      return false;
    }

    return true;
  }

  /**
   * Returns the value only for entries that were never written to disk. Stored entries return null
   * and have their value cleared.
   */
  public Object removeObject(Comparable key) {
    Entry entry = (Entry) this.map.remove(key);

    if (entry == null) {
      return null;
    }
    unlink(entry);
    if (entry.stored) {
      entry.value = null;
      return null;
    }
    return entry.value;
  }

  private void linkLast(Entry entry) {
    entry.prev = this.head.prev;
    entry.next = this.head;

    this.head.prev.next = entry;
    this.head.prev = entry;

    this.size += 1;
  }

  /**
   * Clears the entry's own links after splicing it out.
   */
  private void unlink(Entry entry) {
    entry.prev.next = entry.next;
    entry.next.prev = entry.prev;

    entry.prev = null;
    entry.next = null;

    this.size -= 1;
  }

  /**
   * The stored flag records whether the value already exists in the backing store, so that
   * evicting it needs no write.
   */
  class Entry {
    Comparable key;
    Object value;
    boolean stored;
    Entry prev;
    Entry next;

    Entry(Comparable key, Object value, boolean stored) {
      this.key = key;
      this.value = value;
      this.stored = stored;
    }

    Entry() {
    }
  }
}
