package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

/**
 * Class <code>PointShp</code> is the class implements just point shape.
 *
 * @see MultiPointShp
 * @see MultiPointMShp
 * @see MultiPointZShp
 */

public class PointShp extends ShpField implements Shape
{

	/*
	 * Internal
	 */
	protected int 	  mXstart, mXdata;
	/**
	 * mXstart and mYstart are byte offsets into mBuffer. mXdata and mYdata are indexes into mPnt.
	 */
	protected int 	  mYstart, mYdata;
	/**
	 * Stays null until an edit or setNumPoints. While it is null, the getters read mBuffer
	 * directly.
	 */
	protected double[] mPnt	  = null;
	protected byte[]  mBuffer = null;

	public PointShp()
	{
		mXstart = 0; mYstart = 0;
		mXdata  = 0; mYdata  = 0;
	}

	/**
	 * Reads shape from the <code>ShpFile</code> object.
	 */

	public void getValue()
	{
		// Discards edited values so the getters read the new record.
		mBuffer = mOwner.getRecordBuffer(); mPnt = null;

		if (LittleEndian.getInteger( mBuffer, 0) == 0)
		{
			mNullShape =  true;
			mXstart    = 0;
			mYstart    = 0;
			if ( ShpField.controlFlag != 0 )
			{
				mNullShape =  false;
				mXstart    = 4;
				mYstart    = 12;
			}
		}
		else
		{
			mNullShape = false;
			// X and Y follow the 4-byte shape type.
			mXstart    = 4;
			mYstart    = 12;
		}

		mXdata = 0;
		mYdata = 1;
	}

	/**
	 * Returns point's X-coordinate
	 *
	 * @return	X-coordinate as an array
	 */

	public double[] getX()
	{
		if (mNullShape ) throw new UnsupportedOperationException();

		double[] XX = new double[1];

		if (mPnt != null) { XX[0] = mPnt[mXdata]; }
		else
		{
			LittleEndian.getDouble( mBuffer, mXstart, XX, 0, 1);
		}

		return XX;
	}

	/**
	 * Returns point's Y-coordinate
	 *
	 * @return	Y-coordinate as an array
	 */

	public double[] getY()
	{
		if (mNullShape) throw new UnsupportedOperationException();

		double[] YY = new double[1];

		if (mPnt != null) { YY[0] = mPnt[mYdata]; }
		else
		{
			LittleEndian.getDouble( mBuffer, mYstart, YY, 0, 1);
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

		double X;

		// The index is ignored, since a point shape holds one point.
		if (mPnt != null) { X = mPnt[mXdata]; }
		else
		{
			X = LittleEndian.getDouble( mBuffer, mXstart);
		}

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

		double Y;

		if (mPnt != null) { Y = mPnt[mYdata]; }
		else
		{
			Y = LittleEndian.getDouble( mBuffer, mYstart);
		}

		return Y;
	}

	/**
	 * Returns range of X-coordinate.
	 *
	 * @return double[0]   Minimal X
	 * @return double[1]   Maximal X
	 */

	public double[] getRangeX()
	{
		if (mNullShape) throw new UnsupportedOperationException();

		double[] range = new double[2];

		// A single point's range has equal min and max.
		if (mPnt != null) { range[0] = mPnt[mXdata];
			                range[1] = range[0];  }
		else
		{   range[0] = LittleEndian.getDouble( mBuffer, mXstart);
			range[1] = range[0]; }

		return range;
	}

	/**
	 * Returns range of Y-coordinate.
	 *
	 * @return double[0]   Minimal Y
	 * @return double[1]   Maximal Y
	 */

	public double[] getRangeY()
	{
		if (mNullShape) throw new UnsupportedOperationException();

		double[] range = new double[2];

		if (mPnt != null) { range[0] = mPnt[mYdata];
			                range[1] = range[0];  }
		else
		{   range[0] = LittleEndian.getDouble( mBuffer, mYstart);
			range[1] = range[0]; }

		return range;
	}

	/**
	 * Returns number of points. Returns:
	 * <ul><li> 0 - null shape.
	 * <li>     1 - not null shape.
	 * </ul>
	 *
	 * @return  0 or 1.
	 */

	public int getNumPoints()
	{
		// A point shape holds exactly one point unless it is null.
		return ((mNullShape) ? 0 : 1);
	}

	/**
	 * Set X-coordinate for shape.
	 *
	 * @param   XX		X-coordinate.<br>
	 * <p>				X-coordinate is copied into internal structure (just).
	 * <b>WARNING<b>:   Array length must be = 1.
	 */

	public void setX( double[] XX)
	{
		// An empty array passes this check and then fails at XX[0] with
		// ArrayIndexOutOfBoundsException.
		if ( XX.length > 1 ) throw new IllegalArgumentException();
		if ( mNullShape    ) throw new UnsupportedOperationException();
		if ( mPnt == null  ) bufferToData();

		                     mPnt[mXdata] = XX[0];
	}

	/**
	 * Set Y-coordinate for shape.
	 *
	 * @param   YY		Y-coordinate.<br>
	 * <p>				Y-coordinate is copied into internal structure (just).
	 * <b>WARNING<b>:   Array length must be = 1.
	 */

	public void setY( double[] YY)
	{
		if ( YY.length > 1 ) throw new IllegalArgumentException();
		if ( mNullShape    ) throw new UnsupportedOperationException();
		if ( mPnt == null  ) bufferToData();

		                     mPnt[mYdata] = YY[0];
	}

	/**
	 * Set new X-coordinate for shape's point.
	 *
	 * @param   index   Point's index. First point has index 0
	 *          X		New X-coordinate
	 */

	public void setXAt( int index, double X)
	{
		// Only index 0 exists on a point shape.
		if ( index != 0    ) throw new IllegalArgumentException();
		if ( mNullShape    ) throw new UnsupportedOperationException();
		if ( mPnt == null  ) bufferToData();

		                     mPnt[mXdata] = X;
	}

	/**
	 * Set new Y-coordinate for shape's point.
	 *
	 * @param   index   Point's index. First point has index 0
	 *          Y		New Y-coordinate
	 */

	public void setYAt( int index, double Y)
	{
		if ( index != 0    ) throw new IllegalArgumentException();
		if ( mNullShape    ) throw new UnsupportedOperationException();
		if ( mPnt == null  ) bufferToData();

		                     mPnt[mYdata] = Y;
	}

	/**
	 * Set number of point. But value must be = 1.
	 *
	 * @param numPoints  Number of points
	 */

	public void setNumPoints( int numPoints)
	{
		if ( numPoints != 1 ) throw new IllegalArgumentException();

		// Replaces any data read with (0.0, 0.0), since Java zero-fills the new array.
		mPnt = new double[2]; mXdata = 0; mYdata = 1; mNullShape = false;
	}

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

		else if ( mPnt == null )
		{
			// With no edits the record is written back byte for byte, and the owner's ranges are
			// not extended.
			byte[] buffer = new byte[mBuffer.length];

			mOwner.setWriteBuffer( buffer);

			System.arraycopy( mBuffer, 0, buffer, 0, mBuffer.length);
		}
		else
		{
			double[] mM;

			// A 4-byte type plus X and Y: 4+16 = 20 bytes.
			byte[] buffer = new byte[20];

			mOwner.setWriteBuffer( buffer);

			// 1 is the shapefile point shape type.
			LittleEndian.putInteger( buffer, 0, 1);
			// Writes mPnt in storage order, so X and Y must stay at indexes 0 and 1.
			LittleEndian.putDouble ( buffer, 4, mPnt, 0, 2);

			mM = new double[2];

			mM[0] = mPnt[mXdata]; mM[1] = mM[0];

			mOwner.extendRangeX( mM);

			mM[0] = mPnt[mYdata]; mM[1] = mM[0];

			mOwner.extendRangeY( mM);

		}
	}

	/**
	 * Reads from shape's data buffer to double arrays.
	 */

	protected void bufferToData()
	{
		if (mNullShape) return;

		// The fixed offset 4 matches mXstart for any record with data.
		mPnt = new double[2]; LittleEndian.getDouble( mBuffer, 4, mPnt, 0, 2);
	}
}
