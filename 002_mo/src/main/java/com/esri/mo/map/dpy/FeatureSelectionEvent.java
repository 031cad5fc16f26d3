/*
 * Reports that a layer's features were selected or cleared.
 */
package com.esri.mo.map.dpy;

import java.util.EventObject;

public class FeatureSelectionEvent extends EventObject {
    private int eventType;
    public static final int FEATURESELECTED = 0;
    public static final int FEATURECLEARED = 1;

    public FeatureSelectionEvent(Layer layer, int eventType) {
        super(layer);
        this.eventType = eventType;
    }

    public Layer getLayer() {
        // The source is always the Layer given to the constructor, so this cast holds.
        return (Layer) getSource();
    }

    public int getID() {
        return this.eventType;
    }
}
