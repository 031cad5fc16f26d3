package com.esri.mo.data.odb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Wraps a CachedObjectDataStore on its own file, with every method synchronized on this instance.
 * It compares the store's logical size against a disk limit after each put and tells the
 * registered DiskCacheListeners when that limit is exceeded. Closing the cache, or finalizing it,
 * deletes the backing file.
 */
public class DiskCacheImpl implements DiskCache {
  private CachedObjectDataStore store;
  private int maximumDiskSize;
  private ArrayList listeners;

  /**
   * The store is created new in read-write mode with the given memory limit.
   */
  public DiskCacheImpl(File file, int maximumMemorySize, int maximumDiskSize) throws IOException {
    this.maximumDiskSize = maximumDiskSize;
    this.store = new CachedObjectDataStore(file, true, "rw", maximumMemorySize);
    this.listeners = new ArrayList(4);
  }

  public synchronized double getHitRatio() {
    return this.store.getHitRatio();
  }

  public synchronized void resetStatistics() {
    this.store.resetStatistics();
  }

  /**
   * Reports the heap's logical size, which is the figure that putObject compares with
   * maximumDiskSize.
   */
  public synchronized int getCurrentSize() {
    return this.store.getLogicalSize();
  }

  public synchronized int getMaximumDiskSize() {
    return this.maximumDiskSize;
  }

  public synchronized void setMaximumDiskSize(int size) {
    this.maximumDiskSize = size;
  }

  public synchronized int getMaximumMemorySize() {
    return this.store.getMaximumMemorySize();
  }

  public synchronized void setMaximumMemorySize(int size) {
    this.store.setMaximumMemorySize(size);
  }

  /**
   * A listener that is already registered is not added a second time.
   */
  public synchronized void addDiskCacheListener(DiskCacheListener listener) {
    if (this.listeners.indexOf(listener) == -1)
      this.listeners.add(listener);
  }

  public synchronized void removeDiskCacheListener(DiskCacheListener listener) {
    int i = this.listeners.indexOf(listener);

    if (i != -1)
      this.listeners.remove(i);
  }

  public synchronized Object getObject(Comparable key) throws IOException, ClassNotFoundException {
    return this.store.getObject(key);
  }

  public synchronized boolean hasObject(Comparable key) {
    return this.store.hasObject(key);
  }

  /**
   * Only notifies listeners and removes nothing itself. While the size stays above the limit,
   * every later put notifies them again.
   */
  public synchronized void putObject(Comparable key, Object value) throws IOException {
    this.store.putObject(key, value);
    if (getCurrentSize() > getMaximumDiskSize()) {
      int i = 0;
      // Notifies every listener; a set guard flag skips the bounds check before the first call.
      boolean check = SharedObjects.guardFlag == 0;
      while (true) {
        if (check) {
          if (i >= this.listeners.size())
            return;
          check = false;
        } else {
          ((DiskCacheListener) this.listeners.get(i)).overflow();
          i++;
          check = true;
        }
      }
    }
  }

  public synchronized boolean removeObject(Comparable key) throws IOException {
    return this.store.removeObject(key);
  }

  /**
   * Closes the heap and deletes its file, so the cached data does not outlive this object.
   */
  public synchronized void close() throws IOException {
    this.store.closeAndRemove();
  }

  protected void finalize() throws Throwable {
    close();
  }
}
