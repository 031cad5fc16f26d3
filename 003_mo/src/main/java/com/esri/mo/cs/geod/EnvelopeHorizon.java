/*
 * A horizon made of one rectangle. clip drops geometry whose envelope is disjoint from the
 * rectangle, returns geometry lying inside it unchanged, and clips everything else. inside tests
 * one point.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;

public class EnvelopeHorizon extends Envelope implements Horizon
{
  public int size()
  {
    return 1;
  }

  public FeatureGeometry clip(FeatureGeometry geometry, int stage)
  {
    Envelope envelope = geometry.getEnvelopeByRef();
    // null means nothing remains after clipping.
    if (envelope.clem_disjointEnvelope(this)) return null;
    else if (envelope.clem_insideEnvelope(this)) return geometry;
    else return geometry.clip(this);
  }

  public boolean inside(double lng, double lat)
  { return !clem_disjointPoint( lng, lat ); }

  public EnvelopeHorizon(double west, double right, double top, double bottom)
  {
    // Passes west, top, right − west and bottom − top, so the arguments (-180, 180, 90, -90)
    // become -180, 90, 360 and -180.
    super(west, top, right - west, bottom - top);
  }
}
