package com.esri.mo.data.cache;

import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.data.odb.DiskCache;
import com.esri.mo.data.odb.DiskCacheImpl;
import com.esri.mo.data.qb.QBException;
import com.esri.mo.util.EmptyCursor;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Properties;

/**
 * The TileCache keeps remote feature data in a disk cache and, when the disk
 * cache overflows, discards data of the least recently used feature class
 * caches.
 */
public class TileCache {
	/**
	 * Coverage states returned by isVisited, in rising order: nothing cached, some of the area
	 * cached, all of it cached.
	 */
	public static final int COMPLETE = 2;
	public static final int PARTIAL = 1;
	public static final int NONE = 0;

	private LinkedList pendingTasks;

	private DiskCache diskCache;

	/* Internal Caches as map of identifier to FeatureClassCache. */
	private HashMap featureCaches = new HashMap();

	private static TileCache instance;

	/**
	 * Feature class caches in order of use, most recent first. getFeatureCache adds at the front
	 * and OverflowTask evicts from the back.
	 */
	private ObjectDeque queue = new ObjectDeque();

	private static int maxBytesOnDisk;
	private static int maxObjectsInMemory;
	private static String filename;

	static {
		// Defaults are 10 * 1024 = 10240 objects in memory and 32 * 1048576 = 33554432 bytes on
		// disk.
		final int ONEMEG = 1024 * 1024;
		int mo = 10 * 1024;
		int mbod = 32 * ONEMEG;
		String fn = null;
		String cls = "tilecache.properties";
		// If the properties can't be read, all defaults stay. A single bad or missing key falls
		// back on its own in getIntProperty.
		try {
			Properties theProps = Resource.getProperties(cls);
			mo = getIntProperty(theProps, "max_objects_in_memory", mo);
			mbod = getIntProperty(theProps, "max_bytes_on_disk", mbod);
			// A null filename makes get() create a temporary file.
			fn = theProps.getProperty("filename", fn);
		}
		catch (Exception ignore) {
			// Use default values
		}
		maxObjectsInMemory = mo;
		maxBytesOnDisk = mbod;
		filename = fn;
	}

	/*
	 * BEGIN: Access methods used by the overflow listener and task
	 */
	LinkedList getPendingTasks() {
		return pendingTasks;
	}

	ObjectDeque getQueue() {
		return queue;
	}

	/**
	 * Gets the maximum bytes of data on disk
	 * 
	 * @return the maximum bytes on the disk
	 */
	public final static int getMaxBytesOnDisk() {
		return maxBytesOnDisk;
	}

	/**
	 * Sets the maximum bytes on the disk
	 * 
	 * @param bytes the maximum bytes on the disk
	 */
	public final static void setMaxBytesOnDisk(int bytes) {
		maxBytesOnDisk = bytes;
	}

	/**
	 * Gets the maximum Objects in memory
	 * 
	 * @return the maximum Objects to be kept in memory
	 */
	public final static int getMaxObjectsInMemory() {
		return maxObjectsInMemory;
	}

	/**
	 * Sets the maximum objects in memory
	 * 
	 * @param count the maximum objects to be kept in memory
	 */
	public final static void setMaxObjectsInMemory(int count) {
		maxObjectsInMemory = count;
	}

	/**
	 * Gets the filename into which objects will be written
	 * 
	 * @return the filename of the disk cache
	 */
	public final static String getFilename() {
		return filename;
	}

	/**
	 * Sets the filename into which objects will be written
	 * 
	 * @param inFilename the filename of the disk cache
	 */
	public final static void setFilename(String inFilename) {
		filename = inFilename;
	}

	private final Cursor searchSpatial(RemoteFeatureClass featureClass, SpatialFilter sf)
			throws QBException {
		return getFeatureCache(featureClass).search(sf);
	}

	private final Cursor searchQuery(RemoteFeatureClass featureClass, QueryFilter qf)
			throws QBException {
		return getFeatureCache(featureClass).search(qf);
	}

	public final Cursor search(RemoteFeatureClass featureClass, QueryFilter qf) {
		try {
			// A spatial filter goes to the spatial search; any other filter is treated as an
			// attribute query.
			return (qf instanceof SpatialFilter) ? searchSpatial(featureClass, (SpatialFilter)qf)
					: searchQuery(featureClass, qf);
		}
		catch (QBException ex) {
			MessageCentre.get().log(this, ex);
			// Ensure null is never returned
			return new EmptyCursor();
		}
	}

	public void fetchWait(RemoteFeatureClass featureClass, double scale, Polygon area, Object userObject) {
		getFeatureCache(featureClass).fetchWait(scale, area, userObject);
	}

	public void fetch(RemoteFeatureClass featureClass, double scale, Polygon area, Object userObject) {
		getFeatureCache(featureClass).fetch(scale, area, userObject);
	}

	public int isVisited(RemoteFeatureClass featureClass, double scale, Polygon area) {
		// The area is clipped to the feature class extent. No overlap means there is nothing to
		// fetch, so it counts as COMPLETE.
		area = featureClass.getExtent().intersection(area);
		return area != null ? getFeatureCache(featureClass).isVisited(scale, area) : COMPLETE;
	}

	public final Cursor getSelectedData(RemoteFeatureClass featureClass, SelectionSet selectionSet)
			throws ClassNotFoundException, IOException {
		return getFeatureCache(featureClass).getSelected(selectionSet);
	}

	public final Feature getData(RemoteFeatureClass featureClass, ScaleDataID dataID)
			throws ClassNotFoundException, IOException {
		return getFeatureCache(featureClass).getData(dataID);
	}

	/*
	 * BEGIN: private methods only
	 */
	private final synchronized FeatureClassCache getFeatureCache(RemoteFeatureClass featureClass) {
		String url = featureClass.getIdentifier();
		FeatureClassCache result = (FeatureClassCache)featureCaches.get(url);
		if (result == null) {
			result = new FeatureClassCache(diskCache, featureClass);
			featureCaches.put(url, result);
		}
		queue.addFirst(result);
		return result;
	}

	/*
	 * BEGIN: disposition methods
	 */
	protected void finalize() throws Throwable {
		// close() is static and closes whatever instance is current, so only the current one
		// calls it.
		synchronized (TileCache.class) {
			if (instance == this) {
				close();
			}
		}
	}

	public final static synchronized void close() {
		if (instance == null) {
			return;
		}
		instance.closeDiskCache();
		instance = null;
	}

	/**
	 * Creates the shared instance once. Setter changes made after this don't reach an existing
	 * instance until close() clears it.
	 */
	public final static synchronized TileCache get() throws IOException {
		if (instance == null) {
			if (filename == null) {
				// Use a temporary file
				File f = File.createTempFile("cache", ".odb");
				// The temporary file is deleted when the JVM exits. Its path is kept in filename,
				// so later instances reuse it.
				f.deleteOnExit();
				filename = f.getAbsolutePath();
			}
			instance = new TileCache(maxObjectsInMemory, maxBytesOnDisk, filename);
		}
		return instance;
	}

	/**
	 * Closes the disk cache.
	 */
	void closeDiskCache() {
		try {
			diskCache.close();
		}
		catch (IOException e) {
			MessageCentre.get().log(this, e);
		}
	}

	private TileCache(int maxObjectsInMemory, int maxBytesOnDisk, String filename) throws IOException {
		pendingTasks = new LinkedList();
		File file = new File(filename);
		diskCache = new DiskCacheImpl(file, maxObjectsInMemory, maxBytesOnDisk);
		// When the disk cache overflows, the listener schedules eviction tasks.
		diskCache.addDiskCacheListener(new OverflowListener(this, null));
	}

	private static final int getIntProperty(Properties props, String key, int defaultValue) {
		int result = defaultValue;
		try {
			// A missing key gives parseInt(null), which throws, so the default is kept.
			result = Integer.parseInt(props.getProperty(key));
		}
		catch (Exception e) {
			// Ignore.
		}
		return result;
	}
}
