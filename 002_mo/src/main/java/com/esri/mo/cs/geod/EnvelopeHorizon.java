package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;

public class EnvelopeHorizon extends Envelope implements Horizon {

   public EnvelopeHorizon(double xmin, double xmax,double ymin, double ymax) {
      // Takes min/max pairs, but the super constructor takes origin plus width and height. For
      // example, (-180, 180, -90, 90) becomes width 360 and height 180.
      super(xmin, ymin, xmax - xmin, ymax - ymin);
   }

   /**
   * Tests whether the input point is inside the boundary
   * of the horizon. The test described here is specifically for a
   * 'cut' horizon, that is, where there are no boundary points
   * from the original horizon omitted from the polygon nominated
   * by this method. At the edges, if one or both coordinates of the
   * input points are on the horizon boundary, then TRUE is
   * returned.
   *
   * @param x X coordinate of the point to test.
   * @param y Y coordinate of the point to test.
   * @return TRUE if point is inside the horizon
   * boundary.
   */
   public boolean inside(double x, double y) {
      // Points on the envelope edge are not disjoint, so they count as inside.
      return !clem_disjointPoint(x, y);
   }

   /**
   * Return the intersection geometry between the boundary of
   * this horizon and the input geometry. In the case of a
   * rectangular world, the artificial horizon just returns the
   * intersection.
   *
   * @param clippee Geometry to clip
   * @param options Clipping options
   * @return FeatureGeometry of same type as input, or null if the
   * geometry lies outside the horizon.
   */
   public FeatureGeometry clip(FeatureGeometry clippee, int options) {
      // Is this foolproof for Polygon/Polyline with large horizon holes??
      // Probably not!
      Envelope mbr = clippee.getEnvelopeByRef();
      // When the bounds are fully inside, the same geometry object is returned, not a clipped
      // copy.
      if (mbr.clem_disjointEnvelope(this))
         return null;
      else if (mbr.clem_insideEnvelope(this))
         return clippee;
      else
         return clippee.clip(this);
   }

   /**
    * The horizon is a single envelope, so the count is always 1.
    */
   public int size() {
      return 1;
   }
}
