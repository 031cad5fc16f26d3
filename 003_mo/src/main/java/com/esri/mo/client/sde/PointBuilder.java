/*
 * Builds point or multipoint geometry, collecting every vertex in one buffer sized to the point
 * count given to init.
 */
package com.esri.mo.client.sde;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.sde.sdk.client.SeShape;

final class PointBuilder extends GeometryFactoryProvider
{
    /**
     * The descriptor is ignored.
     */
    PointBuilder( ShapeDescriptor descr )
    {
        this();
    }

    FeatureGeometry buildGeometry()
    {
        return buildFeature();
    }


    public void newPart( int part )
    {
        //empty
    }

    public void newSubPart( int nverts )
    {
        //empty
    }


    /**
     * The part callbacks do nothing, so this single allocation holds every point of a multipoint.
     */
    void reset()
    {
        resetCapacity();
    }

    boolean acceptsType( int type )
    {
        switch( type )
        {
             case SeShape.TYPE_NIL :
             case SeShape.TYPE_POINT :
             case SeShape.TYPE_MULTI_POINT :
               return true;
        }
        return false;
    }

    private PointBuilder()
    {
    }
}
