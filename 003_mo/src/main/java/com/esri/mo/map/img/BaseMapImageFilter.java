package com.esri.mo.map.img;

import com.esri.mo.map.dpy.BaseMapFilter;

/**
 * A map filter that also carries a {@link SubLayerSnapshot}.
 * 
 * @see com.esri.mo.map.img.ImageServer
 */
public class BaseMapImageFilter extends BaseMapFilter {

    /**
     * Null until set; queryTile rejects a null snapshot, so searchDirect with such a filter logs
     * the error and returns an empty cursor.
     */
    private SubLayerSnapshot subLayerSnapshot;

    /**
     * Gets the sub-layer snapshot for this map image filter.
     * @return subLayerSnapshot
     */
    public SubLayerSnapshot getSubLayerSnapshot() {
        return subLayerSnapshot;
    }

    /**
     * Sets the <code>SubLayerSnapshot</code> for this object.
     * @param subLayerSnapshot SubLayerSnapshot
     */
    public void setSubLayerSnapshot(SubLayerSnapshot subLayerSnapshot) {
        this.subLayerSnapshot = subLayerSnapshot;
    }
}
