package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

/**
 * Class <code>MultiPointZShp</code> is the class implements multipoint shape
 * with Z and M.
 *
 * @see MultiPointShp
 * @see MultiPointMShp
 */

public class MultiPointZShp extends MultiPointMShp implements ShapeZ
{

	/*
	 * Internals
	 */

	protected int mZStart = 0;

	/**
	 * Reads shape from the <code>ShpFile</code> object.
	 */

	public void getValue()
	{
		// Dropping mPart makes the getters read the new record instead of coordinates kept from
		// the previous one.
		mBuffer = mOwner.getRecordBuffer(); mPart = null;

		if (LittleEndian.getInteger( mBuffer, 0) == 0 )
		{
			mNullShape = true;
			mPntStart  = 0;
			mMStart    = 0;
			mZStart    = 0;
			if ( ShpField.controlFlag == 0 )
			{
				return;
			}
		}

		mNullShape = false;
		// The point count at offset 36 fixes where the Z and M blocks start.
		int numPoints = LittleEndian.getInteger( mBuffer, 36);

		mPntStart = 40;    					//4+16+16+4
		// The Z block follows the points: a 16-byte Z range, then 8 bytes per point. With 2
		// points, the Z range is at 72 and the values at 88.
		mZStart   = mPntStart+16*numPoints;
		// The M block follows the Z values in the same form. With 2 points, the M range is at 104
		// and the values at 120.
		mMStart   = mZStart+8*numPoints+16;
	}

	/**
	 * Returns Z-coordinates of shape allocated in new array (just copy).
	 *
	 * @return	Z-coordinates of shape
	 */

	public double[] getZ( )
	{
		if (mNullShape) throw new UnsupportedOperationException();

		// mPart is always a CoordinateArrayZ here, since this class's setNumPoints and
		// bufferToData create only that type.
		if (mPart != null) return ((CoordinateArrayZ)mPart).getZ();

		int 	 numPoints;
		double[] ZZ;

		numPoints = LittleEndian.getInteger( mBuffer, 36);
		ZZ 		  = new double[numPoints];

		// Skips the 16-byte Z range before the values.
		LittleEndian.getDouble( mBuffer, mZStart+16, ZZ, 0, numPoints);

		return ZZ;
	}

	/**
	 * Returns point's Z-coordinate
	 *
	 * @param  index  Point's index. First point has index 0
	 * @return		  Point's Z-coordinate
	 */

	public double getZAt( int index)
	{
		if (mNullShape) throw new UnsupportedOperationException();

		if (mPart != null) return ((CoordinateArrayZ)mPart).getZAt( index);

		int    pos;
		double Z;

		// Z values are 8 bytes each after the range. With mZStart 72, index 1 is at 72+16+8 = 96.
		// The index is not checked.
		pos = mZStart+16+8*index;
		Z   = LittleEndian.getDouble( mBuffer, pos);

		return Z;
	}

	/**
	 * Returns Z-range of shape.
	 *
	 * @return double[0]   Minimal Z
	 * @return double[1]   Maximal Z
	 */

	public double[] getRangeZ()
	{
		if (mNullShape) throw new UnsupportedOperationException();

		if (mPart != null) return ((CoordinateArrayZ)mPart).getZRange();

		double[] range = new double[2];

		// The Z range is stored as min then max at mZStart.
		LittleEndian.getDouble( mBuffer, mZStart, range, 0, 2);

		return range;
	}

	/**
	 * Set new Z-coordinates for shape.
	 *
	 * @param   ZZ      Z-coordinates.
	 * <p>              Z-coordinates are copied into internal structure (just).
	 * <p><b>WARNING<b>:&nbsp
	 *                 Can use the operation for shape returning with
	 *                 getValue(). It is need for verify number of axis
	 *                 (Y axis as example), and number of points.
	 */

	public void setZ( double[] ZZ)
	{
		if (mNullShape) throw new UnsupportedOperationException();

		if (mPart == null) bufferToData();

		((CoordinateArrayZ)mPart).setZ( ZZ);
	}

	/**
	 * Set ne Z-coordinate for shape's point.
	 *
	 * @param   index   Point's index. First point has index 0
	 *          Z		New Z-coordinate
	 */

	public void setZAt( int index, double Z)
	{
		if (mNullShape) throw new UnsupportedOperationException();

		if (mPart == null) bufferToData();

		((CoordinateArrayZ)mPart).setZAt( index, Z);
	}

	/**
	 * Set number of points.<br>
	 * Can use for shape creation only.
	 *
	 * @param numPoints  Number of points
	 */

	public void setNumPoints( int numPoints) { mPart = new CoordinateArrayZ( numPoints); mNullShape = false; }

	/**
	 * Writes shape into related <code>ShpFile</code> object.
	 */

	public void putValue()
	{
		/*
		 * Null shape
		 */

		if (mNullShape)
		{
			byte[] buffer = new byte[4];

			mOwner.setWriteBuffer( buffer);

			LittleEndian.putInteger( buffer, 0, 0);
		}

		/*
		 * Shape created without data
		 */

		else if ( mPart == null )
		{
			byte[] buffer = new byte[mBuffer.length];

			mOwner.setWriteBuffer( buffer);

			System.arraycopy( mBuffer, 0, buffer, 0, mBuffer.length);
		}
		else
		{
			int 	 numPoints;
			int  	 size, j, a, zsz, msz;

			double[] xRange, yRange,zRange,mRange;
			double[] XX, YY, ZZ, MM;

			numPoints  = ((CoordinateArrayZ)mPart).getNumPoints();
			xRange     = ((CoordinateArrayZ)mPart).getXRange();
			yRange     = ((CoordinateArrayZ)mPart).getYRange();
			zRange     = ((CoordinateArrayZ)mPart).getZRange();
			mRange     = ((CoordinateArrayZ)mPart).getMRange();
			// Offset of the Z block, the same value getValue computes for mZStart.
			zsz        = 4+16+16+4+16*numPoints;
			msz        = zsz+8*numPoints+16;

			// Z and M each add a 16-byte range and 8 bytes per point. For example, 2 points give
			// zsz 72, msz 104 and size 136.
			size       = msz+8*numPoints+16;

			byte[] buffer = new byte[size];

			mOwner.setWriteBuffer( buffer);

			// 18 is the shapefile multipoint-Z shape type.
			LittleEndian.putInteger( buffer, 0,  18);
			LittleEndian.putDouble ( buffer, 4,  xRange[0]);
			LittleEndian.putDouble ( buffer, 12, yRange[0]);
			LittleEndian.putDouble ( buffer, 20, xRange[1]);
			LittleEndian.putDouble ( buffer, 28, yRange[1]);
			LittleEndian.putInteger( buffer, 36, numPoints);

			ZZ = ((CoordinateArrayZ)mPart).getZByRef();
			LittleEndian.putDouble ( buffer, zsz, zRange, 0, 2);
			LittleEndian.putDouble ( buffer, zsz+16, ZZ, 0, numPoints);
			MM = ((CoordinateArrayZ)mPart).getMByRef();
			LittleEndian.putDouble ( buffer, msz, mRange, 0, 2);
			LittleEndian.putDouble ( buffer, msz+16, MM, 0, numPoints);

			XX = mPart.getXByRef();
			YY = mPart.getYByRef();

			// with controlFlag set, the first point is written without a bound check
			for (j=40,a=0; a<XX.length || (a==0 && ShpField.controlFlag != 0); a++)
			{
				LittleEndian.putDouble( buffer, j,   XX[a]);
				LittleEndian.putDouble( buffer, j+8, YY[a]);
				j += 16;
			}

			// Grows the owner's bounds on all four axes. Only this rebuilt branch does so.
			mOwner.extendRangeX( xRange);
			mOwner.extendRangeY( yRange);
			mOwner.extendRangeZ( zRange);
			mOwner.extendRangeM( mRange);
		}
	}

	/**
	 * Reads from shape's data buffer to double arrays.
	 */

	protected void bufferToData()
	{
		if (mNullShape) return;

		int 	 numPoints, pos, next;
		int      j, a;

		numPoints = LittleEndian.getInteger( mBuffer, 36);
		pos       = mPntStart;
		// M and Z values are read from their own blocks, each past its 16-byte range, with one
		// cursor per block.
		next      = mMStart+16;
		j         = mZStart+16;
		mPart     = new CoordinateArrayZ( numPoints);

		// with controlFlag set, the first point is read without a bound check
		for (a=0; a<numPoints || (a==0 && ShpField.controlFlag != 0); a++)
		{
			mPart.setXAt( a, LittleEndian.getDouble( mBuffer, pos)); pos += 8;
			mPart.setYAt( a, LittleEndian.getDouble( mBuffer, pos)); pos += 8;
			((CoordinateArrayZ)mPart).setMAt( a, LittleEndian.getDouble( mBuffer, next)); next += 8;
			((CoordinateArrayZ)mPart).setZAt( a, LittleEndian.getDouble( mBuffer, j   ));    j += 8;
		}
	}
}
