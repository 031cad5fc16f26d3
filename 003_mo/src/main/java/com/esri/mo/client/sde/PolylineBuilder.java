package com.esri.mo.client.sde;

import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.sde.sdk.client.SeShape;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Each sub-part becomes one path, and paths accumulate in arrival order until buildGeometry.
 */
final class PolylineBuilder extends GeometryFactoryProvider
{
    /**
     * BasePath objects, in the order their sub-parts arrived.
     */
    private LinkedList  paths = new LinkedList() ;

    PolylineBuilder( ShapeDescriptor descr )
    {
          this();
    }

    FeatureGeometry buildGeometry()
    {
        // newSubPart stores only the previous path, so the last one is added here.
        appendCurrentPath() ;

        int          size = paths.size();
        // One slot per collected path; the loop fills slots 0 to size - 1 in arrival order.
        BasePolyline line = new BasePolyline( size );
        Iterator     it   = paths.iterator();
        for( int i = 0; i < size; i++ )
            line.setPath( (BasePath)it.next(), i );

        return line;
    }

    private void appendCurrentPath()
    {
        BasePath  path = buildPath();
        // A null from buildPath adds nothing to paths.
        if( path != null )
            paths.add( path );
    }

    public void newPart( int part )
    {
        //empty
    }

    public void newSubPart( int nverts )
    {
        // The previous path is stored before startSubPart prepares the next one with nverts
        // vertices.
        appendCurrentPath();
        startSubPart( nverts );
    }

    void reset()
    {
        // Point arrays are not allocated here; startSubPart sizes them for each path.
        paths.clear();
    }

    boolean acceptsType( int type )
    {
        switch( type )
        {
             // Every shape type not listed here is refused.
             case SeShape.TYPE_NIL :
             case SeShape.TYPE_LINE :
             case SeShape.TYPE_SIMPLE_LINE :
             case SeShape.TYPE_MULTI_LINE :
             case SeShape.TYPE_MULTI_SIMPLE_LINE :
               return true;
        }
        return false;
    }

    /**
     * Used by the package constructor through this().
     */
    private PolylineBuilder()
    {
    }
}
