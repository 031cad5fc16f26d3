package com.esri.mo.data.omc;

import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataEvent;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.data.odb.DiskCache;
import com.esri.mo.data.odb.DiskCacheImpl;
import com.esri.mo.data.query.clause.QBException;
import com.esri.mo.sys.tp.Task;
import com.esri.mo.sys.tp.ThreadPool;
import com.esri.mo.util.EmptyCursor;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

/**
 * A modestly scalable local data cache suitable for caching features from a
 * remote source. This cache is useful when querying a remote data source that
 * supports spatial filtered queries. The purpose is to cache the previous
 * retrieval results so that the data can be drawn more quickly on a
 * subsequent map refresh.
 * <p>
 * The cache settings are editable via the code below,
 *
 * <pre>
 * public static final void setFilename(String filename);
 * public static final void setMaxObjectsInMemory(int maxObjects);
 * public static final void setMaxBytesOnDisk(int maxBytes);
 * public static final void setClipToExtent(boolean clip);
 * </pre>
 *
 * The filename property specifies the file to use for object storage. If no
 * file name is set, a temporary file is used.
 *
 * The <code>setMaxObjectsInMemory()</code> sets the maximum number of objects
 * to keep around in memory. The default is 10240.
 *
 * The <code>setMaxBytesOnDisk()</code> method sets the maximum size in octets
 * of the on-disk storage. The default is 32mb.
 *
 * The initial settings are read from <code>tilecache.properties</code> when
 * available. They only take effect if they are set before the cache is
 * instantiated.
 * </p>
 */
public class TileCache {

	private static String fileName;

	private static int maxObjectsInMemory;

	private static int maxBytesOnDisk;

	private static boolean clipSetting;

	private static TileCache instance;

	static boolean guardFlag;

	/***************************************************************************
	 * Static Initializer
	 **************************************************************************/

	static {
		// Defaults are 10 * 0x400 = 10240 objects in memory and 32 * 0x100000 = 33554432 bytes on
		// disk. A missing file or key leaves these in place.
		int defMaxObjectsInMemory = 10 * 0x400;
		int defMaxBytesOnDisk = 32 * 0x100000;
		String defFileName = null;
		String defPropertiesFile = "tilecache.properties";
		boolean defClipToExtent = false;

		Properties p = null;
		// Each key is read in its own try, so one bad entry does not discard the others. Any
		// failure loading the file keeps every default.
		try {
			p = Resource.getProperties(defPropertiesFile);
			try {
				defMaxObjectsInMemory = getIntProperty(p,
						"max_objects_in_memory", defMaxObjectsInMemory);
			} catch (Exception e) {
			}
			try {
				defMaxBytesOnDisk = getIntProperty(p, "max_bytes_on_disk",
						defMaxBytesOnDisk);
			} catch (Exception e) {
			}
			try {
				defFileName = p.getProperty("filename", defFileName);
			} catch (Exception e) {
			}
			try {
				defClipToExtent = getBooleanProperty(p, "clip_to_extent",
						defClipToExtent);
			} catch (Exception e) {
			}
		} catch (Exception e) {
		}
		// The results go through the public setters into static fields. They are read only when
		// get() builds the instance, so a setter called before the first get() overrides the file.
		setMaxObjectsInMemory(defMaxObjectsInMemory);
		setMaxBytesOnDisk(defMaxBytesOnDisk);
		setFilename(defFileName);
		setClipToExtent(defClipToExtent);

	}

	/**
	 * Returns defVal when the key is absent or not a valid int, because parseInt throws on null or
	 * malformed text.
	 */
	private static final int getIntProperty(Properties p, String name,
			int defVal) {
		try {
			return Integer.parseInt(p.getProperty(name));
		} catch (Exception ex) {
			return defVal;
		}
	}

	/**
	 * Boolean.valueOf gives true only for "true" in any case. An absent or other value yields
	 * false rather than defVal.
	 */
	private static final boolean getBooleanProperty(Properties p, String name,
			boolean defVal) {
		try {
			return Boolean.valueOf(p.getProperty(name)).booleanValue();
		} catch (Exception ex) {
			return defVal;
		}
	}

	/**
	 * Keyed by the remote class identifier, one FeatureClassCache per identifier.
	 */
	private HashMap classCaches = new HashMap();

	private RecencyList recentClasses = new RecencyList();

	private RecencyList recentTiles = new RecencyList();

	private DiskCache diskCache;

	private LinkedList pendingList = new LinkedList();

	private boolean clipToExtent;

	private OverflowTask overflowTask;

	/**
	 * Coverage results returned by isVisited.
	 */
	public static final int NONE = 0;

	public static final int PARTIAL = 1;

	public static final int COMPLETE = 2;

	public static boolean debugMode = false;

	final RecencyList getRecentTiles() {
		return recentTiles;
	}

	/**
	 * Nothing is queued while the disk size is within its maximum. Otherwise the new task becomes
	 * the current overflow task and goes to executeAfter with the previous one, which is null when
	 * none was pending.
	 */
	final synchronized void checkOverflow() {
		// check for exceeding quota
		if (diskCache.getCurrentSize() > diskCache.getMaximumDiskSize()) {
			// queue up the new task
			OverflowTask newTask = new OverflowTask();
			OverflowTask preTask = getOverflowTask();
			setOverflowTask(newTask);
			ThreadPool.get().executeAfter(newTask, preTask);
		}
	}

	private final synchronized OverflowTask getOverflowTask() {
		return overflowTask;
	}

	private final synchronized void setOverflowTask(OverflowTask task) {
		this.overflowTask = task;
	}

	/**
	 * Clears only when the finishing task is still the current one, so a newer queued task stays
	 * recorded.
	 */
	private final synchronized void clearOverflowTask(OverflowTask task) {
		if (overflowTask == task) {
			overflowTask = null;
		}
	}

	/**
	 * clipToExtent is copied from the static setting here, so a later setClipToExtent does not
	 * change this instance.
	 */
	private TileCache(int maxObjectsInMemory, int maxBytesOnDisk,
			String fileName) throws IOException {
		File cacheFile = new File(fileName);
		this.diskCache = new DiskCacheImpl(cacheFile, maxObjectsInMemory,
				maxBytesOnDisk);
		clipToExtent = clipSetting;
	}

	void closeDiskCache() {
		try {
			diskCache.close();
		} catch (IOException io) {
			MessageCentre.get().log(this, io);
		}
	}

	/**
	 * Lazily builds the single shared instance, so settings changed afterwards apply only after
	 * close() and the next get(). With no filename, a temp file deleted at JVM exit is created,
	 * and its path is kept in fileName for later instances.
	 */
	public static final synchronized TileCache get() throws IOException {
		if (instance == null) {
			if (fileName == null) {
				File tmp = File.createTempFile("cache", ".odb");
				tmp.deleteOnExit();
				fileName = tmp.getAbsolutePath();
			}

			instance = new TileCache(maxObjectsInMemory, maxBytesOnDisk,
					fileName);
		}
		return instance;
	}

	/**
	 * Each cached remote class is sent a DataEvent before the disk cache is closed. The next get()
	 * creates a fresh instance.
	 */
	public static final synchronized void close() {
		if (instance != null) {
			instance.notifyClasses();
			instance.closeDiskCache();
			instance = null;
		}
	}

	protected void finalize() throws Throwable {
		synchronized (TileCache.class) {
			if (instance == this) {
				close();
			}
		}
	}

	private final void notifyClasses() {
		boolean check = !debugMode;
		for (Iterator it = classCaches.values().iterator();; check = true) {
			if (check && !it.hasNext()) {
				break;
			}
			FeatureClassCache cache = (FeatureClassCache) it.next();
			RemoteFeatureClass rfc = cache.getRemoteClass();
			rfc.dispatchEvent(new DataEvent(rfc, 2));
		}
	}

	/**
	 * Callers take the recentClasses lock before this one, so that lock order must be kept. The
	 * class cache is created on first use and moved to the front of recentClasses.
	 */
	private final synchronized FeatureClassCache getClassCache(
			RemoteFeatureClass rfc) {
		String id = rfc.getIdentifier();
		FeatureClassCache cache = (FeatureClassCache) classCaches.get(id);
		if (cache == null) {
			cache = new FeatureClassCache(diskCache, rfc);
			classCaches.put(id, cache);
		}
		recentClasses.touch(cache);
		return cache;
	}

	/**
	 * The class lookup and the read are under separate locks. The read is serialized only on that
	 * class's cache.
	 */
	public final Feature getData(RemoteFeatureClass rfc, ScaleDataID oidKey)
			throws IOException, ClassNotFoundException {
		FeatureClassCache cache;
		synchronized (recentClasses) {
			cache = getClassCache(rfc);
		}
		synchronized (cache) {
			return cache.getFeature(oidKey);
		}
	}

	public final Cursor getSelectedData(RemoteFeatureClass rfc,
			SelectionSet oidKeys) throws IOException, ClassNotFoundException {
		FeatureClassCache cache;
		synchronized (recentClasses) {
			cache = getClassCache(rfc);
		}
		synchronized (cache) {
			return cache.getSelected(oidKeys);
		}
	}

	/**
	 * When clipping is on, the area is first intersected with the layer extent. A null polygon,
	 * before or after clipping, reports COMPLETE without touching any cache.
	 */
	public int isVisited(RemoteFeatureClass rfc, double scale, Polygon p) {

		if (getClipToExtent()) {
			if (p != null) {
				p = rfc.getExtent().intersection(p); // clip extent to layer
														// extent
			}
		}

		if (p != null) {
			FeatureClassCache cache;
			synchronized (recentClasses) {
				cache = getClassCache(rfc);
			}
			synchronized (cache) {
				return cache.getCoverageStatus(scale, p);
			}
		}
		return COMPLETE;
	}

	public void fetch(RemoteFeatureClass rfc, double scale, Polygon mbr,
			Object userObject) {
		FeatureClassCache cache;
		synchronized (recentClasses) {
			cache = getClassCache(rfc);
		}
		synchronized (cache) {
			cache.store(scale, mbr, userObject);
		}
	}

	public void fetchWait(RemoteFeatureClass rfc, double scale, Polygon mbr,
			Object userObject) {
		FeatureClassCache cache;
		synchronized (recentClasses) {
			cache = getClassCache(rfc);
		}
		synchronized (cache) {
			cache.evict(scale, mbr, userObject);
		}
	}

	/**
	 * Searches a FeatureClassCache with the supplied QueryFilter, returning a
	 * Cursor. The QueryFilter may be any subtype of QueryFilter; a
	 * SpatialFilter is searched at the scale it specifies.
	 *
	 * @param filter A QueryFilter which specifies the objects of interest.
	 *
	 * @return A cursor on the retrieved data. If the search fails, an
	 * EmptyCursor is returned.
	 */
	public final Cursor search(RemoteFeatureClass rfc, QueryFilter filter) {
		// Only QBException is caught. It is logged and an empty cursor returned.
		try {
			return filter instanceof SpatialFilter ? searchSpatial(rfc,
					(SpatialFilter) filter) : searchQuery(rfc, filter);
		} catch (QBException qbe) {
			MessageCentre.get().log(this, qbe);
		}
		// return instance of Cursor which returns nothing!
		return new EmptyCursor();
	}

	/**
	 * Searches the most recently used scale of the class's cache.
	 */
	private final Cursor searchQuery(RemoteFeatureClass rfc,
			QueryFilter filtering) throws QBException {
		FeatureClassCache cache;
		synchronized (recentClasses) {
			cache = getClassCache(rfc);
		}
		synchronized (cache) {
			return cache.query(filtering);
		}
	}

	/**
	 * Searches the class's cache at the scale given by the filter.
	 */
	private final Cursor searchSpatial(RemoteFeatureClass rfc,
			SpatialFilter spatialFiltering) throws QBException {
		FeatureClassCache cache;
		synchronized (recentClasses) {
			cache = getClassCache(rfc);
		}
		synchronized (cache) {
			return cache.query(spatialFiltering);
		}
	}

	public static final void setClipToExtent(boolean clip) {
		clipSetting = clip;
	}

	public final boolean getClipToExtent() {
		return clipToExtent;
	}

	public static final void setFilename(String filename) {
		fileName = filename;
	}

	public static final String getFilename() {
		return fileName;
	}

	public static final void setMaxObjectsInMemory(int maxObjects) {
		maxObjectsInMemory = maxObjects;
	}

	public static final int getMaxObjectsInMemory() {
		return maxObjectsInMemory;
	}

	public static final void setMaxBytesOnDisk(int maxBytes) {
		maxBytesOnDisk = maxBytes;
	}

	public static final int getMaxBytesOnDisk() {
		return maxBytesOnDisk;
	}

	/**
	 * Removes the least recently used tiles while the disk cache exceeds its
	 * quota.
	 */
	private final class OverflowTask implements Task {
		/**
		 * A failure of get() is rethrown as IllegalStateException with the same message.
		 */
		public Object getReservee() {
			try {
				return TileCache.get();
			} catch (Exception e) {
				throw new IllegalStateException(e.getLocalizedMessage());
			}
		}

		public String getName() {
			return "TileCache.Overflow";
		}

		/**
		 * Runs at minimum priority and stops once no tiles remain or the disk size is back within
		 * its maximum, clearing itself as the current task. Tiles are taken from the least recent
		 * end. Already unloaded ones are only dropped from the list. A tile still loading also
		 * stops the task; its RetrieveTask checks the quota again once the tile is loaded.
		 */
		public void run() {
			final boolean div2 = debugMode;
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			boolean check = !div2;
			while (true) {
				if (check) {
					if (getRecentTiles().size() <= 0
							|| diskCache.getCurrentSize() <= diskCache
									.getMaximumDiskSize()) {
						clearOverflowTask(this);
						return;
					}
				}
				check = true;
				CacheTile last = (CacheTile) getRecentTiles().peekLast();

				// clean out unloaded tiles from the tiles queue
				if (last.isUnloaded()) {
					getRecentTiles().removeLast();
					if (!div2)
						continue;
				}

				// attempt to remove least recent entry
				if (last.getOwner().tryRemoveTile(last)) {
					getRecentTiles().removeLast();
				} else {
					clearOverflowTask(this);
					return;
				}
			}
		}
	};

}
