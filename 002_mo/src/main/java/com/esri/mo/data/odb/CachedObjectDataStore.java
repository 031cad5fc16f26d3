/*
 * Places an in-memory LRU cache in front of the disk-backed object store. A write goes only into
 * memory, and reaches the disk when the cache evicts it through the overflow callback. A read
 * looks in memory first and, on a miss, loads from disk and caches the result marked as already
 * stored. Request and miss counters feed the hit ratio.
 */
package com.esri.mo.data.odb;

import com.esri.mo.data.feat.BaseRow;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.util.MessageCentre;

import java.io.File;
import java.io.IOException;

public class CachedObjectDataStore extends ObjectDataStore implements CacheListener {
  /**
   * Kept as doubles so that the hit-ratio division is done in floating point.
   */
  private double requests;
  private double misses;
  private LRUObjectCache cache;

  public CachedObjectDataStore(File file, boolean create, String mode, int maximumMemorySize) throws IOException {
    super(file, create, mode);
    this.cache = new LRUObjectCache(this, maximumMemorySize);
    resetStatistics();
  }

  public int getMaximumMemorySize() {
    return this.cache.getMaximumSize();
  }

  public void setMaximumMemorySize(int size) {
    this.cache.setMaximumSize(size);
  }

  /**
   * On a miss the key must be a DataID whenever the stored value is a BaseRow, because it is cast
   * and set on the row. Objects loaded from disk are cached with stored set to true, so evicting
   * them later writes nothing. Every call counts as a request, including ones whose result is
   * null.
   */
  public Object getObject(Comparable key) throws IOException, ClassNotFoundException {
    Object object = this.cache.getObject(key);

    if (object == null) {
      this.misses += 1.0D;
      object = super.getObject(key);
      if ((object instanceof BaseRow)) {
        BaseRow row = (BaseRow) object;

        row.setDataID((DataID) key);
      }

      if (object != null)
        this.cache.putObject(key, object, true);
    }
    this.requests += 1.0D;
    return object;
  }

  public boolean hasObject(Comparable key) {
    if (!this.cache.hasObject(key)) {
      return super.hasObject(key);
    }
    return true;
  }

  /**
   * Returns -1 when no request has been counted. Otherwise, for example, 10 requests with 3 misses
   * give (10 - 3) / 10 = 0.7.
   */
  public double getHitRatio() {
    if (this.requests == 0.0D)
      return -1.0D;
    return (this.requests - this.misses) / this.requests;
  }

  public void resetStatistics() {
    this.requests = 0.0D;
    this.misses = 0.0D;
  }

  /**
   * The value is held only in memory and is marked as not stored, so it is written to disk only if
   * it is evicted.
   */
  public void putObject(Comparable key, Object value) throws IOException {
    this.cache.putObject(key, value, false);
  }

  /**
   * The disk copy is removed in both branches. The cache returns null for entries that were loaded
   * from disk, in which case the return value comes from the base store.
   */
  public boolean removeObject(Comparable key) throws IOException {
    if (this.cache.removeObject(key) != null) {
      super.removeObject(key);
      return true;
    }
    return super.removeObject(key);
  }

  public void overflow(Comparable key, Object value, boolean stored) {
    try {
      // Entries evicted from memory are written to disk unless they came from there, in place
      // of any older copy of the key, which the base store would otherwise keep.
      if (!stored) {
        super.removeObject(key);
        super.putObject(key, value);
      }
    } catch (IOException e) {
      MessageCentre.get().log(this, e);
    }
  }
}
