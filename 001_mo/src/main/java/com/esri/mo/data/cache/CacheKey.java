package com.esri.mo.data.cache;

import com.esri.mo.data.omc.Cache;
import com.esri.mo.data.omc.Cacheable;

/**
 * Orders keys by the item's hash code, then by the tie breaker when the hashes are equal.
 */
final class CacheKey implements Comparable {
   private final Cache owner;
   Cacheable item;
   Comparable tieBreaker;

   public int compareTo(Object o) {
      CacheKey ck = (CacheKey)o;
      // Hash codes are compared directly rather than subtracted, so any two codes order consistently.
      int d = Integer.compare(this.item.hashCode(), ck.item.hashCode());
      return d == 0?this.tieBreaker.compareTo(ck.tieBreaker):d;
   }

   CacheKey(Cache owner, Cacheable item, Comparable tieBreaker) {
      this.owner = owner;
      this.item = item;
      this.tieBreaker = tieBreaker;
   }
}
