package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;

import java.awt.event.MouseEvent;

/**
 * A <code>BaseRubberEnvelope</code> provides methods for creating
 * a rectangular Envelope in pixel coordinates that is transformed into a FeatureGeometry object
 * in world coordinates.  
 */
public class BaseRubberEnvelope extends BaseRubberBand {
    private int anchorX,anchorY;
    private int dragX,dragY;
    private Envelope env = new Envelope();
    
    public BaseRubberEnvelope() {
    }
    
    /**
     * Implementation of RubberBand.getGeometry
     */
    public FeatureGeometry getGeometry(Transform trans){
        // Using min and abs makes a valid rectangle whatever direction the drag goes, so the width
        // and height are never negative.
        env.setRect(Math.min(dragX,anchorX), Math.min(dragY,anchorY),Math.abs(dragX - anchorX),Math.abs(dragY - anchorY));
        return trans.transform(env);
        
    }
    
    /**
     * Overrides BaseRubberBand.mousePressed
     */
    public void mousePressed(MouseEvent e){
        // The anchor stays fixed for the rest of the drag; only dragX and dragY follow the mouse.
        dragX = anchorX = e.getX();
        dragY = anchorY = e.getY();
    }
    
    /**
     * Overrides BaseRubberBand.mouseReleased
     */
    public boolean mouseReleased(MouseEvent e){
        // The release position becomes the final corner; returning false ends the rubber band.
        mouseDragged(e);
        return false;
    }
    
    /**
     * Overrides BaseRubberBand.mouseDragged
     */
    public void mouseDragged(MouseEvent e){
        dragX = e.getX();
        dragY = e.getY();
    }
}
