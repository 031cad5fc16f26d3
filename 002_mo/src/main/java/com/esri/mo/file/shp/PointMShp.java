package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

/**
 * Class <code>PointMShp</code> is the class implements just point shape with
 * M.
 *
 * @see MultiPointShp
 * @see MultiPointMShp
 * @see MultiPointZShp
 */

public class PointMShp extends PointShp implements ShapeM
{

	/*
	 * Internal
	 */

	protected int mMstart = 0;
	/**
	 * Index of M in mPnt. X and Y use mXdata and mYdata.
	 */
	protected int mMdata  = 0;

	public PointMShp() { mMdata = 0; }

	/**
	 * Reads shape from the <code>ShpFile</code> object.
	 */

	public void getValue()
	{
		// Discards edited values so the getters read the new record.
		mBuffer = mOwner.getRecordBuffer(); mPnt = null;

		if (LittleEndian.getInteger( mBuffer, 0) == 0 )
		{
			mNullShape = true;
			mXstart    = 0;
			mYstart    = 0;
			mMstart    = 0;
			if ( ShpField.controlFlag == 0 )
			{
				mXdata = 0;
				mYdata = 0;
				mMdata = 0;
				return;
			}
		}

		mNullShape = false;
		mXstart    = 4;
		mYstart    = 12;
		// X, Y and M are consecutive doubles after the 4-byte type, at offsets 4, 12 and 20.
		mMstart    = 20;
		mXdata     = 0;
		mYdata     = 1;
		mMdata     = 2;
	}

	/**
	 * Returns M-coordinate as array.
	 *
	 * @return	M
	 */

	public double[] getM()
	{
		if (mNullShape) throw new UnsupportedOperationException();

		double[] MM = new double[1];

		if (mPnt != null) { MM[0] = mPnt[mMdata]; }
		else
		{
			LittleEndian.getDouble( mBuffer, mMstart, MM, 0, 1);
		}

		return MM;
	}

	/**
	 * Returns point's M-coordinate
	 *
	 * @param  index  Point's index. First point has index 0
	 * @return		  Point's M-coordinate
	 */

	public double getMAt( int index)
	{
		if (mNullShape) throw new UnsupportedOperationException();

		double M;

		// The index is ignored, since a point has a single M.
		if (mPnt != null) { M = mPnt[mMdata]; }
		else
		{
			M = LittleEndian.getDouble( mBuffer, mMstart);
		}

		return M;
	}

	/**
	 * Set new M-coordinates for shape.
	 *
	 * @param   MM		M-coordinates.<br>
	 * <p>				M-coordinates are copied into internal structure (just).
	 * <b>WARNING<b>: Array length must be = 1.
	 */

	public void setM( double[] MM)
	{
		// An empty array passes this check and then fails at MM[0] with
		// ArrayIndexOutOfBoundsException.
		if ( MM.length > 1 )   throw new IllegalArgumentException();
		if ( mNullShape    )   throw new UnsupportedOperationException();
		if ( mPnt == null  )   bufferToData();

		                       mPnt[mMdata] = MM[0];
	}

	/**
	 * Set new M-coordinate for shape's point.
	 *
	 * @param   index   Point's index. First point has index 0
	 *          M		New M-coordinate
	 */

	public void setMAt( int index, double M)
	{
		// Only index 0 exists on a point shape.
		if ( index != 0    )   throw new IllegalArgumentException();
		if ( mNullShape    )   throw new UnsupportedOperationException();
		if ( mPnt == null  )   bufferToData();

		                       mPnt[mMdata] = M;
	}

	/**
	 * Returns range of M-coordinate.
	 *
	 * @return double[0]   Minimal M
	 * @return double[1]   Maximal M
	 */

	public double[] getRangeM()
	{
		if (mNullShape) throw new UnsupportedOperationException();

		double[] range = new double[2];

		// A single point's M range has equal min and max.
		if (mPnt != null) { range[0] = mPnt[mMdata];
			                range[1] = range[0];  }
		else
		{   range[0] = LittleEndian.getDouble( mBuffer, mMstart);
			range[1] = range[0]; }

		return range;
	}

	/**
	 * Set number of point. But value must be = 1.
	 *
	 * @param numPoints  Number of points
	 */

	public void setNumPoints( int numPoints)
	{
		if ( numPoints != 1 ) throw new IllegalArgumentException();

		// Replaces any data read with X, Y and M set to 0.0, in that order.
		mPnt = new double[3]; mXdata = 0; mYdata = 1; mMdata = 2; mNullShape = false;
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
			byte[] buffer = new byte[mBuffer.length];

			mOwner.setWriteBuffer( buffer);

			System.arraycopy( mBuffer, 0, buffer, 0, mBuffer.length);
		}
		else
		{
			double[] mM;

			// A 4-byte type plus three doubles: 4+24 = 28 bytes.
			byte[] buffer = new byte[28];

			mOwner.setWriteBuffer( buffer);

			// 21 is the shapefile point-M shape type.
			LittleEndian.putInteger( buffer, 0, 21);
			// Writes mPnt in storage order, so X, Y and M must stay at indexes 0, 1 and 2.
			LittleEndian.putDouble ( buffer, 4, mPnt, 0, 3);

			mM = new double[2];

			// Each coordinate is passed to the owner as a range with equal min and max.
			mM[0] = mPnt[mXdata]; mM[1] = mM[0];

			mOwner.extendRangeX( mM);

			mM[0] = mPnt[mYdata]; mM[1] = mM[0];

			mOwner.extendRangeY( mM);

			mM[0] = mPnt[mMdata]; mM[1] = mM[0];

			mOwner.extendRangeM( mM);
		}
	}

	/**
	 * Reads from shape's data buffer to double arrays.
	 */

	protected void bufferToData()
	{
		if (mNullShape) return;

		// Reads X, Y and M from the fixed offset 4, which matches mXstart for any record with
		// data.
		mPnt = new double[3]; LittleEndian.getDouble( mBuffer, 4, mPnt, 0, 3);
	}
}
