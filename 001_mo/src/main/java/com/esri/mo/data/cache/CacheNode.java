/*
 * Holds one cache entry, an item key and its identifiable value, as a node in a doubly linked list
 * whose prev and next links are managed by the list that holds it.
 */
package com.esri.mo.data.cache;

import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.omc.Cache;
import com.esri.mo.data.omc.Cacheable;

final class CacheNode {
   private final Cache owner;
   CacheNode prev;
   CacheNode next;
   Cacheable item;
   Identifiable value;

   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append(this.item).append(":").append(this.value);
      return sb.toString();
   }

   /**
    * Drops both links and both references so the node keeps nothing reachable.
    */
   void reset() {
      this.prev = null;
      this.next = null;
      this.item = null;
      this.value = null;
   }

   CacheNode(Cache owner) {
      this.owner = owner;
   }

   CacheNode(Cache owner, Cacheable item, Identifiable value) {
      this.owner = owner;
      this.item = item;
      this.value = value;
   }
}
