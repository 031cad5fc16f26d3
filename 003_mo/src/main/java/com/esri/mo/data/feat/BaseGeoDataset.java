/*
 * Dataset that keeps coordinate-system strings and an extent envelope. setExtent stores the result
 * of getEnvelope on its argument and widens any side that is not above zero, so a degenerate
 * extent ends up with positive width and height.
 */
package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.util.FloatingPointCompare;

public class BaseGeoDataset extends BaseDataset implements GeoDataset
{

  private String[]            coordSysInfo;
  private Envelope            extent;

  public void setCoordSysInfo(String[] cosysInfo)
  {
    this.coordSysInfo = cosysInfo;
  }

  public String[] getCoordSysInfo() { return coordSysInfo; }

  public Envelope getExtent() { return extent == null ? null : (Envelope)extent.getEnvelope(); }

  protected void setExtent(Envelope extent)
  {
    // A null argument resets the extent to a fresh Envelope instead of storing null.
    if (extent == null)
    {
      this.extent = new Envelope();
      return;
    }
    this.extent = extent.getEnvelope();
    double dx = this.extent.width;
    double dy = this.extent.height;
    boolean bnotx0 = FloatingPointCompare.gt(dx, 0.0);
    boolean bnoty0 = FloatingPointCompare.gt(dy, 0.0);
    // A flat extent grows its zero side by half the other side in each direction, and a point
    // grows by 1.0 in each direction. For example, width 10 and height 0 give dy2 = 5, so y moves
    // down 5 and height becomes 10.
    if (!bnotx0 || !bnoty0)
    {
      double dx2 = 0.0;
      double dy2 = 0.0;
      if (bnotx0)
        dy2 = dx * 0.5;
      else if (bnoty0)
        dx2 = dy * 0.5;
      else dy2 = dx2 = 1.0;
      this.extent.x -= dx2;
      this.extent.y -= dy2;
      this.extent.width += 2.0 * dx2;
      this.extent.height += 2.0 * dy2;
    }
  }

  public BaseGeoDataset()
  {
    coordSysInfo = null;
    extent = new Envelope();
  }

}
