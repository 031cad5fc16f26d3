/*
 * Spatial-index node wrapping one spatial item, with the node's envelope taken from the item when
 * the node is built.
 */
package com.esri.mo.map.mem;

import com.esri.mo.data.feat.Spatial;
import com.esri.mo.data.spatialindex.SpatialNode;

final class SpatialEntry extends SpatialNode {

    private final MemorySearchable searchable;
    Spatial spatial;

    SpatialEntry(MemorySearchable searchable, Spatial spatial) {
        super(spatial.getEnvelope());
        this.searchable = searchable;
        this.spatial = spatial;
    }
}
