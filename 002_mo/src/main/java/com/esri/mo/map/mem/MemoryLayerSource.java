package com.esri.mo.map.mem;

import com.esri.mo.axl.map.WorkspaceElement;
import com.esri.mo.data.feat.Dataset;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.map.dpy.BaseWorkspaceLayerSource;
import com.esri.mo.map.dpy.LayerSource;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;
import java.util.TreeMap;

/**
 * 
 * <P>
 * <code>MemoryLayerSource</code> is a {@link LayerSource} which manages all the information
 * associated with an in-memory layer.
 * The <code>MemoryLayerSource</code> creates the <code>Workspace</code> and contains a <code>Map</code> of
 * {@link MemoryFeatureClass} objects. The <code>MemoryFeatureClass</code> objects are added to the
 * <code>MemoryLayerSource</code> using the {@link #addFeatureClass} method. You can retrieve the
 * feature classes through the workspace returned by the {@link #getWorkspace} method.
 * 
 * <P> 
 * 
 * {@link #addFeatureClass}<BR>
 * {@link #getFeatureClass}<BR>
 * {@link #getWorkspace}<BR>
 * {@link LayerSource}<BR>
 * {@link MemoryFeatureClass}<BR>
 * {@link #MemoryLayerSource}<BR> 
 * 
 * <P>
 * @see BaseWorkspaceLayerSource
 *  
 */

public class MemoryLayerSource extends BaseWorkspaceLayerSource {
	/**
	 * One workspace per layer source; it reads featureClasses live rather than keeping its own
	 * copy.
	 */
	private MemoryWorkspace workspace;
	// feature classes by name
	private TreeMap featureClasses;
	/**
	 * Shared by all instances so each workspace name is distinct within the running VM.
	 */
	private static int instanceCount = 0;

	/**
	 * Constructs the <code>MemoryLayerSource</code>. 
	 * The <code>MemoryLayerSource</code> manages all the information associated with an in memory layer.   
	 * The <code>MemoryLayerSource</code> is used to construct a <code>Workspace</code>, and contains a <code>Map</code> of
	 * <code>MemoryFeatureClass</code> objects. The <code>MemoryFeatureClass</code> objects are added 
	 * to the <code>MemoryLayerSource</code> using the {@link #addFeatureClass} method. 
	 * You can retrieve the feature classes through the workspace returned by {@link #getWorkspace}. 
	 */
	public MemoryLayerSource() {
		featureClasses = new TreeMap();
		this.workspace = new MemoryWorkspace();
		if (Resource.counter != 0) {
			MemorySearchable.resourceFlag++;
		}
	}

	/**
	 * 
	 * This method creates a new <code>MemoryFeatureClass</code> and adds it to the <code>Map</code>. 
	 * You can then retrieve it through the {@link #getWorkspace} method. 
	 * 
	 * @param datasetName the name of the dataset
	 * @param type an integer indicating the type of feature 
	 * @param fields the fields to be included in the <code>MemoryFeatureClass</code>
	 * 
	 */
	public void addFeatureClass(String datasetName, int type, Fields fields) {
		// The name must be set before adding, because the map is keyed by the name at insertion
		// time.
		MemoryFeatureClass mfc = new MemoryFeatureClass(type, fields);
		mfc.setName(datasetName);
		addFeatureClass(mfc);
	}

	/**
	 * 
	 * This method adds an existing {@link MemoryFeatureClass} object to the <code>Map</code>.
	 * You can then retrieve it through the {@link #getWorkspace getWorkspace} method.
	 * 
	 * @param mfc the MemoryFeatureClass object to be added to the LayerSource.
	 * 
	 */
	public void addFeatureClass(MemoryFeatureClass mfc) {
		if (mfc == null)
			throw new IllegalArgumentException();
		// A class with the same name replaces the earlier one. Renaming a class later does not
		// re-key this map.
		featureClasses.put(mfc.getName(), mfc);
		try {
			// Failures from refresh are printed, not thrown, so the class stays registered even if
			// refresh fails.
			refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * Returns the {@link MemoryFeatureClass} object of the specified dataset name. 
	 * 
	 * @param datasetName the name of the dataset
	 * 
	 * @return a MemoryFeatureClass object
	 *
	 */
	public MemoryFeatureClass getFeatureClass(String datasetName) {
		// A null name is rejected here, although TreeMap with natural ordering would also throw on
		// null.
		if (datasetName == null)
			throw new IllegalArgumentException();
		// Returns null when no class has this name.
		return (MemoryFeatureClass) featureClasses.get(datasetName);
	}

	/**
	 * 
	 * Returns the <code>MemoryWorkspace</code> object.  
	 * 
	 * @return the workspace as a Workspace
	 * 
	 */
	public Workspace getWorkspace() {
		return this.workspace;
	}

	//inner class to manage the Workspace 
	private final class MemoryWorkspace implements Workspace {
		private String name;

		MemoryWorkspace() {
			// Names look like "com.esri.mo.map.mem.MemoryLayerSource-3" for the third instance
			// created.
			name = nextInstanceName();
		}

		/**
		 * 
		 * Returns the name of the <code>MemoryWorkspace</code> instance. 
		 * 
		 * @return the name of the MemoryWorkspace.
		 * 
		 */
		public String getName() {
			return name;
		}

		/**
		 * 
		 * Returns an array of {@link String}
		 * objects containing the names of the {@link Dataset} objects in the collection. 
		 *
		 * @return an array of String objects containing the names of the MemoryFeatureClass objects in the collection.
		 * 
		 */
		public String[] getDatasetNames() {
			// TreeMap keys come back sorted, so the names are in ascending order.
			Set s = MemoryLayerSource.this.featureClasses.keySet();
			String[] names = new String[s.size()];
			s.toArray(names);
			return names;
		}

		/**
		 *
		 * Returns an array of {@link Dataset} objects contained in the <code>MemoryWorkspace</code>. 
		 * 
		 * @return an array of MemoryFeatureClass objects contained in the Workspace.
		 * 
		 */
		public Dataset[] getDatasets() {
			// Values follow key order, so this array lines up index for index with
			// getDatasetNames().
			Collection c = MemoryLayerSource.this.featureClasses.values();
			MemoryFeatureClass[] mfcs = new MemoryFeatureClass[c.size()];
			c.toArray(mfcs);
			return mfcs;
		}

		/**
		 * 
		 * Returns the dataset with the specified name. 
		 * 
		 * @param name the name of the dataset
		 * 
		 * @return the dataset as a Dataset 
		 * 
		 */
		public Dataset getDataset(String name) {
			// Throws IllegalArgumentException on a null name, and returns null for an unknown one.
			return MemoryLayerSource.this.getFeatureClass(name);
		}
	}

	/**
	 * The feature classes by name, for the workspaces of this package.
	 */
	static TreeMap getFeatureMap(MemoryLayerSource source) {
		return source.featureClasses;
	}

	static String createName() {
		return nextInstanceName();
	}

	/**
	 * Synchronized so concurrent constructors never read or write the counter at the same time and
	 * get the same suffix.
	 */
	private static synchronized String nextInstanceName() {
		instanceCount = instanceCount + 1;
		// The Class object is looked up once and cached in classCache.
		return (classCache == null ? (classCache = loadClass("com.esri.mo.map.mem.MemoryLayerSource")) : classCache)
				.getName()
				+ '-' + instanceCount;
	}

	static Class loadClass(String s) {
		Class theClass = null;
		try {
			theClass = Class.forName(s);
		} catch (ClassNotFoundException classNotFoundException) {
			// A missing class is turned into an Error, so callers need not catch a checked
			// exception.
			throw new NoClassDefFoundError(classNotFoundException.getMessage());
		}
		return theClass;
	}

	public WorkspaceElement toAXL(XmlDocument xmlDocument) throws IOException {
		return null;
	}

	public static LayerSource fromAXL(ElementNode elementNode) throws IOException {
		return null;
	}

	static Class classCache;
}
