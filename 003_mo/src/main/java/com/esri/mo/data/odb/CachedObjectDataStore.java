/*
 * Puts an LRU memory cache in front of the disk-backed object store. Puts go only to memory, and
 * gets try memory first and fall back to disk. Objects evicted from memory reach disk through the
 * overflow callback. Objects read from disk go back into memory flagged as already stored, so
 * evicting them does not rewrite them. Request and miss counters feed the hit ratio.
 */
package com.esri.mo.data.odb;

import com.esri.mo.data.feat.BaseRow;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.util.MessageCentre;

import java.io.File;
import java.io.IOException;

public class CachedObjectDataStore extends ObjectDataStore
        implements CacheListener
{
    private LRUObjectCache memoryCache;
    private double requestCount;
    private double missCount;

    /**
     * Eviction callback. A true flag marks an object that was loaded from disk and is still there,
     * so it is not written again; otherwise it replaces any older copy of the key on disk. IO
     * errors are logged, not thrown.
     */
    public void overflow(Comparable paramComparable, Object paramObject, boolean paramBoolean)
    {
        try
        {
            if (!paramBoolean) {
                // The removal is needed because the parent putObject ignores a key already in its
                // index, so without it an updated object would never replace the stale copy.
                super.removeObject(paramComparable);
                super.putObject(paramComparable, paramObject);
            }
        } catch (IOException localIOException) {
            MessageCentre.get().log(this, localIOException);
        }
    }

    public boolean removeObject(Comparable paramComparable) throws IOException
    {
        Object localObject = this.memoryCache.removeObject(paramComparable);

        // The disk store is always consulted too, so a copy there is removed as well.
        boolean bool = super.removeObject(paramComparable);
        return localObject != null ? true : bool;
    }

    public void putObject(Comparable paramComparable, Object paramObject) throws IOException {
        // Only memory is written here. The false flag marks the object as not yet on disk, so
        // eviction will write it.
        this.memoryCache.putObject(paramComparable, paramObject, false);
    }

    public void resetStatistics() {
        this.requestCount = 0.0D;
        this.missCount = 0.0D;
    }

    public double getHitRatio() {
        // The result is -1 before any request. For example, 10 requests with 3 misses give (10 -
        // 3) / 10 = 0.7.
        double d = this.requestCount == 0.0D ? -1.0D : (this.requestCount - this.missCount) / this.requestCount;

        return d;
    }

    public boolean hasObject(Comparable paramComparable)
    {
        boolean bool = false;
        bool = this.memoryCache.hasObject(paramComparable);
        if (!bool) {
            bool = super.hasObject(paramComparable);
        }

        return bool;
    }

    public Object getObject(Comparable paramComparable) throws ClassNotFoundException, IOException
    {
        Object localObject = this.memoryCache.getObject(paramComparable);

        if (localObject == null)
        {
            // A miss is counted before the disk lookup, even when disk has nothing and null is
            // returned.
            this.missCount += 1.0D;
            localObject = super.getObject(paramComparable);
            // Rows read back get their key restored as the DataID, so a key stored with a BaseRow
            // value has to be a DataID.
            if ((localObject instanceof BaseRow)) {
                ((BaseRow)localObject).setDataID((DataID)paramComparable);
            }
            if (localObject != null) this.memoryCache.putObject(paramComparable, localObject, true);
        }
        // Every call counts as one request, whether it hits or misses.
        this.requestCount += 1.0D;

        return localObject;
    }

    public void setMaximumMemorySize(int paramInt) {
        this.memoryCache.setMaximumSize(paramInt);
    }

    public int getMaximumMemorySize() {
        return this.memoryCache.getMaximumSize();
    }

    public CachedObjectDataStore(File paramFile, boolean paramBoolean, String paramString, int paramInt)
            throws IOException
    {
        super(paramFile, paramBoolean, paramString);
        // The store passes itself as the cache listener, so evictions arrive at overflow.
        this.memoryCache = new LRUObjectCache(this, paramInt);
        resetStatistics();
    }
}
