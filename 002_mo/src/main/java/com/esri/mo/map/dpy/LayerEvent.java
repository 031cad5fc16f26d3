/*
 * Reports that a layer was added, moved or removed.
 */
package com.esri.mo.map.dpy;

import java.util.EventObject;

public class LayerEvent extends EventObject {
    /**
     * Package-visible, and set to the same layer as the event source.
     */
    Layer layer;
    private int eventType;
    public static final int ADD = 0;
    public static final int MOVE = 1;
    public static final int REMOVE = 2;

    public LayerEvent(Layer layer, int eventType) {
        super(layer);
        this.layer = layer;
        this.eventType = eventType;
    }

    public Layer getLayer() {
        return this.layer;
    }

    public int getID() {
        return this.eventType;
    }
}
