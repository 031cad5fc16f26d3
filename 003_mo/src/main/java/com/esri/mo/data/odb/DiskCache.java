/*
 * Contract for a cache keyed by Comparable that keeps objects in memory and on disk under separate
 * size limits. It notifies registered DiskCacheListeners, reports a hit ratio that resetStatistics
 * clears, exposes its current size, and is shut down through close.
 */
package com.esri.mo.data.odb;

import java.io.IOException;

public abstract interface DiskCache
{
    public abstract void addDiskCacheListener(DiskCacheListener paramDiskCacheListener);

    public abstract void removeDiskCacheListener(DiskCacheListener paramDiskCacheListener);

    public abstract void setMaximumMemorySize(int paramInt);

    public abstract void setMaximumDiskSize(int paramInt);

    public abstract int getMaximumMemorySize();

    public abstract int getMaximumDiskSize();

    public abstract void resetStatistics();

    public abstract double getHitRatio();

    public abstract void close()
            throws IOException;

    public abstract int getCurrentSize();

    public abstract boolean removeObject(Comparable paramComparable)
            throws IOException;

    public abstract void putObject(Comparable paramComparable, Object paramObject)
            throws IOException;

    public abstract boolean hasObject(Comparable paramComparable);

    public abstract Object getObject(Comparable paramComparable)
            throws ClassNotFoundException, IOException;
}
