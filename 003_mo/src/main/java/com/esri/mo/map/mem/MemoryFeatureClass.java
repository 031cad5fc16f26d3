/*
 * Feature-typed front for the in-memory searchable. Adding and removing features go through the
 * data methods that update the id map, spatial index and extent together. The constructor fixes
 * the feature type and fields.
 */
package com.esri.mo.map.mem;

import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Fields;

public class MemoryFeatureClass extends MemorySearchable {

    public synchronized void removeFeatureId(DataID id) {
        removeDataId(id);
    }

    public void removeFeature(Feature feature) {
        removeData(feature);
    }

    public void addFeature(Feature feature) {
        addData(feature);
    }

    public void setName(String name) {
        super.setName(name);
    }

    public MemoryFeatureClass(int type, Fields fields) {
        setFeatureType(type);
        setFields(fields);
    }
}
