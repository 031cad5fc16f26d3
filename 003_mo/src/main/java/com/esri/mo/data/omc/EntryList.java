package com.esri.mo.data.omc;

/**
 * A rudimentary doubly-linked list that maintains a first {@link CacheNode} and
 * a last node.
 * @see Cache
 */
final class EntryList {
  final private Cache cache;

  private CacheNode head;
  private CacheNode tail;
  private int size;

  int getSize() {
    return size;
  }

  /** Move the specified node to the front of the list. */
  void moveToFront(CacheNode e) {
    // Unlink
    CacheNode previous = e.previous;
    CacheNode next = e.next;
    // Never meets a null: the head and tail sentinels give every listed node both neighbours. The
    // size is unchanged.
    previous.next = next;
    next.previous = previous;
    // Stick it up front
    CacheNode ultimateEntry = head.next;
    head.next = e;
    e.next = ultimateEntry;
    ultimateEntry.previous = e;
    e.previous = head;
  }

  /**
   * Adds a node that is not yet in the list to the front.
   * @see #moveToFront(CacheNode)
   */
  void addToFront(CacheNode e) {
    // Stick it up front
    CacheNode ultimateEntry = head.next;
    head.next = e;
    e.next = ultimateEntry;
    ultimateEntry.previous = e;
    e.previous = head;
    size++;
  }

  /** Remove the final node in the list. */
  CacheNode removeLast() {
    // Call only when size is above zero; on an empty list tail.previous is the head sentinel.
    CacheNode last = tail.previous;
    CacheNode previous = last.previous;
    previous.next = tail;
    tail.previous = previous;
    size--;
    return last;
  }

  void clear() {
    // The sentinels are dropped too, so the list cannot be used afterwards.
    head = tail = null;
    size = 0;
  }

  EntryList(Cache cache) {
    this.cache = cache;

    // Two keyless sentinels; an empty list is head linked straight to tail, so inserts and
    // removals need no null checks.
    head = new CacheNode(cache);
    tail = new CacheNode(cache);
    head.next = tail;
    tail.previous = head;
  }
}
