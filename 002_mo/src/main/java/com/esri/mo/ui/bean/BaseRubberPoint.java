/*
 * Captures one pixel position from mouse press, drag and release and turns it into a one-point
 * multipoint in world coordinates. Each mouse handler overwrites the stored pixel position.
 * getGeometry reads that position on every call, maps it through the supplied transform and wraps
 * it, drawn with the default point renderer.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.Renderer;

import java.awt.event.MouseEvent;

/**
 * A RubberPoint is a base class for creating a point in world coordinates 
 * from a point in pixel coordinates.
 */
public class BaseRubberPoint extends BaseRubberBand {
    private int pointX,pointY;
    /**
     * Scratch points and one-element arrays are reused on every getGeometry call, so each call
     * overwrites them.
     */
    private Point pixelPoint = new Point();
    private Point worldPoint = new Point();
    private double[] xs = new double[1];
    private double[] ys = new double[1];
    
    public BaseRubberPoint(){
    }
    
    /**
     * Overrides the polygon default so the band draws as a marker.
     */
    public Renderer getDefaultRenderer(){
        return getDefaultPointRenderer();
    }
    
    /**
     * Implementation of RubberBand.getGeometry
     */
    public FeatureGeometry getGeometry(Transform trans){
        pixelPoint.x = pointX;
        pixelPoint.y = pointY;
        trans.transform(pixelPoint,worldPoint);
        xs[0] = worldPoint.x;
        ys[0] = worldPoint.y;
        return new BaseMultiPoint(new BasePointsArray(xs,ys));
    }
    
    /**
     * Overrides BaseRubberBand.mousePressed
     */
    public void mousePressed(MouseEvent e){
       pointX = e.getX();
       pointY = e.getY();
    }
    
    /**
     * Overrides BaseRubberBand.mouseReleased
     */
    public boolean mouseReleased(MouseEvent e){
        // Records the release position through mouseDragged before returning.
        mouseDragged(e);
        return false;
    }
    
    /**
     * Overrides BaseRubberBand.mouseDragged
     */
    public void mouseDragged(MouseEvent e){
        pointX = e.getX();
        pointY = e.getY();
    }
}
