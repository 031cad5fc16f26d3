package com.esri.mo.data.odb;

/**
 * Called when a DiskCache grows past its maximum disk size.
 */
public abstract interface DiskCacheListener {
  public abstract void overflow();
}
