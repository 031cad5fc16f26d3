package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.DataAdapter;
import com.esri.mo.data.feat.DataEvent;

/**
 * Listens to the dataset of a BaseDatasetLayer and marks the layer for
 * redrawing when its data changes.
 */
final class LayerDataListener extends DataAdapter {

    private final BaseDatasetLayer layer;

    /**
     * Handles the grouped data events thrown by the associated data. Marks the
     * layer for redraw with state 1 if it is opaque, otherwise with state 2.
     */
    public void grouped(DataEvent e) {
        // Grouped events ask for state 1 only when the layer is opaque; new data always asks for
        // state 2.
        layer.setNeedsRedraw(layer.isOpaque() ? Layer.REDRAW_PARTIAL : Layer.REDRAW_FULL);
    }

    /**
     * Handles new data in the associated dataset. Marks the layer for redraw
     * with state 2.
     */
    public void newData(DataEvent e) {
        layer.setNeedsRedraw(Layer.REDRAW_FULL);
    }

    LayerDataListener(BaseDatasetLayer l) {
        layer = l;
    }

}
