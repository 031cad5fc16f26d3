/*
 * A base for builders that receive a shape's coordinates point by point through GeometryFactory
 * callbacks and turn them into geometry objects. init checks the shape type with the subclass,
 * clears the flags and point count, then calls the subclass reset. Points are written into shared
 * x/y arrays, and once a Z or M value arrives they also go into matching z/m arrays. Subclasses
 * decide when the arrays are sized and how the collected points become a point, multipoint, path,
 * ring or polygon, which getGeometry returns. createBuilder picks the builder for a dataset
 * geometry kind.
 */
package com.esri.mo.client.sde;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.MBasePointsArray;
import com.esri.mo.cs.geom.MZBasePointsArray;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.cs.geom.PointM;
import com.esri.mo.cs.geom.PointZ;
import com.esri.mo.data.feat.MapDataset;
import com.esri.sde.sdk.geom.GeometryFactory;

abstract class GeometryFactoryProvider implements GeometryFactory
{
    private boolean          hasM;
    private boolean          hasZ;

    /**
     * The point count given to init; resetCapacity sizes the coordinate arrays to it.
     */
    private int       capacity;
    /**
     * The next free slot in the coordinate arrays, which is also the number of points written
     * since the last allocate or init.
     */
    private int       pointCount;

    /**
     * An array is reused when its length already matches, so values from a previous shape are not
     * zeroed.
     */
    private double[]  xValues;
    private double[]  yValues;
    private double[]  zValues;
    private double[]  mValues;


    public abstract void newPart( int index ) ;
    public abstract void newSubPart( int index ) ;
    abstract FeatureGeometry buildGeometry();
    abstract void reset();
    abstract boolean acceptsType( int type );

    public final Object getGeometry()
    {
        return buildGeometry();
    }

    public final void partOffsets( int[] offsets ) { }//empty

    public final void envelope( double xmin, double ymin, double xmax, double ymax )
    {
        //empty
    }

    /**
     * The M value is stored in the current slot before delegating, and the three-argument overload
     * then stores Z. The slot advances only once, in the x/y overload, so an M point also switches
     * on Z.
     */
    public final void newPoint( double x, double y, double z, double m )
    {
        ensureMValues();
        mValues[pointCount] = m;

        newPoint( x, y, z );
    }

    public final void newPoint( double x, double y, double z )
    {
        ensureZValues();
        zValues[pointCount] = z;

        newPoint( x, y );
    }

    public final void newPoint( double x, double y )
    {
        // The arrays hold only as many points as allocate gave them; writing more throws
        // ArrayIndexOutOfBoundsException.
        xValues[pointCount] = x;
        yValues[pointCount] = y;
        pointCount++;
    }

    /**
     * ptCount is stored before the type check. A type the subclass does not accept throws
     * InvalidRowException before flags or the point count are cleared.
     */
    public final void init( final int shapeType, int ptCount, int partCount )
    {
        capacity = ptCount;
        if( false == acceptsType( shapeType) )
            throw new InvalidRowException();

        clearFlags();
        reset();
    }

    private final BaseMultiPoint   toMultiPoint()
    {
        PointCollection pc = toPointCollection();
        return new BaseMultiPoint( pc );
    }


    private final PointCollection   toPointCollection()
    {
        // hasM passes all four arrays and hasZ alone passes three. The whole arrays are passed, so
        // their length is the allocated capacity rather than pointCount.
        if( hasM )
            return new MZBasePointsArray( xValues, yValues, zValues, mValues );
        if( hasZ )
            return new MBasePointsArray( xValues, yValues, zValues );

        return new BasePointsArray( xValues, yValues );
    }

    private final Point       toPoint()
    {
        // Only slot 0 is read.
        if( hasM )
            return new PointZ( xValues[0], yValues[0], zValues[0], mValues[0] );
        if( hasZ )
            return new PointM( xValues[0], yValues[0], zValues[0] );

        return new Point( xValues[0], yValues[0] );
    }


    private final void ensureMValues()
    {
        // The first M value of a shape sizes the m array to the x array's length; clearFlags
        // resets hasM so the next shape checks again.
        if( false == hasM )
        {
           mValues = resize( mValues, xValues.length );
           hasM = true;
        }
    }


    private final void ensureZValues()
    {
        if( false == hasZ )
        {
           zValues = resize( zValues, xValues.length );
           hasZ = true;
        }
    }

    /**
     * Returns the same array when it already has the requested length, otherwise a new zero-filled
     * one; for example, asking for length 4 with a length-4 array reuses it.
     */
    private final double[]    resize( double[] values, int length )
    {
        if( values == null || values.length != length )
            values = new double[length];

        return values;
    }

    private final void clearFlags()
    {
        hasM = false;
        hasZ = false;
        pointCount = 0;
    }

    /**
     * Also resets the flags and pointCount, so each sub-part starts writing at slot 0.
     */
    private final void    allocate( int capac )
    {
          xValues = resize( xValues, capac );
          yValues = resize( yValues, capac );
          clearFlags();
    }

    /**
     * Returns null when no points were written since the last allocate, which lets callers skip
     * empty sub-parts.
     */
    final BaseRing               buildRing()
    {
        BaseRing ring = null;

        if( pointCount > 0 )
        {
           PointCollection pc = toPointCollection();
                           ring = new BaseRing( pc ) ;
        }

        return ring;
    }

    final BasePath  buildPath()
    {
        BasePath    path = null;
        if( pointCount > 0 )
        {
           PointCollection pc = toPointCollection();
                           path = new BasePath( pc );
        }
        return path;
    }


    final void startSubPart( int pointCount )
    {
        allocate( pointCount );
    }

    /**
     * Zero points give null, exactly one gives a single Point from slot 0, and two or more give a
     * multipoint over the full arrays.
     */
    final FeatureGeometry buildFeature()
    {
          switch( pointCount )
          {
              case 0: return null;
              case 1: return toPoint();
          }

          return toMultiPoint();
    }

    void resetCapacity()
    {
          allocate( capacity );
    }

    // 0 builds points, 1 polylines, 2 polygons
    static GeometryFactory createBuilder( int  geometryKind )
    {
        // Each builder is created with a null descriptor; any other kind throws
        // IllegalArgumentException.
        switch( geometryKind )
        {
            case MapDataset.POINT :
                        return new PointBuilder( null );
            case MapDataset.LINE :
                        return new PolylineBuilder( null );
            case MapDataset.POLYGON :
                        return new PolygonBuilder( null );
        }
        throw new IllegalArgumentException();
    }
}
