/*
 * Builds geometries from the shape callbacks that the SDE client issues while decoding a shape.
 * init checks the shape type and clears the builder's state, the newPoint calls fill parallel
 * coordinate arrays, newSubPart (for lines and polygons) closes the current part and starts arrays
 * for the next one, and getGeometry assembles the result through the subclass's finishGeometry.
 * Because init resets the shared state, one builder can serve shape after shape.
 */
package com.esri.mo.client.sde;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.MBasePointsArray;
import com.esri.mo.cs.geom.MZBasePointsArray;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.cs.geom.PointM;
import com.esri.mo.cs.geom.PointZ;
import com.esri.sde.sdk.geom.GeometryFactory;

import java.util.Iterator;
import java.util.LinkedList;

/** 
 * Concrete subclasses of this class build geometries from the shape data
 * of SDE features.
 **/
abstract class SdeGeometryFactories implements GeometryFactory
{
	/**
	 * Create a builder capable of generating geometries from SDE features
	 * of a given feature type.
	 * @param meshType
	 *0 for points, 1 for lines or 2 for polygons.
	 * @return A geometry builder.
	 */
	static GeometryFactory createBuilder( int meshType )
	{
		// Maps feature type 0, 1 or 2 to the point, line or polygon builder; any other value
		// throws.
		switch ( meshType )
		{
			case 0:
				return new PointBuilder();
			case 1:
				return new PolylineBuilder();
			case 2:
				return new PolygonBuilder();
			default:
				throw new IllegalArgumentException();
		}
	}

	/**
	 * hasM and hasZ record whether the current part carries measures or heights; both are cleared
	 * together with pointCount whenever the arrays are allocated.
	 */
	private boolean hasZ, hasM;

	private int capacity, pointCount;

	/**
	 * These are parallel arrays indexed by point number; ms and zs are allocated only once a point
	 * supplies them, and they take the length of xs.
	 */
	private double[] xs, ys, ms, zs;

	public final void init( int shapeType, int capacity, int bits )
	{
		this.capacity = capacity;
		// A rejected shape type throws SdeInvalidValueError, and SdeCursor skips any row whose
		// feature construction throws it.
		if (false == isValidType( shapeType )) {
			throw new SdeInvalidValueError();
		}
		resetFlags();
		clearParts();
	}

	public final void newPoint( double x, double y )
	{
		// There is no bounds check: the arrays must already have room for this point, sized by
		// reset or startSubPart.
		xs[pointCount] = x;
		ys[pointCount] = y;
		pointCount++;
	}

	public final void newPoint( double x, double y, double m )
	{
		enableM();
		ms[pointCount] = m;
		newPoint( x, y );
	}

	public final void newPoint( double x, double y, double m, double z )
	{
		// Z brings M with it. This overload stores z, then delegates to the m overload, which
		// stores m at the same pointCount before the x,y overload advances it.
		enableZ();
		zs[pointCount] = z;
		newPoint( x, y, m );
	}

	public final void envelope( double xmin, double ymin, double xmax, double ymax )
	{ }

	public final void partOffsets( int[] offsets )
	{ }

	public final Object getGeometry()
	{
		return finishGeometry();
	}

	abstract boolean isValidType( int shapeType );

	abstract void clearParts();

	abstract FeatureGeometry finishGeometry();

	void reset()
	{
		allocateArrays( capacity );
	}

	final FeatureGeometry buildGeometry()
	{
		// Only point builders use this: no points gives null, one point gives a Point, PointM or
		// PointZ, and two or more give a multipoint.
		switch ( pointCount )
		{
			case (0):
				return null;
			case (1):
				return toPoint();
			default:
				return toMultiPoint();
		}
	}

	final void startSubPart( int size )
	{
		// size is the index passed to newSubPart, and it becomes the length of the new arrays.
		allocateArrays( size );
	}

	final BasePath toPath()
	{
		BasePath result = null;
		if ( pointCount > 0 )
		{
			PointCollection pc = toPointCollection();
			result = new BasePath( pc );
		}
		return result;
	}

	final BaseRing toRing()
	{
		BaseRing result = null;
		if ( pointCount > 0 )
		{
			PointCollection pc = toPointCollection();
			result = new BaseRing( pc );
		}
		return result;
	}

	private final void allocateArrays( int size )
	{
		xs = ensureLength( xs, size );
		ys = ensureLength( ys, size );
		resetFlags();
	}

	private final void resetFlags()
	{
		hasZ = hasM = false;
		pointCount = 0;
	}

	private final double[] ensureLength( double[] arr, int size )
	{
		// Reallocates whenever the length differs, not only when it is too short, so each array's
		// length equals the requested size.
		if ( (arr == null) || (arr.length != size) )
		{
			arr = new double[size];
		}
		return arr;
	}

	private final void enableM()
	{
		if ( !hasM )
		{
			ms = ensureLength( ms, xs.length );
			hasM = true;
		}
	}

	private final void enableZ()
	{
		if ( !hasZ )
		{
			zs = ensureLength( zs, xs.length );
			hasZ = true;
		}
	}

	private final Point toPoint()
	{
		if ( hasZ )
		{
			return new PointZ( xs[0],
					ys[0],
					ms[0],
					zs[0] );
		}
		if ( hasM )
		{
			return new PointM( xs[0],
					ys[0],
					ms[0] );
		}
		return new Point( xs[0],
				ys[0] );
	}

	private final PointCollection toPointCollection()
	{
		if ( hasZ )
		{
			return new MZBasePointsArray( xs, ys, ms, zs );
		}
		else if ( hasM )
		{
			return new MBasePointsArray( xs, ys, ms );
		}
		else
		{
			return new BasePointsArray(xs, ys);
		}
	}

	private final BaseMultiPoint toMultiPoint()
	{
		return new BaseMultiPoint( toPointCollection() );
	}

	private final static class PolygonBuilder extends SdeGeometryFactories
	{
		private LinkedList rings;

		public PolygonBuilder()
		{
			rings = new LinkedList();
		}

		boolean isValidType( int shapeType )
		{
			switch ( shapeType )
			{
				case (0):
				case (8):
				case (264):
					return true;
			}
			return false;
		}

		void clearParts()
		{
			rings.clear();
		}

		public void newPart( int index )
		{ }

		public void newSubPart( int index )
		{
			// Flushing first keeps the previous ring. On the first call no points have been added
			// yet, so toRing returns null and nothing is kept.
			flushRing();
			startSubPart( index );
		}

		private void flushRing()
		{
			BaseRing r = toRing();
			if ( r != null )
			{
				rings.add( r );
			}
		}

		FeatureGeometry finishGeometry()
		{
			flushRing();
			// The last ring is flushed here because no further newSubPart follows it.
			BaseRing[] arr = new BaseRing[rings.size()];
			rings.toArray( arr );
			return new BasePolygon( arr );
		}
	}

	private final static class PolylineBuilder extends SdeGeometryFactories
	{
		private LinkedList parts;

		public PolylineBuilder()
		{
			parts = new LinkedList();
		}

		boolean isValidType( int shapeType )
		{
			switch ( shapeType )
			{
				case (0):
				case (2):
				case (4):
				case (258):
				case (260):
					return true;
			}
			return false;
		}

		void clearParts()
		{
			parts.clear();
		}

		public void newPart( int index )
		{ }

		public void newSubPart( int index )
		{
			flushPath();
			startSubPart( index );
		}

		private void flushPath()
		{
			BasePath r = toPath();
			if ( r != null )
			{
				parts.add( r );
			}
		}

		FeatureGeometry finishGeometry()
		{
			flushPath();
			int size = parts.size();
			BasePolyline sp = new BasePolyline( size );
			Iterator i = parts.iterator();
			// Paths are copied in list order, so path j is the j-th sub-part that held points.
			for ( int j = 0; j < size; j++ )
			{
				BasePath r = (BasePath)i.next();
				sp.setPath( r, j );
			}
			return sp;
		}
	}

	private final static class PointBuilder extends SdeGeometryFactories
	{
		boolean isValidType( int shapeType )
		{
			switch ( shapeType )
			{
				case (0):
				case (1):
				case (257):
					return true;
			}
			return false;
		}

		void clearParts()
		{
			// Points have no sub-parts, so the arrays are sized to the init capacity here; for
			// example, a capacity of 3 gives three-slot arrays.
			reset();
		}

		public void newPart( int index )
		{ }

		public void newSubPart( int index )
		{ }

		FeatureGeometry finishGeometry()
		{
			return buildGeometry();
		}
	}
}
