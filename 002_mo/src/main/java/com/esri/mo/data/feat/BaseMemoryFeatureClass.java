package com.esri.mo.data.feat;

import com.esri.mo.map.mem.MemoryFeatureClass;

/**
 * A <code>BaseMemoryFeatureClass</code> is a <code>MemoryFeatureClass</code>
 * that is constructed from a feature type and a <code>Fields</code> object.
 */
public class BaseMemoryFeatureClass extends MemoryFeatureClass  {
	
	/**
	 * Constructs a <code>BaseMemoryFeatureClass</code> given a <code>Fields</code> object. 
	 *  
	 *@param featureType The type of features to be stored in this feature class 
	 *@param fields The fields that comprise this feature class
	 */
	public BaseMemoryFeatureClass(int featureType, Fields fields) {
		// The feature type and fields are passed through unchanged to MemoryFeatureClass.
		super(featureType, fields);
	}		
}
