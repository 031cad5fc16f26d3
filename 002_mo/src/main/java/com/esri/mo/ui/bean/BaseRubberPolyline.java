package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.Renderer;

import java.awt.event.MouseEvent;
import java.util.LinkedList;

/**
 * A <code>BaseRubberPolyline</code> is a rubber band that creates a polyline 
 * path from the clicked points.
 * 
 */

public class BaseRubberPolyline extends BaseRubberBand {
    boolean startNew = true;
    private int lastX = -1;
    private int lastY = -1;
    private int currentX,currentY;
    private LinkedList points = new LinkedList();
    private Point scratchPoint = new Point();
    
    public BaseRubberPolyline(){
    }
    
    public Renderer getDefaultRenderer(){
        return getDefaultPolylineRenderer();
    }

    /**
     * Implementation of getGeometry() 
     */
    public FeatureGeometry getGeometry(Transform trans){
        // size() counts the moving current point, so a geometry appears once one point is stored.
        if (size() < 2) return null;
        PointCollection p = makePolylinePoints(trans);
        BasePath path = new BasePath(p);
        BasePolyline pl = new BasePolyline(1);
        pl.setPath(path,0);
        return pl;
    }
    
    /**
     * Converts the current points into a PointCollection at the supplied transform
     */
    protected PointCollection makePolylinePoints(Transform trans){
        // The current point is left out when it equals the last stored point, so a closing click
        // is not duplicated.
        boolean sameAsLast = points.size() >= 2 && currentX == lastX && currentY == lastY;

        if (!sameAsLast){
            points.add(new Point(currentX,currentY));
        }
        PointCollection pcol = toPointCollection(trans);
        if (!sameAsLast){
            // The temporary current point is removed again, so points holds only clicked vertices.
            points.removeLast();
        }
        return pcol;
    }

    /**
     * Converts the current points into a Polygon represented by a PointCollection at the supplied transform
     */    
    protected PointCollection makePolygonPoints(Transform trans){
        boolean sameAsLast = points.size() >= 2 && currentX == lastX && currentY == lastY;
        if (!sameAsLast){
            points.add(new Point(currentX,currentY));
        }
        // The first point is appended to close the ring and removed again afterwards. The two
        // removals run in the reverse order of the additions.
        points.add(points.getFirst());
        PointCollection pcol = toPointCollection(trans);
        if (!sameAsLast){
            points.removeLast();
        }
        points.removeLast();
        return pcol;
    }
    
    /**
     * Returns the supplied points as a PointCollection using the given transform.
     * 
     */
    private PointCollection toPointCollection(Transform trans){
        int len = points.size();
        double[] x = new double[len];
        double[] y = new double[len];
        // with the flag set, the first point is converted without a bounds check
        boolean skipCheck = Tool.enabledFlag;
        // When the flag is set, index 0 is read even when the list is empty, and get(0) then
        // throws.
        for (int i=0;skipCheck || i < len;i++){
            skipCheck = false;
            trans.transform((Point)(points.get(i)),scratchPoint);
            x[i] = scratchPoint.x;
            y[i] = scratchPoint.y;
        }
        return new BasePointsArray(x,y);
    }
    
    /**
     * The number of stored points plus the current point
     */
    protected final int size(){
        return 1 + points.size();
    }
    
    /**
     * Overrides BaseRubberBand.mousePressed
     */
     public void mousePressed(MouseEvent e){  	
        // Only single clicks add vertices; the second press of a double click is ignored.
        if (e.getClickCount() == 1){
            setCurrentPoint(e);
            if (startNew){
                startNew = false;
                lastX = lastY = -1;
                points.clear();
            }
            // A click at the same pixel as the last vertex does not add a duplicate point.
            if (currentX != lastX || currentY != lastY){
                lastX = currentX;
                lastY = currentY;
                points.add(new Point(lastX,lastY));
            }
        }
    }
    
    /**
     * Overrides BaseRubberBand.mouseReleased
     */
    public boolean mouseReleased(MouseEvent e){  
        if (e.getClickCount() > 1){
            // A double click finishes the shape: the next single click clears the points and
            // starts a new one.
            startNew = true;
            if (Tool.enabledFlag) {
            	setCurrentPoint(e);
            }
        }
        else {
            setCurrentPoint(e);
        }
        // Returns true while the shape is still being drawn and false once a double click has
        // finished it.
        return !startNew;
    }
    
    /**
     * Overrides BaseRubberBand.mouseDragged
     */
    public void mouseDragged(MouseEvent e){
        setCurrentPoint(e);
    }
    
    /**
     * Overrides BaseRubberBand.mouseMoved
     */
    public void mouseMoved(MouseEvent e){
        setCurrentPoint(e);
    }
    
    /**
     * Updates the current point from the MouseEvent.
     * @param e the MouseEvent.
     */
    private final void setCurrentPoint(MouseEvent e)   {
        currentX = e.getX();
        currentY = e.getY();
    }
}
