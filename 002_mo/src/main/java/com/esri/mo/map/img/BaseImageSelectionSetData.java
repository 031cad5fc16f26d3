/*
 * Describes one selection on a layer: its query filter, renderers for selection, buffer and
 * highlight, buffer distance and units, and a target layer. Identity is the data ID alone, because
 * toString returns it and compareTo compares it with the other object's string form, so an
 * instance stored in a BaseImageSelectionSet is keyed by that ID.
 */
package com.esri.mo.map.img;

import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.draw.Renderer;

public class BaseImageSelectionSetData implements Comparable {

    QueryFilter selectionFilter;

    Renderer selectionRenderer;
    Renderer bufferRenderer;
    Renderer highlightRenderer;

    double bufferDistance;
    String bufferUnits;

    Layer layer;
    Layer targetLayer;

    String dataID;

    boolean dirty;

    public BaseImageSelectionSetData(Layer layer, String dataID) {
        this.layer = layer;
        this.dataID = dataID;
    }

    public String getDataID() {
        return dataID;
    }

    public QueryFilter getSelectionFilter() {
        return selectionFilter;
    }

    public void setSelectionFilter(QueryFilter qf) {
        selectionFilter = qf;
    }

    public void setSelectionRenderer(Renderer selectionRenderer) {
        this.selectionRenderer = selectionRenderer;
    }

    public Renderer getSelectionRenderer() {
        return selectionRenderer;
    }

    public void setBufferRenderer(Renderer bufferRenderer) {
        this.bufferRenderer = bufferRenderer;
    }

    public Renderer getBufferRenderer() {
        return bufferRenderer;
    }

    public double getBufferDistance() {
        return bufferDistance;
    }

    public void setBufferDistance(double bufferDistance) {
        this.bufferDistance = bufferDistance;
    }

    public String getBufferUnits() {
        return bufferUnits;
    }

    public void setBufferUnits(String bufferUnits) {
        this.bufferUnits = bufferUnits;
    }

    public void setTargetLayer(Layer targetLayer) {
        this.targetLayer = targetLayer;
    }

    public Layer getTargetLayer() {
        return targetLayer;
    }

    /**
     * Needs both a buffer renderer and units; the distance is not checked, so a distance of 0
     * still counts as a buffer.
     */
    public boolean hasBuffer() {
        return bufferRenderer != null && bufferUnits != null;
    }

    /**
     * Accepts any object, so a plain String "a1" and another data whose ID is "a1" both compare as
     * 0; a null ID or argument throws NullPointerException.
     */
    public int compareTo(Object o) {
        return dataID.compareTo(o.toString());
    }

    public String toString() {
        return dataID;
    }
}
