package com.esri.mo.data.odb;

import java.io.IOException;

/**
 * Defines an object cache keyed by Comparable values with memory and disk size limits, hit
 * statistics, and listeners for overflow. The current size is compared against the maximum disk
 * size to decide when listeners hear of an overflow.
 */
public abstract interface DiskCache {
  public abstract double getHitRatio();

  public abstract void resetStatistics();

  public abstract int getCurrentSize();

  public abstract int getMaximumDiskSize();

  public abstract int getMaximumMemorySize();

  public abstract void setMaximumDiskSize(int size);

  public abstract void setMaximumMemorySize(int size);

  public abstract void addDiskCacheListener(DiskCacheListener listener);

  public abstract void removeDiskCacheListener(DiskCacheListener listener);

  public abstract Object getObject(Comparable key) throws IOException, ClassNotFoundException;

  public abstract void putObject(Comparable key, Object value) throws IOException;

  public abstract boolean removeObject(Comparable key) throws IOException;

  public abstract boolean hasObject(Comparable key);

  public abstract void close() throws IOException;
}
