package com.esri.mo.file.shp;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.ShapeWorkspaceElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.axl.map.WorkspaceElement;
import com.esri.mo.data.feat.Dataset;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.map.dpy.BaseLayerSource;
import com.esri.mo.map.dpy.BaseWorkspaceLayerSource;
import com.esri.mo.map.dpy.LayerSource;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A layer source for the *.shp files inside a folder
 */
public class ShapefileFolder extends BaseWorkspaceLayerSource {

    private File directory;
    private String path;
    private FolderWorkspace workspace = new FolderWorkspace();

    /**
     * Hide constructor.
     */
    private ShapefileFolder() {}

    /**
     * Get or create a LayerSource for the given (shapefile) directory name.
     * 
     * @param path the name of a directory on disk.
     * 
     * @exception IllegalArgumentException if the argument is null.
     * @exception IOException if the path is not an existing directory.
     */
    public static ShapefileFolder getLayerSource(String path) throws IOException {
        // A null path is rejected before any File is built.
        if (path == null)
            throw new IllegalArgumentException();
        File directory = new File(path);
        if (directory.exists() && directory.isDirectory()) {
            // Layer sources are shared per directory, so repeated calls for the same directory
            // return the same folder.
            ShapefileFolder folder = (ShapefileFolder)BaseLayerSource.findLayerSource(directory);
            if (folder == null) {
                folder = new ShapefileFolder();
                folder.setConnection(directory);
                BaseLayerSource.insertLayerSource(folder);
            }

            // refresh the folder; errors are ignored
            try {
                // Refresh failures are swallowed so that a folder can still be returned for an
                // existing directory.
                folder.refresh();
            } catch (IOException e) {
            }
            return folder;
        }
        // The exception message is only the path that was not an existing directory.
        throw new IOException(path);
    }

    /**
     * Stores the directory connection and keeps its path with a trailing
     * separator.
     * 
     * @param connection the directory of this folder.
     */
    protected void setConnection(Object connection) {
        super.setConnection(connection);
        directory = (File)connection;
        // The stored path always ends with a separator so dataset names can be appended directly,
        // while getPath returns the directory path as given.
        path = getPath();
        if (!path.endsWith(File.separator))
            path = new StringBuffer().append(path).append(File.separator).toString();
    }

    /**
     * Returns the path of this folder.
     */
    public String getPath() {
        return directory.getPath();
    }

    /**
     * Returns the workspace for this layer source.
     */
    public Workspace getWorkspace() {
        return workspace;
    }

    /**
     * Converts this folder to a new shape workspace element with a unique
     * name and the folder's directory.
     * 
     * @param document for creating the xml objects.
     * 
     * @return a shape workspace element.
     * 
     * @exception IllegalArgumentException if the argument is null.
     * @exception IncompleteDictionaryException if the element cannot be created.
     * 
     * @see #fromAXL(com.sun.xml.tree.ElementNode)
     */
    public WorkspaceElement toAXL(XmlDocument document) throws IOException {
        if (document == null)
            throw new IllegalArgumentException();
        ShapeWorkspaceElement shapeWorkspaceElement = (ShapeWorkspaceElement)document.createElement("SHAPEWORKSPACE");
        if (shapeWorkspaceElement == null)
            throw new IncompleteDictionaryException();
        else {
            // Each call gives a fresh name, so two conversions of the same folder yield
            // differently named elements.
            shapeWorkspaceElement.setName(new StringBuffer().append("shp_ws-").append(Util.getNextUniqueId()).toString());
            shapeWorkspaceElement.setDirectory(getPath());
            return shapeWorkspaceElement;
        }
    }

    /**
     * Get or create a LayerSource for the directory of the given shape
     * workspace element.
     * 
     * @param shapeWorkspaceElement an element that describes an existing
     *        shapefile directory from which to get the LayerSource.
     * 
     * @exception IllegalArgumentException if the argument is not an instance of
     *            ShapeWorkspaceElement.
     * @exception IOException if the directory does not exist.
     * 
     * @see #toAXL(com.sun.xml.tree.XmlDocument)
     */
    public static LayerSource fromAXL(ElementNode shapeWorkspaceElement) throws IOException {
        // A null argument also fails instanceof and so gives IllegalArgumentException.
        if (false == shapeWorkspaceElement instanceof ShapeWorkspaceElement)
            throw new IllegalArgumentException();
        else
            return getLayerSource(((ShapeWorkspaceElement)shapeWorkspaceElement).getDirectory());
    }

    final class FolderWorkspace implements Workspace {

        FolderWorkspace() {}

        public String getName() {
            return directory.getName();
        }

        public String[] getDatasetNames() {
            // Matching is case-insensitive, so "A.SHP" and "a.shp" both count as datasets.
            String[] names = directory.list(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return new File(dir, name).getName().toLowerCase().endsWith(".shp");
                }
            });
            // Returns null, not an empty array, when the directory has no .shp file or cannot be
            // listed.
            if (names != null && names.length > 0) {
                // Names are sorted ignoring case; nulls, if any, sort first.
                Arrays.sort(names, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        if (o1 == null) {
                            return o2 == null ? 0 : -1;
                        } else if (o2 == null) {
                            return 1;
                        } else {
                            return ((String)o1).toLowerCase().compareTo(((String)o2).toLowerCase());
                        }
                    }
                });
                return names;
            }
            return null;
        }

        public Dataset[] getDatasets() {
            String[] names = getDatasetNames();
            if (names == null) {
                return new Dataset[0];
            }
            ArrayList datasets = new ArrayList(names.length);
            for (int i = 0; i < names.length; i++) {
                // Removes the last four characters, the ".shp" extension, whatever its case.
                Dataset dataset = getDataset(names[i].substring(0, names[i].length() - 4)); //to remove extension
                // Datasets that fail to open are left out, so the result can be shorter than the
                // name list.
                if (dataset != null) {
                    datasets.add(dataset);
                }
            }
            return (Dataset[])datasets.toArray(new Dataset[datasets.size()]);
        }

        public Dataset getDataset(String datasetName) {
            try {
                ShapefileReader shpReader = new ShapefileReader(this, path, datasetName);
                // Only the first feature class of each shapefile is used.
                return shpReader.getFeatureClasses()[0];
            } catch (Exception e) {
                // Any failure is logged and reported as null rather than thrown.
                MessageCentre.get().log(this, e);
                return null;
            }
        }
    }
}
