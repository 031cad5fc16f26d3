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
 * Implementation of {@link com.esri.mo.map.dpy.LayerSource} to handle image directories.
 * 
 * @see com.esri.mo.map.dpy.Layer
 */
public class BaseImageDirectoryLayerSource extends BaseLayerSource {

    private BaseImageDirectory directory;

    /**
     * Filled lazily by getLayerSource; its name forms the first part of every connection key.
     */
    static Class layerSourceClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static BaseImageDirectoryLayerSource fromAXL(ElementNode rootNode)
    throws IOException
    {
        if (!(rootNode instanceof ImageWorkspaceElement))
            throw new IllegalArgumentException();
        ImageWorkspaceElement ws = (ImageWorkspaceElement)rootNode;
        try {
            return getLayerSource(ws.getDirectory());
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from getting the layer source is reported as
            // FileNotFoundException carrying the directory path.
            throw new FileNotFoundException(ws.getDirectory());
        }
    }

    public WorkspaceElement toAXL(XmlDocument doc)
    throws IOException
    {
        if (doc == null)
            throw new IllegalArgumentException();
        // The cast assumes the document creates an ImageWorkspaceElement for IMAGEWORKSPACE; a
        // null element means the dictionary lacks it.
        ImageWorkspaceElement ws = (ImageWorkspaceElement)doc.createElement("IMAGEWORKSPACE");
        if (ws == null)
            throw new IncompleteDictionaryException();

        ws.setDirectory(getPath());
        // Each call takes a new unique id, so two calls produce elements with different names.
        ws.setName("jai_ws-" + Util.getNextUniqueId());
        return ws;
    }

    /**
     * Obtains the <code>Layer</code> for this layer source.
     * @param name name of the dataset
     * @param index index of a dataset
     * @return layer
     */
    public Layer getLayer(String name, int index) {
        // When index 0 holds an image catalog, a request by its preferred name, compared ignoring
        // case, is redirected to the info's own name, matching how createLayer names catalog
        // layers.
        if (this.size() > 0)    {
            LayerInfo layerInfo = this.getLayerInfo(0);
            if (layerInfo.getDataset() instanceof ImageCatalog)  {
                if (((ImageCatalog)layerInfo.getDataset()).getPreferredName().equalsIgnoreCase(name))
                    name = layerInfo.getName();
                            
            }
        }
        return super.getLayer(name, index);
    }

    /**
     * Creates a new <code>Layer</code> based on specified <code>LayerInfo</code>.
     * @param layerInfo source of the layer
     * @return layer
     */
    protected Layer createLayer(LayerInfo layerInfo) {
        if (layerInfo == null)
            throw new IllegalArgumentException();
        ImageClass fc = (ImageClass)layerInfo.getDataset();
        com.esri.mo.map.dpy.Layer layer = new BaseImageLayer(fc);
        if (fc instanceof ImageCatalog)
            layer.setName(((ImageCatalog)fc).getPreferredName());
        return layer;
    }

    /**
     * Refreshes the image directory source contents.
     * @exception IOException if the directory could not be read
     */
    public void refresh() throws IOException {
        // Old infos are cleared first; an empty directory returns early, leaving no layers and the
        // previous full extent.
        clearLayerInfo();
        directory.refresh();
        if (directory.size() <= 0)
            return;
        String[] cnames = directory.getDatasetNames();

        // With more than one dataset, a catalog over the whole directory comes first.
        if (cnames.length > 1) {
            // Added before the datasets so that getLayer finds the catalog at index 0.
            BaseImageDirectoryCatalog ic = new BaseImageDirectoryCatalog(directory);
            addLayerInfo(new BaseLayerInfo(ic));
        }

        for (int i = 0; i < cnames.length; ++i) {
            try {
                ImageClass dset = (ImageClass)directory.getDataset(cnames[i]);
                addLayerInfo(new BaseLayerInfo(dset));
            }
            catch (Exception e) {
                // A dataset that fails to load is logged and skipped; the remaining datasets are
                // still added.
                MessageCentre.get().log(this, e);
            }
        }
        // Computed only after every layer info is added, so it covers the catalog and all
        // datasets.
        setFullExtent(calcFullExtent());
    }

    /**
     * Obtains the directory path.
     * @return path
     */
    public String getPath() {
        return directory.getPath();
    }

    private BaseImageDirectoryLayerSource (String directoryPath) throws IOException
    {
        directory = new BaseImageDirectory(directoryPath);
        // Contents are read during construction, so an unreadable directory fails here with
        // IOException.
        refresh();
    }

    /**
     * Obtains the image directory layer source for the given path.
     * @param directoryPath path to the dataset
     * @return layerSource
     * @exception IOException if the directory could not be read
     */
    public static BaseImageDirectoryLayerSource getLayerSource(String directoryPath)
    throws IOException
    {
        StringBuffer connBuf = new StringBuffer();
        if (layerSourceClass == null)
            layerSourceClass = classForName("com.esri.mo.map.img.BaseImageDirectoryLayerSource");
        // For example "/data/img" gives
        // "com.esri.mo.map.img.BaseImageDirectoryLayerSource:/data/img"; the path is used as
        // given, so different spellings of one directory give separate sources.
        String conn = connBuf.append(layerSourceClass.getName()).append(":").append(directoryPath).toString();
        BaseImageDirectoryLayerSource layerSource = (BaseImageDirectoryLayerSource)BaseLayerSource.findLayerSource(conn);
        // One source is shared per connection key; only a new source is built, given its key and
        // registered.
        if (layerSource == null) {
            layerSource = new BaseImageDirectoryLayerSource(directoryPath);
            layerSource.setConnection(conn);

            BaseLayerSource.insertLayerSource(layerSource);
        }
        return layerSource;
    }
}
