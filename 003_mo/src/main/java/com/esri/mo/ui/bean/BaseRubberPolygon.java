/*
 * Turns the points gathered by the inherited polyline band into a polygon. makePolygonPoints
 * supplies the collection, which becomes the single exterior ring at index 0 of a new polygon
 * drawn with the default polygon renderer.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.Renderer;

public class BaseRubberPolygon extends BaseRubberPolyline {
  public FeatureGeometry getGeometry(Transform mapToDisplay) {
    PointCollection pg = makePolygonPoints(mapToDisplay);
    BaseRing ring = new BaseRing(pg);
    BasePolygon polygon = new BasePolygon(1);
    polygon.setExteriorRing(ring, 0);
    return polygon;
  }
  public Renderer getDefaultRenderer() {
    return getDefaultPolygonRenderer();
  }
}
