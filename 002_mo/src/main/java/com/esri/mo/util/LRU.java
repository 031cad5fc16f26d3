package com.esri.mo.util;

import java.util.ArrayList;

/**
 * An implementation of the "Least Recently Used" (LRU) queue.
 * It is managed as a stack and a limit of entries. An entry
 * may not be removed from the LRU if it returns false to isDeprecatable.
 * A call to put() always adds the entry, so when entries cannot be
 * deprecated the queue may contain more entries than the limit.
 */
public final class LRU {

  public LRU(int initialCapacity)
    throws IllegalArgumentException {
    if (initialCapacity < 1) {
      throw new IllegalArgumentException();
    }
    this.entries = new ArrayList(initialCapacity);
    // The limit is also the initial size of the list.
    this.capacity = initialCapacity;
  }

  /**
   * Move entry to top of queue.
   */
  public synchronized void moveToTop(LRUObject entry) {
    // Uses equals; an entry not yet present is added anyway, with no deprecation and no regard to
    // the limit.
    int index = this.entries.indexOf(entry);
    if (index >= 0) {
      this.entries.remove(index);
    }
    this.entries.add(0, entry);
  }

  /**
   * Add a new entry and deprecate the necessary number of entries. The new
   * objects gets at the top of the LRU queue. Objects may be added in the
   * internal data structure even if all objects are non deprecatable.
   */
  public synchronized void put(LRUObject entry) {
    int i = this.entries.size();
    while (true) {
      // Scans up from the least recently used entry, removing those that allow it, until the index
      // drops below capacity; the top capacity-1 entries are never examined. Capacity 2 with 3
      // deprecatable entries removes two, then adds, leaving 2.
      if (i-- < this.capacity) {
        // No duplicate check: putting the same entry twice holds it twice.
        this.entries.add(0, entry);
        return;
      }
      LRUObject object = (LRUObject)this.entries.get(i);
      if (object.isDeprecatable()) {
        object.deprecate();
        this.entries.remove(i);
      }
    }
  }
  public final String toString() {
    StringBuffer buffer = new StringBuffer("LRU: ");
    buffer.append("size=").append(this.entries.size());
    buffer.append(", limit=").append(this.capacity);
    buffer.append("\n");
    for (int i = 0; i < this.entries.size(); i++) {
      buffer.append("  ");
      buffer.append(this.entries.get(i).toString());
      buffer.append("\n");
    }
    return buffer.toString();
  }
  private ArrayList entries;
  private int capacity;

}
