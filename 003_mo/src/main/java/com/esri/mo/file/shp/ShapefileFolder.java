/*
 * Exposes a directory of shapefiles as a layer source whose workspace is a ShapefileListing.
 * getLayerSource checks the directory, reuses a layer source already registered for it or creates,
 * connects and registers a new one, then refreshes it. setConnection stores the directory and a
 * path prefix that the package-level static accessors return. toAXL and fromAXL turn the folder
 * into, or rebuild it from, a SHAPEWORKSPACE element that holds the directory path.
 */
package com.esri.mo.file.shp;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.ShapeWorkspaceElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.axl.map.WorkspaceElement;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.map.dpy.BaseLayerSource;
import com.esri.mo.map.dpy.BaseWorkspaceLayerSource;
import com.esri.mo.map.dpy.LayerSource;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.File;
import java.io.IOException;

public class ShapefileFolder extends BaseWorkspaceLayerSource {
    
    /**
     * Ends with File.separator once connected, so a file name can be appended straight to it.
     */
    private String pathPrefix;

    private File directory;
    
    /**
     * Built during construction with this folder, before setConnection sets the directory.
     */
    private ShapefileListing workspace=new ShapefileListing(this);

    static String getPathPrefix(ShapefileFolder folder) {
        return folder.pathPrefix;
    }

    static File getDirectory(ShapefileFolder folder) {
        return folder.directory;
    }

    /**
     * Rebuilds through getLayerSource, so an element naming an already registered directory
     * returns that same source.
     */
    public static LayerSource fromAXL(ElementNode _updateFrom) throws IOException {
        if (false == (_updateFrom instanceof ShapeWorkspaceElement))
            throw new IllegalArgumentException();
        ShapeWorkspaceElement axl = (ShapeWorkspaceElement) _updateFrom;
        String dir = axl.getDirectory();
        return getLayerSource(dir);
    }
    
    public WorkspaceElement toAXL(XmlDocument _xmlDoc) throws IOException {
        if (_xmlDoc == null)
            throw new IllegalArgumentException();
        // A null element means the document cannot create SHAPEWORKSPACE, reported as
        // IncompleteDictionaryException.
        ShapeWorkspaceElement retValue = (ShapeWorkspaceElement)_xmlDoc.createElement("SHAPEWORKSPACE");
        if (retValue == null)
            throw new IncompleteDictionaryException();
        // The unique id suffix keeps the names of several workspace elements in one document
        // distinct.
        retValue.setName("shp_ws-" + Util.getNextUniqueId());
        retValue.setDirectory(this.getPath());
        return retValue;
    }

    /**
     * Get the underlying shapefile workspace
     */
    public Workspace getWorkspace() {
        return workspace;
    }
    
    /**
     * Get the path name of this folder
     */
    public String getPath() {
        return directory.getPath();
    }
    
    protected void setConnection(Object _o) {
        super.setConnection(_o);
        directory=(File)_o;
        pathPrefix=getPath();
        // For example "/data/shp" becomes "/data/shp/" on Unix, while "/data/shp/" is kept
        // unchanged.
        if (!pathPrefix.endsWith(File.separator))
            pathPrefix=pathPrefix.concat(File.separator);
    }

    /**
     * Private, so instances come only from getLayerSource.
     */
    private ShapefileFolder() {
        super();
    }

    /**
     * Construct a ShapefileFolder for a folder on disk.
     *
     * @exception IOException Thrown when the folder does not exist.
     */
    public static ShapefileFolder getLayerSource(String _dir) throws IOException {
        if (_dir==null)
            throw new IllegalArgumentException();
        File d=new File(_dir);
        if (!d.exists() || !d.isDirectory())
            throw new IOException(_dir);
        ShapefileFolder lsrc=(ShapefileFolder)BaseLayerSource.findLayerSource(d);
        if (lsrc==null) {
            lsrc=new ShapefileFolder();
            lsrc.setConnection(d);
            BaseLayerSource.insertLayerSource(lsrc);
        }
        // The refresh runs for both new and reused sources; an IOException is swallowed, so the
        // caller still gets the source.
        try {
            lsrc.refresh();
        } catch (IOException ioe) {
            // a failed refresh is ignored
        }
        return lsrc;
    }

}
