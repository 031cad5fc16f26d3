package com.esri.mo.map.mem;

import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Fields;

/**
 * 
 * <P>
 * <code>MemoryFeatureClass</code> is a type of <code>MemorySearchable</code> whose features are kept in memory.
 * Features can be added and removed.
 * A <code>MemoryFeatureClass</code> can be created and held by a {@link MemoryLayerSource} object.
 * 
 * <P>
 * 
 * {@link #addFeature}<BR>
 * {@link #removeFeature}<BR>
 * {@link MemoryLayerSource}<BR>
 * {@link MemorySearchable}<BR>
 * 
 */

public class MemoryFeatureClass extends MemorySearchable {

	/**
	 * The feature type and fields are fixed here; only the name can change after construction.
	 */
	public MemoryFeatureClass(int type, Fields fields) {
		this.setFeatureType(type);
		this.setFields(fields);
	}

	/*
	 * Allows changing the name of a feature class after creating it.
	 */
	public void setName(String name) {
		// Widens the inherited setter to public so a MemoryLayerSource can name the class after
		// creating it.
		super.setName(name);
	}

	/**
	 * 
	 * <P>
	 * The addFeature() method adds a feature to the <code>MemoryFeatureClass</code> object. 
	 * 
	 * @param f the feature to be added to the <code>MemoryFeatureClass</code> object
	 *  
	 * <P>
	 * 
	 * {@link #removeFeature}<BR>
	 * 
	 */
	public void addFeature(Feature f) {
		// Indexes the feature spatially and by its DataID, and grows the extent to cover it.
		this.addData(f);
	}

	/**
	 * 
	 * <P>
	 * Removes a feature from the <code>MemoryFeatureClass</code>.
	 * 
	 * @param f the feature to be removed from the <code>MemoryFeatureClass</code> object
	 * 
	 * <P>
	 * 
	 * {@link #addFeature}<BR>
	 * 
	 */
	public void removeFeature(Feature f) {
		// Removal goes by the feature's DataID, so any feature with the same id is removed; an
		// unknown id does nothing.
		this.removeData(f);
	}

	/**
	 * 
	 * Removes a feature from the <code>MemoryFeatureClass</code> with the specified Id.
	 * 
	 * @param id the <code>Id</code> of the feature you wish to remove
	 */
	public synchronized void removeFeatureId(DataID id) {
		// Synchronized like removeDataId, so removal cannot interleave with a concurrent addData.
		this.removeDataId(id);
	}

}
