/*
 * A doubly linked list of cache nodes between two sentinels, kept in recency order. The most
 * recently used node sits just after head and the least recent just before tail. size counts only
 * the nodes added through addFront.
 */
package com.esri.mo.data.cache;

import com.esri.mo.data.omc.Cache;

final class LruNodeList {
   private final Cache owner;
   // head and tail are sentinel nodes that hold no entry
   private CacheNode head;
   private CacheNode tail;
   private int size;

   int size() {
      return this.size;
   }

   /**
    * Unlinks the node and relinks it right after head without changing size, so the node must
    * already be in this list.
    */
   void moveToFront(CacheNode node) {
      CacheNode p = node.prev;
      CacheNode n = node.next;
      p.next = n;
      n.prev = p;
      CacheNode f = this.head.next;
      this.head.next = node;
      node.next = f;
      f.prev = node;
      node.prev = this.head;
   }

   void addFront(CacheNode node) {
      CacheNode f = this.head.next;
      this.head.next = node;
      node.next = f;
      f.prev = node;
      node.prev = this.head;
      ++this.size;
   }

   /**
    * Takes the node just before tail; on an empty list that is head itself, so callers must check
    * size first. The removed node keeps its own links.
    */
   CacheNode removeLast() {
      CacheNode l = this.tail.prev;
      CacheNode t = l.prev;
      t.next = this.tail;
      this.tail.prev = t;
      --this.size;
      return l;
   }

   /**
    * The sentinels are dropped too, so the list cannot take nodes again after this.
    */
   void clear() {
      this.head = null;
      this.tail = null;
      this.size = 0;
   }

   LruNodeList(Cache owner) {
      this.owner = owner;
      this.head = new CacheNode(owner);
      this.tail = new CacheNode(owner);
      this.head.next = this.tail;
      this.tail.prev = this.head;
   }
}
