package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.Renderer;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * <CODE>RubberBand</CODE> is an interface used to create new Rubber band types.
 *
 * <P><STRONG>NOTE:</STRONG>This is an internal Bean interface.</P>
 *
 */
public interface RubberBand {
    /**
     * The transform maps pixel coordinates to world coordinates for the returned geometry.
     */
    public FeatureGeometry getGeometry(Transform transform);
    
    /**
     * The tool grows these bounds before repainting, so they need only cover the drawn shape.
     */
    public Rectangle getBounds();
    
    public void paint(Graphics g);
    
    public void mousePressed(MouseEvent me);
    
    /**
     * Returning true keeps the band active for more input; false ends the operation and fires the
     * action.
     */
    public boolean mouseReleased(MouseEvent me);
    
    public void mouseMoved(MouseEvent me);
    
    public void mouseDragged(MouseEvent me);
    
   /**
    * The renderer controls how the band is drawn.
    */
   public void setRenderer(Renderer renderer);
   
   public Renderer getRenderer();
    
    
}
