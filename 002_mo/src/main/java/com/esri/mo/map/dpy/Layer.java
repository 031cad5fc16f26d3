/*
 * Declares a map layer drawn into a DisplayArea in separate phases: features, selection and
 * labels. Each phase keeps its own redraw tag. A layer has a name, an id, visibility, a parent
 * group, a layerset and a LayerInfo. It can be limited to a range of scales, carry extensions
 * keyed by string id, and report its capabilities, extent and map-tip text.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;

import java.awt.Dimension;

public abstract interface Layer {
    /**
     * Phase codes passed as drawPhase to draw and to the redraw-tag methods.
     */
    public static final int DRAW_FEATURE = 0;
    public static final int DRAW_SELECT = 1;
    public static final int DRAW_LABEL = 2;
    /**
     * Redraw tags, ordered from nothing to a full redraw.
     */
    public static final int REDRAW_NONE = 0;
    public static final int REDRAW_PARTIAL = 1;
    public static final int REDRAW_FULL = 2;
    public static final double DEFAULT_MINSCALE = 0.0D;
    /**
     * Equal to Double.MAX_VALUE, so a layer with default scales has no upper limit; together with
     * a minimum of zero, the defaults span every scale.
     */
    public static final double DEFAULT_MAXSCALE = 1.79769313486231570E+308D;

    /**
     * Both draw methods can be interrupted through InterruptedException; drawWithinScale is the
     * scale-checked form.
     */
    public abstract void draw(DisplayArea displayArea, int drawPhase) throws InterruptedException;

    public abstract void drawWithinScale(DisplayArea displayArea, int drawPhase) throws InterruptedException;

    public abstract void setLayerSource(LayerSource layerSource);

    public abstract LayerSource getLayerSource();

    public abstract void setVisible(boolean visible);

    public abstract boolean isVisible();

    public abstract void setParent(GroupLayer parent);

    public abstract GroupLayer getParent();

    public abstract Layerset getLayerset();

    public abstract LayerInfo getLayerInfo();

    public abstract void setLayerInfo(LayerInfo info);

    public abstract String getName();

    public abstract void setName(String name);

    public abstract int getNeedsRedraw(int drawPhase);

    public abstract void setNeedsRedraw(int drawPhase, int needsRedrawTag);

    /**
     * Sets one tag without naming a phase, unlike the two-argument form.
     */
    public abstract void setNeedsRedraw(int needsRedrawTag);

    public abstract String getMapTipText(Envelope env);

    public abstract Envelope getExtent();

    public abstract void setMaximumScale(double maxScale);

    public abstract double getMaximumScale();

    public abstract void setMinimumScale(double minScale);

    public abstract double getMinimumScale();

    public abstract void clearScales();

    public abstract boolean isOutOfScaleRange(double scale);

    public abstract boolean isShown();

    public abstract boolean hasExtension(String extensionID);

    public abstract String[] getExtensionIDs();

    public abstract LayerExtension getExtension(String extensionID);

    public abstract void setExtension(LayerExtension extension);

    public abstract void removeExtension(String extensionID);

    public abstract double getMapScale();

    public abstract Dimension getMapSize();

    public abstract LayerCapabilities getCapabilities();

    public abstract String getId();

    public abstract void setId(String id);
}
