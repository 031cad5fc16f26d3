package com.esri.mo.map.img;

import com.esri.mo.data.feat.Dataset;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.util.ReadOnlyIterator;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This class represents a generic directory containing image files. <br/><br/>
 *
 * The class provides read-only access to the readable image files in the directory specified via the class constructor.
 * For image files in a non-standard file format, subclass {@link com.esri.mo.map.img.BaseImageFile} and override
 * {@link #createImageFile(String, String)}.<br/><br/>
 * 
 * Each {@link com.esri.mo.map.img.BaseImageFile} instance represents an image file found in the specified directory.<br/><br/>
 * 
 * For using an image catalog to access image files, see {@link com.esri.mo.map.img.BaseImageDirectoryCatalog}.<br/><br/>
 * 
 * A set of image file types is registered by default. Additional types can be registered via the static registerType method.<br/><br/>
 *
 * Refer to {@link com.esri.mo.map.img.BaseImageFile} for the class on which image files are based.
 */
public class BaseImageDirectory implements Workspace {
	/**
	 * Maps a lower-cased world file extension to the list of lower-cased image extensions paired
	 * with it; the null key holds image types that have no world file.
	 */
	private static HashMap worldExtensionTypes;
	/**
	 * Lower-cased image extensions registered as HIDDEN, without duplicates.
	 */
	private static ArrayList hiddenTypes;
	/**
	 * Lower-cased image extensions registered as REGULAR, without duplicates.
	 */
	private static ArrayList regularTypes;

	/**
	 * A value indicating that the image is a regularly handled type.
	 */
	public final static int REGULAR = 0;
	/**
	 * A value indicating that the image is a hidden type.
	 */
	public final static int HIDDEN = 1;

	// Register some well known image file types.
	static {
		// Regular supported file types.
		BaseImageDirectory.registerType("jgw", "jpg", BaseImageDirectory.REGULAR);
		BaseImageDirectory.registerType("jpgw", "jpg", BaseImageDirectory.REGULAR);
		BaseImageDirectory.registerType("jpegw", "jpeg", BaseImageDirectory.REGULAR);
		BaseImageDirectory.registerType("tfw", "tif", BaseImageDirectory.REGULAR);
		BaseImageDirectory.registerType("tifw", "tif", BaseImageDirectory.REGULAR);
		BaseImageDirectory.registerType("tiffw", "tiff", BaseImageDirectory.REGULAR);
		BaseImageDirectory.registerType("gfw", "gif", BaseImageDirectory.REGULAR);
		BaseImageDirectory.registerType("gifw", "gif", BaseImageDirectory.REGULAR);
		BaseImageDirectory.registerType("pgw", "png", BaseImageDirectory.REGULAR);
		BaseImageDirectory.registerType("pngw", "png", BaseImageDirectory.REGULAR);
		BaseImageDirectory.registerType("bpw", "bmp", BaseImageDirectory.REGULAR);
		BaseImageDirectory.registerType("dbw", "dib", BaseImageDirectory.REGULAR);

		// Hidden supported file types.
		BaseImageDirectory.registerType("sdw", "sid", BaseImageDirectory.HIDDEN);
		// "bpw" is already paired with "bmp" as REGULAR, so this appends "bip" to that same list
		// and marks only "bip" as hidden.
		BaseImageDirectory.registerType("bpw", "bip", BaseImageDirectory.HIDDEN);
		BaseImageDirectory.registerType("bqw", "bsq", BaseImageDirectory.HIDDEN);
		BaseImageDirectory.registerType("gsw", "gis", BaseImageDirectory.HIDDEN);
		BaseImageDirectory.registerType("nfw", "ntf", BaseImageDirectory.HIDDEN);
		BaseImageDirectory.registerType("rsw", "rs", BaseImageDirectory.HIDDEN);
		BaseImageDirectory.registerType("rsw", "ras", BaseImageDirectory.HIDDEN);
		BaseImageDirectory.registerType("sidw", "sid", BaseImageDirectory.HIDDEN);
		BaseImageDirectory.registerType("snw", "sun", BaseImageDirectory.HIDDEN);
		BaseImageDirectory.registerType("sunw", "sun", BaseImageDirectory.HIDDEN);
		BaseImageDirectory.registerType("blw", "bil", BaseImageDirectory.HIDDEN);
		BaseImageDirectory.registerType("lnw", "lan", BaseImageDirectory.HIDDEN);
		BaseImageDirectory.registerType("rcw", "rlc", BaseImageDirectory.HIDDEN);

		// Hidden types without a world file.
		BaseImageDirectory.registerType(null, "img", BaseImageDirectory.HIDDEN);
		BaseImageDirectory.registerType(null, "ovr", BaseImageDirectory.HIDDEN);
		BaseImageDirectory.registerType(null, "l", BaseImageDirectory.HIDDEN);
	}

	/**
	 * Adds a new file type to the list of file types BaseImageDirectory searches for when loading image files.
	 * @param worldExtension extension to be recognized for the world file.
	 * @param imageExtension extension to be recognized for the image file.
	 * @param type type of image file that will be loaded.
	 */
	public static void registerType(String worldExtension, String imageExtension, int type) {
		// Any type other than the two constants is rejected before any table is touched, so a bad
		// call leaves the registry unchanged.
		if (type != BaseImageDirectory.REGULAR && type != BaseImageDirectory.HIDDEN)
			throw new IllegalArgumentException();
		if (imageExtension == null)
			throw new IllegalArgumentException();
		if (worldExtension == null && type != BaseImageDirectory.HIDDEN)
			throw new IllegalArgumentException();

		// Extensions are stored lower-cased so lookups can lower-case their input, for example
		// "TIF" and "tif" register once.
		String lImageExtension = imageExtension.toLowerCase();
		String lWorldExtension = worldExtension;

		if (lWorldExtension != null)
			lWorldExtension = lWorldExtension.toLowerCase();

		// Static initializers run this before any field initializer could, so the tables are
		// created lazily here.
		if (BaseImageDirectory.worldExtensionTypes == null)
			BaseImageDirectory.worldExtensionTypes = new HashMap();

		// HashMap accepts a null key, so the no-world-file types share one list under null.
		if (BaseImageDirectory.worldExtensionTypes.containsKey(lWorldExtension)) {
			ArrayList imageExtensions = (ArrayList) BaseImageDirectory.worldExtensionTypes.get(lWorldExtension);
			// A pair already registered returns early, so a repeated call never changes the HIDDEN
			// or REGULAR lists, even with a different type.
			if (imageExtensions.contains(lImageExtension))
				return;
			else
				imageExtensions.add(lImageExtension);
		} else {
			ArrayList imageExtensions = new ArrayList();
			imageExtensions.add(lImageExtension);
			BaseImageDirectory.worldExtensionTypes.put(lWorldExtension, imageExtensions);
		}

		// One image extension can end up in both lists if it is registered with different world
		// extensions and different types.
		if (type == BaseImageDirectory.HIDDEN) {
			if (BaseImageDirectory.hiddenTypes == null)
				BaseImageDirectory.hiddenTypes = new ArrayList();
			if (!BaseImageDirectory.hiddenTypes.contains(lImageExtension))
				BaseImageDirectory.hiddenTypes.add(lImageExtension);
		} else {
			if (BaseImageDirectory.regularTypes == null)
				BaseImageDirectory.regularTypes = new ArrayList();
			if (!BaseImageDirectory.regularTypes.contains(lImageExtension))
				BaseImageDirectory.regularTypes.add(lImageExtension);
		}
	}

	/**
	 * Gets an iterator of file extensions supported.
	 * @return an iterator of supported file extensions.
	 */
	public static Iterator getSupportedRegularTypes() {
		// Wrapped so callers cannot remove entries from the shared static list.
		return new ReadOnlyIterator(BaseImageDirectory.regularTypes.iterator());
	}

	/**
	 * Gets an iterator of hidden file extensions supported.
	 * @return an iterator of supported hidden file extensions.
	 */
	public static Iterator getSupportedHiddenTypes() {
		return new ReadOnlyIterator(BaseImageDirectory.hiddenTypes.iterator());
	}

	/**
	 * Determines if a file extension is a hidden type.
	 * @param extension extension of the file.
	 * @return a value indicating if the file is a hidden type.
	 */
	public static boolean isHidden(String extension) {
		if (BaseImageDirectory.hiddenTypes == null)
			return false;

		// The argument is lower-cased to match how registerType stores extensions; a null
		// extension throws.
		return BaseImageDirectory.hiddenTypes.contains(extension.toLowerCase());
	}

	/**
	 * Determines if a file extension is a regularly handled type.
	 * @param extension extension of the file.
	 * @return a value indicating if the file is a regularly handled type.
	 */
	public static boolean isRegular(String extension) {
		if (BaseImageDirectory.worldExtensionTypes == null)
			return false;

		return BaseImageDirectory.regularTypes.contains(extension.toLowerCase());
	}

	/**
	 * -1 is below any lastModified value, including the 0 returned for a missing directory, so the
	 * first refresh always scans.
	 */
	private long lastRefreshTime = -1;
	private File directory;
	/**
	 * Filled by refresh; its keys are the names returned by getDatasetNames and accepted by
	 * getDataset.
	 */
	private HashMap worldFiles; // image file -> world file (or null)
	/**
	 * Weak references let unused image objects be garbage collected while reuse is still possible.
	 */
	private HashMap imageFileCache; // weak references keyed by image file name

	/**
	 * Constructs a BaseImageDirectory object from the specified path.
	 * @param directoryPath a path to a directory containing image files.
	 * @exception java.io.IOException if reading the directory contents fails.
	 * @exception IllegalArgumentException if the path is null or not a directory.
	 */
	public BaseImageDirectory(String directoryPath) throws IOException {
		if (directoryPath == null)
			throw new IllegalArgumentException();
		this.directory = new File(directoryPath);
		// A missing path and a plain file are both rejected here, before any listing is attempted.
		if (!this.directory.isDirectory())
			throw new IllegalArgumentException();

		this.worldFiles = new HashMap();
		this.imageFileCache = new HashMap();

		// Build up the collection
		this.refresh();
	}

	/**
	 * Returns the directory path of the BaseImageDirectory.
	 * @return the path of the image file directory.
	 */
	public String getPath() {
		return this.directory.getPath();
	}

	/* (non-Javadoc)
	 * @see com.esri.mo.data.feat.Workspace#getName()
	 */
	public String getName() {
		return this.directory.getName();
	}

	/* (non-Javadoc)
	 * @see com.esri.mo.data.feat.Workspace#refresh()
	 */
	public final synchronized void refresh() throws IOException {
		// Only do it if the directory has been modified.
		long lastModified = this.directory.lastModified();
		// Skips the rescan when the directory timestamp has not advanced since the last scan;
		// changes inside files that leave the directory timestamp alone are not picked up.
		if (lastModified > this.lastRefreshTime) {
			String[] imageFiles;
			// The map is rebuilt from scratch, so entries removed after a failed load reappear on
			// the next real rescan.
			this.worldFiles.clear();
			// First look for all the world files
			ExtensionSetFilter extensionFilter = new ExtensionSetFilter(BaseImageDirectory.worldExtensionTypes.keySet());
			imageFiles = this.directory.list(extensionFilter);
			for (int imageIndex = 0; imageIndex < imageFiles.length; imageIndex++) {
				String imageFile = imageFiles[imageIndex];
				String imageExtension = getFiletype(imageFile);
				// The extension is lower-cased because the filter matched it ignoring case but the
				// map keys are lower case.
				ArrayList worldFileExtensions = (ArrayList) worldExtensionTypes.get(imageExtension.toLowerCase());
				for (int extensionIndex = 0; extensionIndex < worldFileExtensions.size(); extensionIndex++) {
					// Swaps only the trailing extension, for example "a.tfw" with "tfw" and "tif"
					// gives "a.tif".
					String worldFile = replaceExtension(imageFile, imageExtension, (String) worldFileExtensions.get(extensionIndex));
					// Only readable files are recorded, so unreadable ones never show up as
					// datasets.
					if ((new File(this.directory, worldFile)).canRead())
						this.worldFiles.put(worldFile, imageFile);
				}
			}

			// Now add in the image files that have no world file
			imageFiles = this.directory.list(new ImageTypeFilter());
			for (int imageIndex = 0; imageIndex < imageFiles.length; imageIndex++) {
				if ((new File(this.directory, imageFiles[imageIndex])).canRead())
					this.worldFiles.put(imageFiles[imageIndex], null);
			}

			// Now refresh the refresh time
			this.lastRefreshTime = lastModified;
		}
	}

	/**
	 * Returns the file extension for the specified file name.
	 * @param filename the name of the file.
	 * @return the file extension of the specified filename.
	 */
	public static String getFiletype(String filename) {
		// A name without a dot yields an empty extension, which matches no registered type.
		String retValue = "";
		int index = filename.lastIndexOf('.');
		if (index >= 0)
			retValue = filename.substring(index + 1);
		return retValue;
	}

	// Privates

	private final String replaceExtension(String filename, String oldExtension, String newExtension) {
		// Relies on the name ending in oldExtension; the length is cut from the end without
		// checking the text.
		return new StringBuffer().append(filename.substring(0, filename.length() - oldExtension.length())).append(newExtension)
				.toString();
	}

	// Accessors

	/* (non-Javadoc)
	 * @see com.esri.mo.data.feat.Workspace#size()
	 */
	public int size() {
		return this.worldFiles.size();
	}

	/* (non-Javadoc)
	 * @see com.esri.mo.data.feat.Workspace#getDatasetNames()
	 */
	public String[] getDatasetNames() {
		String[] retValue = new String[this.worldFiles.size()];
		this.worldFiles.keySet().toArray(retValue);
		return retValue;
	}

	/* (non-Javadoc)
	 * @see com.esri.mo.data.feat.Workspace#getDatasets()
	 */
	public Dataset[] getDatasets() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.esri.mo.data.feat.Workspace#getDataset(java.lang.String)
	 */
	public Dataset getDataset(String filename) {
		if (filename == null)
			throw new IllegalArgumentException();
		// get the world file for it.
		String worldFile = (String) this.worldFiles.get(filename);
		// Load the dataset.
		return loadDataset(filename, worldFile);
	}

	// private helper method for loading datasets
	private final ImageClass loadDataset(String filename, String worldFilename) {
		// Concurrent callers can both miss the cache and each create an image object; the later
		// put wins.
		ImageClass retValue = null;

		// first check to see if its in the imageCache
		WeakReference imageFileReference = (WeakReference) this.imageFileCache.get(filename);
		if (imageFileReference != null) {
			// The referent may already have been collected, in which case it is loaded again
			// below.
			retValue = (ImageClass) imageFileReference.get();
		}

		if (retValue == null) {
			// get the full path
			String imageFileString = new File(this.directory, filename).getAbsolutePath();
			String worldFileString = null;
			if (worldFilename != null)
				worldFileString = new File(this.directory, worldFilename).getAbsolutePath();

			// load the dataset.
			try {
				retValue = this.createImageFile(imageFileString, worldFileString);
				// put it into the cache
				imageFileReference = new WeakReference(retValue);
				synchronized (this.imageFileCache) {
					this.imageFileCache.put(filename, imageFileReference);
				}
			} catch (Exception e) {
				// don't keep trying to load the file,
				// remove it from the worldfiles.
				synchronized (this.worldFiles) {
					this.worldFiles.remove(filename);
				}
				// The cause is passed on only as text, so its stack trace is not kept.
				throw new ImageFileOpenException(e.toString());
			}
		}

		return retValue;
	}

	/**
	 * This method must be overridden if the user is implementing a subclass of
	 * BaseImageFile, to create the proper dataset type from this method instead of the default
	 * {@link com.esri.mo.map.img.BaseImageFile}.
	 * @param fullFilePath The path of the directory given in the constructor, plus the file name.
	 * @param fullWorldFilePath The path of the directory given in the constructor, plus the world file name.
	 * @return the newly created image file.
	 * @exception java.io.IOException if the image file cannot be opened.
	 */
	protected BaseImageFile createImageFile(String fullFilePath, String fullWorldFilePath) throws IOException {
		return new BaseImageFile(fullFilePath, fullWorldFilePath);
	}

	/**
	 * Returns the name of the world file corresponding to the name of an image that belongs to this directory. 
	 * Input the name of an image file found in the directory and receive the filename of the world file that 
	 * is assigned to it (or null if no such file exists).
	 * 
	 * @param imageFileName a file name of an image file.
	 * @return the corresponding world file name.
	 */
	public String getWorldFilename(String imageFileName) {
		return (String) this.worldFiles.get(imageFileName);
	}

	// Inner Classes
	private final class ExtensionSetFilter implements FilenameFilter {
		private Set extensions;

		ExtensionSetFilter(Set set) {
			this.extensions = set;
		}

		public boolean accept(File dir, String name) {
			Iterator iterator = this.extensions.iterator();
			String filetype = getFiletype(name);
			boolean retValue = false;
			// Stops at the first case-insensitive match; a null key in the set would make
			// equalsIgnoreCase return false rather than throw.
			while (retValue == false && iterator.hasNext())
				retValue = filetype.equalsIgnoreCase((String) iterator.next());

			return retValue;
		}
	}

	private final class ImageTypeFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			String filetype = getFiletype(name);
			// Reads the list registered under the null key; the default static registrations
			// always create it.
			ArrayList imagetypeList = (ArrayList) worldExtensionTypes.get(null);
			for (int i = 0; i < imagetypeList.size(); i++)
				if (filetype.equalsIgnoreCase((String) imagetypeList.get(i)))
					return true;

			return false;
		}
	}
}
