package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;

/**
 * Render task for the feature pass: the area is cleared to the background and every layer is
 * drawn again. Its name carries the manager's render ID.
 */
class FeatureRenderTask extends RenderTask {
    private final BaseDisplayManager manager;

    public String getName() {
        return "RenderFeature" + BaseDisplayManager.getRenderId(manager);
    }

    /**
     * The area is cleared after the base reset, so the layers are drawn on the background.
     */
    void reset() {
        super.reset();
        displayArea.clear();
    }

    /**
     * A pass that ran to its end with an area to draw into leaves a whole picture of its area,
     * which later passes may draw over from a single layer up.
     */
    void onFinish() {
        if (!isCancelled() && displayArea != null) {
            BaseDisplayManager.featuresRendered(manager, getExtent());
        }
    }

    FeatureRenderTask(BaseDisplayManager manager, Display display, Layer layer, Envelope extent, int drawPhase) {
        super(manager, display, layer, extent, drawPhase);
        this.manager = manager;
    }
}
