/*
 * Gives empty bodies for both FeatureSelectionListener methods, so a subclass overrides only what
 * it needs.
 */
package com.esri.mo.map.dpy;

public class FeatureSelectionAdapter implements FeatureSelectionListener {
    public void selected(FeatureSelectionEvent event) {
    }

    public void cleared(FeatureSelectionEvent event) {
    }
}
