package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;

import java.awt.Dimension;

/**
 * Base contract for map layers: visibility, scale range, redraw state and extensions keyed by
 * string ID.
 */
public abstract interface Layer {
    /**
     * DRAW_* and REDRAW_* share the values 0 to 2, so an int alone does not show which set it is
     * from.
     */
    public static final int DRAW_FEATURE = 0;
    public static final int DRAW_SELECT = 1;
    public static final int DRAW_LABEL = 2;
    public static final int REDRAW_NONE = 0;
    public static final int REDRAW_PARTIAL = 1;
    public static final int REDRAW_FULL = 2;
    /**
     * The defaults, 0 and Double.MAX_VALUE, cover every scale.
     */
    public static final double DEFAULT_MINSCALE = 0.0D;
    public static final double DEFAULT_MAXSCALE = 1.79769313486231570E+308D;

    public abstract void draw(DisplayArea paramDisplayArea, int paramInt) throws InterruptedException;

    public abstract void drawWithinScale(DisplayArea paramDisplayArea, int paramInt) throws InterruptedException;

    public abstract void setLayerSource(LayerSource paramLayerSource);

    public abstract LayerSource getLayerSource();

    public abstract void setVisible(boolean paramBoolean);

    public abstract boolean isVisible();

    public abstract void setParent(GroupLayer paramGroupLayer);

    public abstract GroupLayer getParent();

    public abstract Layerset getLayerset();

    public abstract LayerInfo getLayerInfo();

    public abstract void setLayerInfo(LayerInfo paramLayerInfo);

    public abstract String getName();

    public abstract void setName(String paramString);

    public abstract int getNeedsRedraw(int paramInt);

    public abstract void setNeedsRedraw(int paramInt1, int paramInt2);

    public abstract void setNeedsRedraw(int paramInt);

    public abstract String getMapTipText(Envelope paramEnvelope);

    public abstract Envelope getExtent();

    public abstract void setMaximumScale(double paramDouble);

    public abstract double getMaximumScale();

    public abstract void setMinimumScale(double paramDouble);

    public abstract double getMinimumScale();

    public abstract void clearScales();

    public abstract boolean isOutOfScaleRange(double paramDouble);

    public abstract boolean isShown();

    public abstract boolean hasExtension(String paramString);

    public abstract String[] getExtensionIDs();

    public abstract LayerExtension getExtension(String paramString);

    public abstract void setExtension(LayerExtension paramLayerExtension);

    public abstract void removeExtension(String paramString);

    public abstract double getMapScale();

    public abstract Dimension getMapSize();

    public abstract LayerCapabilities getCapabilities();

    public abstract String getId();

    public abstract void setId(String paramString);
}
