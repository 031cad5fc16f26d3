package com.esri.mo.map.draw;

import com.esri.mo.data.feat.Feature;

/**
 * Extended methods for a <code>Renderer</code> subclass that can
 * provide specialized parameters for a Legend layout.
 */
public interface LegendInfo {
    
    /**
    * Extended methods that can be implemented to provide additional values for legend layouts.
    * @return String instance used as a subtitle for the legend.
    */
    public String getLegendSubtitle();
    
    /**
    * Returns the number of items defined by the renderer that will be used to draw a legend.
    * @return number of legend items.
    */
    public int getLegendClassCount();
    
    /**
    * Returns a LegendClass instance.
    * @param i the zero-based index of the LegendClass to get.
    * @return LegendClass instance
    */
   public LegendClass getLegendClass(int i);
   
   /**
    * Creates a replacement Feature that will be used for drawing the swatch for a legend item.
    * @param i the zero-based index of the legend item to draw.
    * @return Feature instance that can substitute for the original Feature.
    */
   public Feature getLegendSwatchFeature(int i);
   
}
