package com.esri.mo.map.img;

import com.esri.mo.axl.map.ImageWorkspaceElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.Util;
import com.esri.mo.axl.map.WorkspaceElement;
import com.esri.mo.map.dpy.BaseLayerInfo;
import com.esri.mo.map.dpy.BaseLayerSource;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerInfo;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * This class wraps a {@link com.esri.mo.map.img.BaseImageDirectory} so that 
 * each image file in the workspace can be displayed on a map. When the directory holds more than one image, 
 * a {@link com.esri.mo.map.img.BaseImageDirectoryCatalog} covering all of them is offered as well. See 
 * {@link com.esri.mo.map.img.BaseImageDirectory} for more information.
 *
 * @see com.esri.mo.map.img.BaseImageDirectory
 */
public class BaseImageDirectoryLayerSource extends BaseLayerSource {

	private BaseImageDirectory directory;

	/**
	 * Opens a BaseImageDirectoryLayerSource from the specified image file directory path,
	 * reusing an already opened one for the same path.
	 * See the {@link com.esri.mo.map.img.BaseImageDirectory} 
	 * class for details related to available image file formats and georeference files for each image.
	 * @param imageFileDir a path to an image directory.
	 * @return a BaseImageDirectoryLayerSource.
	 * @exception java.io.IOException if reading the directory contents fails.
	 */
	public static BaseImageDirectoryLayerSource getLayerSource(String imageFileDir) throws IOException {
		// The connection string is the class name, a colon and the path as given, so differently
		// spelled paths to one directory make separate sources.
		String connectionString = new StringBuffer().append(
				(layerSourceClass == null ? (layerSourceClass = loadClass("com.esri.mo.map.img.BaseImageDirectoryLayerSource"))
						: layerSourceClass).getName()).append(":").append(imageFileDir).toString();
		// Reuses a source already registered under the same connection string instead of scanning
		// the directory again.
		BaseImageDirectoryLayerSource retValue = (BaseImageDirectoryLayerSource) findLayerSource(connectionString);

		if (retValue == null) {
			retValue = new BaseImageDirectoryLayerSource(imageFileDir);
			// The connection is set before insertion so later lookups by this string find the new
			// source.
			retValue.setConnection(connectionString);
			insertLayerSource(retValue);
		}

		return retValue;
	}

	// private constructor
	private BaseImageDirectoryLayerSource(String imageFileDir) throws IOException {
		this.directory = new BaseImageDirectory(imageFileDir);
		this.refresh();
	}

	/**
	 * Gets the directory path from which this BaseImageDirectoryLayerSource was opened.
	 * @return the path of the image file directory.
	 */
	public String getPath() {
		return this.directory.getPath();
	}

	/* (non-Javadoc)
	 * @see com.esri.mo.map.dpy.BaseLayerSource#refresh()
	 */
	public void refresh() throws IOException {
		// first remove all children
		this.clearLayerInfo();

		this.directory.refresh();
		if (this.directory.size() > 0) {
			String[] imageNames = this.directory.getDatasetNames();

			// add the catalog
			if (imageNames.length > 1) {
				BaseImageDirectoryCatalog catalog = new BaseImageDirectoryCatalog(this.directory);
				this.addLayerInfo(new BaseLayerInfo(catalog));
			}

			// now add each image file
			for (int i = 0; i < imageNames.length; i++) {
				try {
					ImageClass ic = (ImageClass) this.directory.getDataset(imageNames[i]);
					this.addLayerInfo(new BaseLayerInfo(ic));
				} catch (Exception e) {
					MessageCentre.get().log(this, e);
				}

			}

			// Runs only when images exist, so an empty directory keeps its previous full extent.
			this.setFullExtent(this.calcFullExtent());
		}
	}

	/* (non-Javadoc)
	 * @see com.esri.mo.map.dpy.BaseLayerSource#createLayer(com.esri.mo.map.dpy.LayerInfo)
	 */
	protected Layer createLayer(LayerInfo layerInfo) {
		if (layerInfo == null)
			throw new IllegalArgumentException();

		ImageClass dataset = (ImageClass) layerInfo.getDataset();
		BaseImageLayer retValue = new BaseImageLayer(dataset);
		// Catalog layers take the fixed preferred name instead of the dataset name.
		if (dataset instanceof ImageCatalog)
			retValue.setName(((ImageCatalog) dataset).getPreferredName());
		return retValue;
	}

	/* (non-Javadoc)
	 * @see com.esri.mo.map.dpy.BaseLayerSource#getLayer(java.lang.String, int)
	 */
	public Layer getLayer(String layerName, int layerMaxScale) {
		String innerLayerName = layerName;
		if (this.size() > 0) {
			// get the first LayerInfo
			LayerInfo info = this.getLayerInfo(0);
			// it's a catalog?
			if (info.getDataset() instanceof ImageCatalog) {
				// and the catalog's preferred name was requested
				if (((ImageCatalog) info.getDataset()).getPreferredName().equalsIgnoreCase(layerName))
					// use the layer info's name instead
					innerLayerName = info.getName();
			}
		}
		return super.getLayer(innerLayerName, layerMaxScale);
	}

	/* (non-Javadoc)
	 * @see com.esri.mo.map.dpy.BaseLayerSource#toAXL(com.sun.xml.tree.XmlDocument)
	 */
	public WorkspaceElement toAXL(XmlDocument doc) throws IOException {
		if (doc == null)
			throw new IllegalArgumentException();
		ImageWorkspaceElement retValue = (ImageWorkspaceElement) doc.createElement("IMAGEWORKSPACE");
		if (retValue == null) {
			throw new IncompleteDictionaryException();
		}

		retValue.setDirectory(getPath());
		// Each call produces a new unique name, so repeated exports of one source differ in name.
		retValue.setName(new StringBuffer().append("jai_ws-").append(Util.getNextUniqueId()).toString());

		return retValue;
	}

	/**
	 * Converts an AXL element representing an image workspace layer source to a 
	 * BaseImageDirectoryLayerSource object.
	 * @param workspaceElement an AXL element describing the image workspace layer source.
	 * @return a BaseImageDirectoryLayerSource.
	 * @exception java.io.IOException if an I/O error occurs while you are attempting to process.
	 */
	public static BaseImageDirectoryLayerSource fromAXL(ElementNode workspaceElement) throws IOException {
		BaseImageDirectoryLayerSource retValue = null;
		if (workspaceElement instanceof ImageWorkspaceElement) {
			ImageWorkspaceElement element = (ImageWorkspaceElement) workspaceElement;
			try {
				retValue = BaseImageDirectoryLayerSource.getLayerSource(element.getDirectory());
			} catch (IllegalArgumentException e) {
				throw new FileNotFoundException(element.getDirectory());
			}
		} else {
			throw new IllegalArgumentException();
		}

		return retValue;
	}

	/**
	 * For internal use only.
	 * @exclude
	 */
	static Class layerSourceClass;

	/**
	 * A missing class is turned into an Error, since getLayerSource cannot work without it.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
