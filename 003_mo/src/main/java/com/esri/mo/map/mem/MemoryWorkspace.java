/*
 * Workspace view over a memory layer source. Dataset lookups and listings read the source's
 * feature map at call time, so they reflect classes added later. Both arrays come back in the
 * map's sorted name order and are freshly built on each call.
 */
package com.esri.mo.map.mem;

import com.esri.mo.data.feat.Dataset;
import com.esri.mo.data.feat.Workspace;

import java.util.Collection;
import java.util.Set;
import java.util.TreeMap;

final class MemoryWorkspace implements Workspace {

    private final MemoryLayerSource source;
    private String name;

    public Dataset getDataset(String name) {
        return source.getFeatureClass(name);
    }

    public Dataset[] getDatasets() {

        TreeMap featureMap = MemoryLayerSource.getFeatureMap(source);
        Collection featureCollection = featureMap.values();
        Dataset datasets[] = new MemoryFeatureClass[featureCollection.size()];
        featureCollection.toArray(datasets);
        return datasets;
    }

    public String[] getDatasetNames() {
        TreeMap featureMap = MemoryLayerSource.getFeatureMap(source);
        Set keySet = featureMap.keySet();
        String names[] = new String[keySet.size()];
        keySet.toArray(names);
        return names;
    }

    public String getName() {
        return name;
    }

    MemoryWorkspace(MemoryLayerSource source, WorkspaceHint hint) {
        this(source);
    }

    private MemoryWorkspace(MemoryLayerSource source) {
        this.source = source;
        // Each workspace draws a new name from the shared counter in the layer source class.
        name = MemoryLayerSource.createName();
    }
}
