package com.esri.mo.data.omc;

/**
 * A compound key.
 * @see Cache
 */
final class CacheKey implements Comparable {
  final private Cache cache;

  /**
   * A natural key.
   */
  Cacheable key;

  /**
   * A tie-breaker that is used when the hash codes of the keys are equal.
   */
  Comparable tieBreaker;

  public int compareTo(Object o) {
    CacheKey that = (CacheKey)o;
    int thisHash = this.key.hashCode();
    int thatHash = that.key.hashCode();
    // Orders by hash first, then by tieBreaker, so distinct keys with equal hashes stay distinct.
    // The three-way test avoids the overflow of subtracting hashes.
    int comp = thisHash < thatHash ? -1 : (thisHash == thatHash ? 0 : 1);
    if (comp == 0)
      comp = this.tieBreaker.compareTo(that.tieBreaker);
    return comp;
  }

  CacheKey(Cache cache, Cacheable key, Comparable tieBreaker) {
    this.cache = cache;
    this.key = key;
    this.tieBreaker = tieBreaker;
  }
}
