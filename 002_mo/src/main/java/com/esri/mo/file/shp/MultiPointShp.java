package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

/**
 * Class <code>MultiPointShp</code> is the class implements multipoint shape.
 *
 * @see PointShp
 * @see PointMShp
 */

public class MultiPointShp extends ShpField implements Shape
{

	/*
	 * Internal
	 */
	protected CoordinateArray mPart = null;
	/**
	 * Byte offset of the first point in mBuffer: 40 for a record with data, 0 for a null shape.
	 */
	protected int 			  mPntStart;
	/**
	 * Raw record bytes from the owner. The getters read them directly until a setter copies them
	 * into mPart.
	 */
	protected byte[]		  mBuffer = null;

	/**
	 * Constructor of <code>MultiPointShp</code>.
	 */

	public MultiPointShp() { mPntStart = 0; }

	/**
	 * Reads shape from the <code>ShpFile</code> object.
	 */

	public void getValue()
	{
		// Dropping mPart makes the getters read the new record instead of coordinates kept from
		// the previous one.
		mBuffer = mOwner.getRecordBuffer(); mPart = null;

		// The first int of a record is its shape type, and type 0 marks a null shape.
		if (LittleEndian.getInteger( mBuffer, 0) == 0)
		{
			mNullShape =  true;
			mPntStart  = 0;
			if ( ShpField.controlFlag == 0 )
			{
				return;
			}
		}

		mNullShape = false;
		// Points follow the type (4 bytes), the bounding box (32) and the point count (4): 4+32+4
		// = 40.
		mPntStart  = 40;
	}

	/**
	 * Returns X-coordinates of shape allocated in new array (just copy).
	 *
	 * @return	X-coordinates of shape
	 */

	public double[] getX()
	{
		if (mNullShape) throw new UnsupportedOperationException();

		// Once a setter or setNumPoints has built mPart, it holds the current coordinates and the
		// buffer is out of date.
		if (mPart != null) return mPart.getX();

		int 	 numPoints, pos;
		int		 a;
		double[] XX;

		// The point count sits at offset 36, right after the bounding box.
		numPoints = LittleEndian.getInteger( mBuffer, 36);
		XX        = new double[numPoints];

		// with controlFlag set, the first point is read without a bound check
		for (pos=mPntStart,a=0; a<numPoints || (a==0 && ShpField.controlFlag != 0); pos+=16)
		{
			XX[a] = LittleEndian.getDouble( mBuffer, pos); a++;
		}

		return XX;
	}

	/**
	 * Returns Y-coordinates of shape allocated in new array (just copy).
	 *
	 * @return	Y-coordinates of shape
	 */

	public double[] getY()
	{
		if (mNullShape) throw new UnsupportedOperationException();

		if (mPart != null) return mPart.getY();

		int 	 numPoints, pos;
		int		 a;
		double[] YY;

		numPoints = LittleEndian.getInteger( mBuffer, 36);
		YY        = new double[numPoints];

		// with controlFlag set, the first point is read without a bound check
		for (pos=mPntStart+8,a=0; a<numPoints || (a==0 && ShpField.controlFlag != 0); pos+=16)
		{
			YY[a] = LittleEndian.getDouble( mBuffer, pos); a++;
		}

		return YY;
	}

	/**
	 * Returns point's X-coordinate
	 *
	 * @param  index  Point's index. First point has index 0
	 * @return		  Point's X-coordinate
	 */

	public double getXAt( int index)
	{
		if (mNullShape) throw new UnsupportedOperationException();

		if (mPart != null) return mPart.getXAt( index);

		int    pos;
		double X;

		// Points are stored as interleaved X,Y doubles of 16 bytes each, so point 2 starts at
		// 40+32 = 72. The index is not checked here.
		pos = mPntStart+16*index;
		X   = LittleEndian.getDouble( mBuffer, pos);

		return X;
	}

	/**
	 * Returns point's Y-coordinate
	 *
	 * @param  index  Point's index. First point has index 0
	 * @return		  Point's Y-coordinate
	 */

	public double getYAt( int index)
	{
		if (mNullShape) throw new UnsupportedOperationException();

		if (mPart != null) return mPart.getYAt( index);

		int    pos;
		double Y;

		pos = mPntStart+16*index+8;
		Y   = LittleEndian.getDouble( mBuffer, pos);

		return Y;
	}

	/**
	 * Returns X-range of shape.
	 *
	 * @return double[0]   Minimal X
	 * @return double[1]   Maximal X
	 */

	public double[] getRangeX()
	{
		if (mNullShape) throw new UnsupportedOperationException();

		if (mPart != null) return mPart.getXRange();

		double[] range = new double[2];

		// The box is stored as Xmin, Ymin, Xmax, Ymax, so X min is at 4 and X max at 20.
		range[0] = LittleEndian.getDouble( mBuffer, 4);
		range[1] = LittleEndian.getDouble( mBuffer, 20);

		return range;
	}

	/**
	 * Returns Y-range of shape.
	 *
	 * @return double[0]   Minimal Y
	 * @return double[1]   Maximal Y
	 */

	public double[] getRangeY()
	{
		if (mNullShape) throw new UnsupportedOperationException();

		if (mPart != null) return mPart.getYRange();

		double[] range = new double[2];

		// Y min is at 12 and Y max at 28.
		range[0] = LittleEndian.getDouble( mBuffer, 12);
		range[1] = LittleEndian.getDouble( mBuffer, 28);

		return range;
	}

	/**
	 * Returns number of points.
	 *
	 * @return  Number of points
	 */

	public int getNumPoints()
	{
		// A null shape reports 0 points without touching the buffer.
		return ((mNullShape) ? 0 : ((mPart != null) ? mPart.getNumPoints() : LittleEndian.getInteger( mBuffer, 36)));
	}

	/**
	 * Set new X-coordinates for shape.
	 *
	 * @param   XX		X-coordinates.<br>
	 * <p>				X-coordinates are copied into internal structure (just).
	 * <b>WARNING<b>:   Repeat the operation valid only for points are containss
	 *                  in shape.
	 */

	public void setX( double[] XX)
	{
		if (mNullShape) throw new UnsupportedOperationException();

		// The first edit copies every point into mPart, so later reads and putValue see the
		// change.
		if (mPart == null) bufferToData();

		mPart.setX( XX);
	}

	/**
	 * Set ne X-coordinate for shape's point.
	 *
	 * @param   index   Point's index. First point has index 0
	 *          X		New X-coordinate
	 */

	public void setXAt( int index, double X)
	{
		if (mNullShape) throw new UnsupportedOperationException();

		if (mPart == null) bufferToData();

		mPart.setXAt( index, X);
	}

	/**
	 * Set new Y-coordinates for shape.
	 *
	 * @param   YY      Y-coordinates.
	 * <p>              Y-coordinates are copied into internal structure (just).
	 * <p><b>WARNING<b>:&nbsp
	 *                 Can use the operation for shape returning with
	 *                 getValue(). It is need for verify number of axis
	 *                 (Y axis as example), and number of points.
	 */

	public void setY( double[] YY)
	{
		if (mNullShape) throw new UnsupportedOperationException();

		if (mPart == null) bufferToData();

		mPart.setY( YY);
	}

	/**
	 * Set ne Y-coordinate for shape's point.
	 *
	 * @param   index   Point's index. First point has index 0
	 *          Y		New Y-coordinate
	 */

	public void setYAt( int index, double Y)
	{
		if (mNullShape) throw new UnsupportedOperationException();

		if (mPart == null) bufferToData();

		mPart.setYAt( index, Y);
	}

	/**
	 * Set number of points.<br>
	 * Can use for shape creation only.
	 *
	 * @param numPoints  Number of points
	 */

	public void setNumPoints( int numPoints) { mPart = new CoordinateArray( numPoints); mNullShape = false; }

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
			// With no edits the record is written back byte for byte, and the owner's ranges are
			// not extended.
			byte[] buffer = new byte[mBuffer.length];

			mOwner.setWriteBuffer( buffer);

			System.arraycopy( mBuffer, 0, buffer, 0, mBuffer.length);
		}
		else
		{
			int 	 numPoints;
			int  	 size, j, a;

			double[] xRange, yRange;
			double[] XX, YY;

			numPoints  = mPart.getNumPoints();
			// Type, box, count and 16 bytes per point. For example, 3 points give 4+16+16+4+48 =
			// 88 bytes.
			size       = 4+16+16+4+16*numPoints;
			// The box is recomputed from the current coordinates, not copied from the old record.
			xRange     = mPart.getXRange();
			yRange     = mPart.getYRange();

			byte[] buffer = new byte[size];

			mOwner.setWriteBuffer( buffer);

			// 8 is the shapefile multipoint shape type.
			LittleEndian.putInteger( buffer, 0,  8);
			LittleEndian.putDouble ( buffer, 4,  xRange[0]);
			LittleEndian.putDouble ( buffer, 12, yRange[0]);
			LittleEndian.putDouble ( buffer, 20, xRange[1]);
			LittleEndian.putDouble ( buffer, 28, yRange[1]);
			LittleEndian.putInteger( buffer, 36, numPoints);

			XX = mPart.getXByRef();
			YY = mPart.getYByRef();

			// with controlFlag set, the first point is written without a bound check
			for (j=40,a=0; a<XX.length || (a==0 && ShpField.controlFlag != 0); a++)
			{
				LittleEndian.putDouble( buffer, j,   XX[a]);
				LittleEndian.putDouble( buffer, j+8, YY[a]);
				j += 16;
			}

			// Grows the owner's overall bounds. Only this rebuilt branch does so.
			mOwner.extendRangeX( xRange);
			mOwner.extendRangeY( yRange);
		}
	}

	/**
	 * Reads from shape's data buffer to double arrays.
	 */

	protected void bufferToData()
	{
		// Callers throw on a null shape before reaching here, so mPart is only built for shapes
		// with data.
		if (mNullShape) return;

		int 	 numPoints, pos;
		int      a;

		numPoints = LittleEndian.getInteger( mBuffer, 36);
		pos       = mPntStart;
		// X and Y are read in pairs from the interleaved block, 16 bytes per point.
		mPart     = new CoordinateArray( numPoints);

		// with controlFlag set, the first point is read without a bound check
		for (a=0; a<numPoints || (a==0 && ShpField.controlFlag != 0); a++)
		{
			mPart.setXAt( a, LittleEndian.getDouble( mBuffer, pos)); pos += 8;
			mPart.setYAt( a, LittleEndian.getDouble( mBuffer, pos)); pos += 8;
		}
	}
}
