package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.draw.Renderer;

public interface FeatureGraphicsLayer extends GraphicsLayer {
    /**
     * Takes separate renderers for normal and selected drawing, and returns a SelectionSet.
     */
    public SelectionSet addFeatures(SelectableLayer layer, SelectionSet selectionSet, Renderer renderer, Renderer selectionRenderer);

    public SelectionSet findElements(SelectableLayer layer);
}
