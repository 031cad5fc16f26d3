package com.esri.mo.map.draw;

import com.esri.mo.map.dpy.DisplayArea;

/**
 * <p>Use ScaleDependentRenderer to specify a <code>Renderer</code> for a specified scale range.
 */
public interface ScaleDependentRenderer extends Renderer
{    
    /**
     * Scale dependent renderings will only be used if the scale falls within the bounds of the range.
     */
    public void setRange(double minimumScale, double maximumScale);
    
    /**
     * Sets the minimum scale for which this renderer should be used.
     */
    public void setMinimumScale(double minimumScale);
    
    /**
     * Sets the maximum scale for which this renderer should be used.
     */
    public void setMaximumScale(double maximumScale);
    
    /**
     * Returns the minimum scale for which this renderer shall be used.
     */
    public double getMinimumScale();    
     
    /**
     * Returns the maximum scale for which this renderer shall be used.
     */
    public double getMaximumScale();
    
    
    /**
     * Returns whether the given scale lies within this renderer's range.
     */    
    public boolean inRange( double scale );
    
    /**
     * Returns whether the scale of the given display lies within this renderer's range.
     */    
    public boolean inRange(DisplayArea display);
    
    /**
     * Sets the renderer used within the scale range.
     */
    public void setRenderer(Renderer renderer);
    
    /**
     * Returns the renderer used within the scale range.
     */
    public Renderer getRenderer();
}
