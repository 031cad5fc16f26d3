/*
 * Receives feature selection events: selected and cleared.
 */
package com.esri.mo.map.dpy;

import java.util.EventListener;

public abstract interface FeatureSelectionListener extends EventListener {
    public abstract void selected(FeatureSelectionEvent event);

    public abstract void cleared(FeatureSelectionEvent event);
}
