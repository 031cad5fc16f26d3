package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.BaseSpatialFilter;

/**
 * BaseMapFilter extends BaseSpatialFilter and provides basic MapFilter functionality. The 
 * BaseMapFilter is typically not used alone, but is available for extension for a custom 
 * MapFilter.
 *
 */
public class BaseMapFilter extends BaseSpatialFilter
  implements MapFilter
{

  /**
   * Returns scale based on the display's inverse transform.
   *
   * @return
   */
  public double getScale()
  {
    // setDisplayArea must be called first; with no DisplayArea this throws a NullPointerException.
    return displayArea.getInverseTransform().getScale();
  }

  /**
   * Returns the DisplayArea.
   *
   * @return
   */
  public DisplayArea getDisplayArea()
  {
    return displayArea;
  }

  /**
   * Sets the DisplayArea for this MapFilter.
   *
   * @param area
   */
  public void setDisplayArea(DisplayArea area)
  {
    displayArea = area;
  }

  private DisplayArea displayArea;

}
