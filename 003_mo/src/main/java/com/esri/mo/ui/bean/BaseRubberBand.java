/*
 * Base class for the rubber-band shapes drawn while the user drags. Subclasses supply the shape
 * through getGeometry. paint renders a RubberBandFeature for this band through the current
 * renderer under a shared display transform, then restores the previous transform. Unless
 * setRenderer is called, the renderer is created lazily from getDefaultRenderer. That default is
 * the polygon style: a red-edged, pink-filled polygon symbol grouped with a cyan line renderer.
 * The mouse handlers here do nothing, and mouseReleased returns true.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.BaseDisplayTransform;
import com.esri.mo.cs.geom.BaseTransform;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.AoFillStyle;
import com.esri.mo.map.draw.AoLineStyle;
import com.esri.mo.map.draw.BaseGroupRenderer;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.GroupRenderer;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.draw.SimpleRenderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;

public abstract class BaseRubberBand implements RubberBand {

    /**
     * Shared transform built once for all bands; its affine form is cached in displayAffine so
     * each paint reuses it.
     */
    private static final Transform displayTransform = new BaseDisplayTransform(1D, 0, 0);
    /**
     * This must stay declared after displayTransform, because static fields initialize in textual
     * order. getDisplayTransform would otherwise return null here and class initialization would
     * fail.
     */
    private static final AffineTransform displayAffine = getDisplayTransform().toAffine();
    /**
     * Shared empty rectangle that getBounds returns when the subclass gives no geometry.
     */
    private static final Rectangle EMPTY_BOUNDS = new Rectangle();
    private static final Transform identityTransform = new BaseTransform(1D, 0, 0);
    /**
     * Feature built around this band; paint hands it to the renderer.
     */
    private RubberBandFeature feature = new RubberBandFeature(this, null);
    private Renderer renderer;

    /**
     * Groups the two renderers, adding renderer1 first and renderer2 second, with multi-pass
     * turned off.
     */
    private GroupRenderer combineRenderers(Renderer renderer1, Renderer renderer2) {
        BaseGroupRenderer grpRenderer = new BaseGroupRenderer();
        grpRenderer.addRenderer(renderer1);
        grpRenderer.addRenderer(renderer2);
        grpRenderer.setMultiPass(false);
        return grpRenderer;
    }
    public abstract FeatureGeometry getGeometry(Transform paramTransform);
    /**
     * Line renderer in the given colour using line style 1 from AoLineStyle.
     */
    private SimpleRenderer lineRenderer(Color theColor) {
        BaseSimpleRenderer render = new BaseSimpleRenderer();
        SimpleLineSymbol lineSymbol = new SimpleLineSymbol();
        lineSymbol.setLineColor(theColor);
        lineSymbol.setStroke(AoLineStyle.getStroke(1));
        render.setSymbol(lineSymbol);
        return render;
    }
    /**
     * Marker renderer; width and astyle go straight to the symbol's width and type.
     */
    private SimpleRenderer markerRenderer(Color theColor, double width, int astyle) {
        BaseSimpleRenderer render = new BaseSimpleRenderer();
        SimpleMarkerSymbol symbol = new SimpleMarkerSymbol();
        symbol.setSymbolColor(theColor);
        symbol.setWidth(width);
        symbol.setType(astyle);
        render.setSymbol(symbol);
        return render;
    }
    public Renderer getDefaultPolygonRenderer() {
        //fill symbol
        BaseSimpleRenderer bsRenderer = new BaseSimpleRenderer();
        SimplePolygonSymbol polygonSymbol = new SimplePolygonSymbol();
        polygonSymbol.setLineColor(Color.red);
        polygonSymbol.setPaint(AoFillStyle.getPaint(8, Color.pink));
        bsRenderer.setSymbol(polygonSymbol);
        //outline symbol
        SimpleRenderer sRenderer = lineRenderer(Color.cyan);
        return combineRenderers(bsRenderer, sRenderer);
    }
    public Renderer getDefaultPolylineRenderer() {
        BaseSimpleRenderer bsRenderer = new BaseSimpleRenderer();
        SimpleLineSymbol lineSymbol = new SimpleLineSymbol();
        lineSymbol.setLineColor(Color.red);
        bsRenderer.setSymbol(lineSymbol);
        SimpleRenderer sRenderer = lineRenderer(Color.cyan);
        return combineRenderers(bsRenderer, sRenderer);
    }
    /**
     * Groups a 12-wide cyan marker of type 3 with a 6-wide red marker of type 0; neither the
     * polygon nor the line default is involved.
     */
    public Renderer getDefaultPointRenderer() {
        //large cyan marker
        SimpleRenderer sRenderer = markerRenderer(Color.cyan, 12D, 3);
        //small red marker
        SimpleRenderer sRenderer2 = markerRenderer(Color.red, 6D, 0);
        GroupRenderer gRenderer = combineRenderers(sRenderer, sRenderer2);
        return gRenderer;
    }
    /**
     * Every band uses the polygon style unless a subclass overrides this method or setRenderer is
     * called.
     */
    public Renderer getDefaultRenderer() {
        return getDefaultPolygonRenderer();
    }
    static final Transform getDisplayTransform() {
        return displayTransform;
    }
    public Rectangle getBounds() {
        // Geometry is taken through the identity transform, and the envelope is then grown by 2 on
        // every side. For example, an envelope at (10,10) of size 20 by 5 gives a rectangle at
        // (8,8) of size 24 by 9.
        FeatureGeometry shape = getGeometry(identityTransform);
        if(shape == null)
            return EMPTY_BOUNDS;
        Rectangle r = shape.getEnvelope().toRectangle();
        r.grow(2, 2);
        return r;
    }
    public void paint(Graphics g) {
        // This returns early only if getDefaultRenderer gives null, since setRenderer rejects
        // null.
        if(getRenderer() == null)
            return;
        Graphics2D g2 = (Graphics2D)g;
        // Saving and restoring the transform keeps the display affine from carrying over into
        // later painting on the same Graphics.
        AffineTransform saveTransform = g2.getTransform();
        g2.transform(displayAffine);
        try {
            getRenderer().drawFeature(g2, feature, 0);
        } 
        catch(java.lang.InterruptedException e) {
        }
        // Reached after a normal draw or an interrupted one, so the saved transform is restored in
        // both cases.
        g2.setTransform(saveTransform);
    }
    /**
     * Lazy creation, so a subclass override of getDefaultRenderer is used on first paint.
     */
    public Renderer getRenderer() {
        if(renderer == null)
            renderer = getDefaultRenderer();
        return renderer;
    }
    public void setRenderer(Renderer aRenderer) {
        // Rejecting null means paint always has a renderer once one has been set.
        if(aRenderer == null)
            throw new IllegalArgumentException();
        renderer = aRenderer;
    }
    /**
     * The default mouse handlers ignore input; subclasses override the ones they need.
     */
    public void mouseDragged(MouseEvent mouseevent) {
    }
    public void mouseMoved(MouseEvent mouseevent) {
    }
    public void mousePressed(MouseEvent mouseevent) {
    }
    /**
     * Returns true by default; BaseRubberEnvelope returns false instead.
     */
    public boolean mouseReleased(MouseEvent mouseevent) {
        return true;
    }

}
