package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseMapDataset;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.util.IteratorCursor;
import com.esri.mo.util.MessageCentre;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Use this class to wrap a {@link com.esri.mo.map.img.BaseImageDirectory} 
 * as a read-only catalog so that it can be used with a {@link com.esri.mo.map.img.BaseImageLayer}.<br/><br/>
 * 
 * Searching the catalog returns the results of searching every image file in the wrapped directory, 
 * and its extent is the union of their extents.
 *
 * @see com.esri.mo.map.img.BaseImageDirectory
 */
public class BaseImageDirectoryCatalog extends BaseMapDataset implements ImageCatalog {

	/**
	 * The name prefix of this BaseImageDirectoryCatalog.
	 */
	public static final String CatalogPrefix = "*ImageDirectory";

	private BaseImageDirectory directory;

	/**
	 * Constructs a new BaseImageDirectoryCatalog with the specified BaseImageDirectory and assigns a preferred name to it.
	 * @param directory the directory to assign to the catalog.
	 * @exception IllegalArgumentException if the directory is not provided.
	 */
	public BaseImageDirectoryCatalog(BaseImageDirectory directory) throws IOException {
		if (directory == null)
			throw new IllegalArgumentException();
		this.directory = directory;

		// The name is always the fixed prefix, so every catalog has the same name regardless of
		// directory.
		this.setName(this.getPreferredName());
	}

	/**
	 * Returns the preferred name (static) of the BaseImageDirectoryCatalog. This can be used when creating a BaseImageLayer that uses a BaseImageDirectoryCatalog.
	 * @return the preferred name of the catalog.
	 */
	public String getPreferredName() {
		return BaseImageDirectoryCatalog.CatalogPrefix;
	}

	/* (non-Javadoc)
	 * @see com.esri.mo.data.feat.Dataset#search(com.esri.mo.data.feat.QueryFilter)
	 */
	public Cursor search(QueryFilter query) {
		LinkedList list = new LinkedList();
		try {
			// Refreshing first means the search covers files added since the last scan.
			this.directory.refresh();
			String[] fileNames = this.directory.getDatasetNames();
			for (int i = 0; i < fileNames.length; i++) {
				// A file that fails to open throws here and ends the whole loop; later files are
				// skipped.
				BaseImageFile imgfile = (BaseImageFile) this.directory.getDataset(fileNames[i]);
				Cursor imgFileCursor = imgfile.search(query);
				while (imgFileCursor.hasMore()) {
					list.add(imgFileCursor.next());
				}
				imgFileCursor.dispose();
			}
		} catch (Exception ex) {
			// Errors are logged, not thrown, so callers get the results collected before the
			// failure.
			MessageCentre.get().log(this, ex);
		}
		// be resilient; return what you do have.
		return new IteratorCursor(list.iterator());
	}

	/* (non-Javadoc)
	 * @see com.esri.mo.data.feat.Dataset#getExtent()
	 */
	public Envelope getExtent() {
		Envelope env = null;
		try {
			this.directory.refresh();
			String[] fileNames = this.directory.getDatasetNames();
			// With no files env stays null, so callers must handle a null extent.
			if (fileNames.length > 0) {
				for (int i = 0; i < fileNames.length; i++) {
					try {
						ImageClass ic = (ImageClass) this.directory.getDataset(fileNames[i]);
						if (env == null) {
							// getEnvelope is taken from the first image and then grown in place by
							// later images.
							env = ic.getExtent().getEnvelope();
						} else {
							env.add(ic.getExtent());
						}
					} catch (Exception ex) {
						// A single unreadable image is logged and skipped so the union still
						// covers the others.
						MessageCentre.get().log(this, ex);
					}
				}
			}
		} catch (Exception e) {
			MessageCentre.get().log(this, e);
		}
		return env;
	}

}
