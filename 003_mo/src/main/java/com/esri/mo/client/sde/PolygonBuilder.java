/*
 * Builds a polygon from SDE callbacks by collecting one ring per sub-part. Each newSubPart closes
 * the ring gathered so far and allocates space for the next one. getGeometry closes the last ring
 * and wraps all rings in a BasePolygon.
 */
package com.esri.mo.client.sde;

import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.sde.sdk.client.SeShape;

import java.util.LinkedList;

final class PolygonBuilder extends GeometryFactoryProvider
{
    private LinkedList  rings = new LinkedList() ;

    PolygonBuilder( ShapeDescriptor descr )
    {
          this();
    }

    FeatureGeometry buildGeometry()
    {
        appendCurrentRing() ; //dangling ring

        // If no ring had any points, the polygon gets an empty array.
        BaseRing[]  barray = new BaseRing[rings.size()];
                    rings.toArray( barray );

        return new BasePolygon( barray );
    }

    private void appendCurrentRing()
    {
        BaseRing  ring = buildRing();
        if( ring != null )
            rings.add( ring );
    }

    public void newPart( int part )
    {
        //empty
    }

    public void newSubPart( int nverts )
    {
        // On the first call pointCount is 0 after init, so no empty ring is added.
        appendCurrentRing();
        startSubPart( nverts );
    }

    void reset()
    {
        // Drops the rings of any previous shape; the coordinate arrays are sized later, per
        // sub-part, by newSubPart.
        rings.clear();
    }

    boolean acceptsType( int type )
    {
        switch( type )
        {
             case SeShape.TYPE_NIL :
             case SeShape.TYPE_POLYGON :
             case SeShape.TYPE_MULTI_POLYGON :
               return true;
        }
        return false;
    }

    private PolygonBuilder()
    {
    }
}
