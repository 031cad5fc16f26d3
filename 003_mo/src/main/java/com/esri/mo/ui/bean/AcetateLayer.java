/*
 * Swing component that paints one optional layer on top of a map by holding it in its own private
 * layerset named Acetate. Painting prepares an AcetateDisplayArea with the component's Graphics2D.
 * It then traverses the layerset three times with one LayerDrawVisitor, setting draw flags 0, 2
 * and 1 in that order. setMap copies the map's display manager into the private layerset, and it
 * reads the map's layerset, so the map must not be null.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.map.dpy.BaseLayerset;
import com.esri.mo.util.MessageCentre;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class AcetateLayer extends JComponent {

    private LayerDrawVisitor acetateRenderer;
    private BaseLayerset layerset;
    private Map map;
    private com.esri.mo.map.dpy.Layer layer;
    private AcetateDisplayArea painter = new AcetateDisplayArea(this, null);
    static final Map getMap(AcetateLayer arg0) {
        return arg0.map;
    }
    static final AcetateDisplayArea getPainter(AcetateLayer arg0) {
        return arg0.painter;
    }
    private void drawPass(int mode) throws AcetateLayerException {
        this.acetateRenderer.setDrawFlags(mode);
        this.layerset.traverse(this.acetateRenderer, true);
    }
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // With no layer set, only the superclass painting runs.
        if(this.layer != null) {
            try {
                this.painter.prepare(((Graphics2D)g));
                // The three passes reuse one visitor, and each pass resets its flags before
                // traversing, so the pass order 0, 2, 1 decides what is drawn over what.
                drawPass(0);
                drawPass(2);
                drawPass(1);
            } 
            catch(AcetateLayerException e) {
            }
        }
    }
    public com.esri.mo.map.dpy.Layer getLayer() {
        return this.layer;
    }
    void setMap(Map theMap) {
        map = theMap;
        this.layerset.setDisplayManager(map.getLayerset().getDisplayManager());
    }
    /**
     * Any previous layer is removed first. A failed removal is logged, and the new layer is still
     * installed. Passing null just clears the layer.
     */
    public void setLayer(com.esri.mo.map.dpy.Layer aLayer) {
        if(this.layer != null) {
            try {
                this.layerset.removeLayer(this.layer);
            } 
            catch(Exception exception) {
                MessageCentre.get().log(this, exception);
            }
        }
        this.layer = aLayer;
        if(aLayer == null)
            return;
        this.layerset.addLayer(aLayer);        
    }
    public AcetateLayer(com.esri.mo.map.dpy.Layer lyr) {
        this();
        setLayer(lyr);
        // Only a non-null layer is made visible here; the no-argument constructor leaves the layer
        // unset.
        if(lyr != null) {
            this.layer.setVisible(true);
        }
    }
    public AcetateLayer() {
        this.layerset = new BaseLayerset();
        this.layerset.setVisible(true);
        this.layerset.setName("Acetate");
        this.acetateRenderer = new LayerDrawVisitor(this, null);
    }

}
