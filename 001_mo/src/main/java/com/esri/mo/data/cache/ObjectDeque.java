/*
 * A linked list wrapped so that every method synchronizes on the deque. Calls from different
 * threads therefore never interleave inside the list. removeLast and getFirst throw
 * NoSuchElementException when it is empty.
 */
package com.esri.mo.data.cache;

import java.util.LinkedList;

final class ObjectDeque {
   private LinkedList items;

   synchronized Object[] toArray() {
      return this.items.toArray();
   }

   synchronized void removeItem(Object item) {
      this.items.remove(item);
   }

   synchronized Object removeLast() {
      return this.items.removeLast();
   }

   synchronized boolean isEmpty() {
      return this.items.isEmpty();
   }

   synchronized int size() {
      return this.items.size();
   }

   // moves the object to the front, adding it if not yet present
   synchronized void addFirst(Object item) {
      // Removing first, by equals, keeps at most one copy of the object and makes a repeated add a
      // move.
      this.items.remove(item);
      this.items.addFirst(item);
   }

   synchronized Object getFirst() {
      return this.items.getFirst();
   }

   ObjectDeque() {
      this.items = new LinkedList();
   }
}
