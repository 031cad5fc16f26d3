package com.esri.mo.map.draw;

import com.esri.mo.data.feat.Feature;

/**
 * An interface that helps with the creation of symbology charts/legends.
 */
public interface LegendInfo {

  /**
   * Returns the feature to draw in the legend swatch at this index. Renderer.drawSwatch receives
   * it as its feature argument.
   */
  public Feature getLegendSwatchFeature(int index);

  /**
   * A more customized subtitle to the legend that can highlight certain piece
   * of the information.
   * 
   * @return The subtitle for the legend.
   */

  public String getLegendSubtitle();

  /**
   * The number of displayable mappings between data attributes and symbol
   * attributes.
   * 
   * @return The number of elements grouping feature symbols.
   */
  public int getLegendClassCount();

  /**
   * A class of the renderer that implements a value and symbol pair.
   * 
   * @param index
   *          The index for the class.
   * @return The legend object for the index.
   */
  public LegendClass getLegendClass(int index);

}
