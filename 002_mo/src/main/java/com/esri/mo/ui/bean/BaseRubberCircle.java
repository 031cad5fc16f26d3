package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.Transform;

import java.awt.event.MouseEvent;

/**
 * The <code>BaseRubberCircle</code> is a rubber band that creates a circle.
 *
 */
public class BaseRubberCircle extends BaseRubberBand {
    private int centerX,centerY;
    private int currentX,currentY;
    private Point pixelPoint = new Point();
    private Point worldPoint = new Point();
    /**
     * There are 181 slots: 180 sampled points plus a closing copy of the first.
     */
    private double[] xs = new double[181];
    private double[] ys = new double[181];
     
    public BaseRubberCircle(){
    }
    
    /**
     * Implementation of RubberBand.getGeometry
     */
    public FeatureGeometry getGeometry(Transform trans){
        // The radius is in pixels, so the points are made in pixel space and then mapped through
        // trans.
        double radius = computeRadius();
        // two degrees in radians: 180 steps make a full circle
        double delta = 0.03490658503988659;
        for (int i = 0; i < 180; i++) {
            double angle = delta * i;
            pixelPoint.x = centerX + radius * Math.cos(angle);
            pixelPoint.y = centerY + radius * Math.sin(angle);
            trans.transform(pixelPoint,worldPoint);
            xs[i] = worldPoint.x;
            ys[i] = worldPoint.y;
        }
        // The closing vertex repeats the first point so the ring is closed.
        xs[180] = xs[0];
        ys[180] = ys[0];
        // xs and ys are reused on each call, so the geometry may share these arrays with the next
        // call.
        BasePointsArray pa = new BasePointsArray(xs,ys);
        BaseRing ring = new BaseRing(pa);
        BasePolygon poly = new BasePolygon(1);
        poly.setExteriorRing(ring,0);
        return poly;
    }
    
    /**
     * Overrides BaseRubberBand.mousePressed
     */
    public void mousePressed(MouseEvent e){
       // The current point starts at the centre, so the radius is 0 until the mouse is dragged.
       currentX = centerX = e.getX();
       currentY = centerY = e.getY();
    }
    
    /**
     * Overrides BaseRubberBand.mouseReleased
     */
    public boolean mouseReleased(MouseEvent e){
        mouseDragged(e);
        return false;
    }
    
    /**
     * Overrides BaseRubberBand.mouseDragged
     */    
    public void mouseDragged(MouseEvent e){
        currentX = e.getX();
        currentY = e.getY();
    }
    
    /**
     * Returns the center of the circle for this Rubber band.
     */
    public Point getCenter(Transform trans){
        Point pixPnt = new Point(centerX,centerY);
        Point worldPnt = new Point();
        trans.transform(pixPnt,worldPnt);
        return worldPnt;
    }
    
    /**
     * Returns the radius in world units for this circle
     */
    public double getRadius(Transform trans){
        // The pixel radius is converted with the transform's distance. For example, 30 px at 2
        // world units per px gives 60.
        return trans.distance(computeRadius());
    }
    
    /**
     * Private method to compute the pixel distance between the center and the current point
     */
    private final double computeRadius(){
        int dx = (currentX - centerX);
        int dy = (currentY - centerY);
        // The result is the pixel distance; for example, dx=3 and dy=4 give 5.
        return Math.sqrt(dx * dx + dy * dy);
    }
}
