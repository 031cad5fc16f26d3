package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.Renderer;

public class BaseRubberPolygon extends BaseRubberPolyline {

    /**
     * Returns the default renderer for this rubber band
     */
    public Renderer getDefaultRenderer(){
        // The renderer is a polygon renderer even though the point tracking comes from the
        // polyline class.
        return getDefaultPolygonRenderer();
    }
    
    /**
     * Implementation of getGeometry. Computes the geometry for this rubber polygon.
     */
    public FeatureGeometry getGeometry(Transform trans){
        // The points are already closed back to the first one, so the ring needs no extra closing
        // step.
        PointCollection p = makePolygonPoints(trans);
        BaseRing ring = new BaseRing(p);
        BasePolygon gon = new BasePolygon(1);
        gon.setExteriorRing(ring,0);
        return gon;
    }
}
