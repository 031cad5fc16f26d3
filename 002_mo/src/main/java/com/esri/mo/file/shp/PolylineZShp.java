/*
 * Reads and writes a polyline record with Z and M values held in the owner's record buffer, either
 * straight from its byte layout or through per-part CoordinateArrayZ objects. getValue caches the
 * buffer and works out where the part list, point list, Z block and M block begin, and it must run
 * before any buffer read. Readers decode bytes on demand until a setter or setNumPoints calls
 * bufferToData, which copies every part into mParts. From then on, readers and putValue use
 * mParts. putValue either copies the buffer unchanged or rebuilds the whole record from mParts and
 * widens the owner's ranges.
 */
package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

/**
 * Represents an ArcView PolylineZ shape.
 */
public class PolylineZShp extends PolylineMShp implements MultiPartShapeZ {
	
	/**
	 * The offset to the start of the Z value list in mBuffer.
	 */
	protected int mZStart;
	
	/**
	 * Contructs a new PolylineZShape.
	 */
	public PolylineZShp() {
		super();
		this.mZStart = 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public void getValue() {
		mBuffer = mOwner.getRecordBuffer();
		mParts = null;
		// shape type 0 is the null shape
		if (LittleEndian.getInteger(mBuffer, 0) == 0) {
			mNullShape = true;
			mPartStart = 0;
			mPointStart = 0;
			mZStart = 0;
			mMStart = 0;
			// When sFlag is nonzero and the buffer holds a full 44-byte header, a type-0 record is
			// parsed like any other and mNullShape is set back to false.
			if (ShpField.sFlag == 0 || mBuffer.length < 44) return;
		}
		mNullShape = false;
		int nump = LittleEndian.getInteger(mBuffer, 36);
		int numpoints = LittleEndian.getInteger(mBuffer, 40);
		mPartStart = 44;
		mPointStart = mPartStart + nump * 4;
		// The Z block follows the points, which take 16 bytes each. For 2 parts and 5 points, the
		// part list starts at 44, the points at 52 and Z at 52 + 80 = 132.
		mZStart = mPointStart + numpoints * 16;
		// The Z block holds a min/max pair and then one double per point, so 8 * (numpoints + 2)
		// bytes. In the example above, M starts at 132 + 56 = 188.
		mMStart = mZStart + 8 * (numpoints + 2);
	}

	/**
	 * {@inheritDoc}
	 */
	public double[] getRangeZ() {
		if (mNullShape) {
			throw new UnsupportedOperationException();
		}
		// Cached parts are cast to CoordinateArrayZ. This holds because setNumParts, setNumPoints and
		// bufferToData in this class only create that type.
		if (mParts != null) {
			double[] zrange = ((CoordinateArrayZ) mParts[0]).getZRange();
			for (int i = 1; i < mParts.length; i++) {
				extendBounds(zrange, ((CoordinateArrayZ) mParts[i])
						.getZRange());
			}
			return zrange;
		}
		double[] zvals = new double[2];
		// Without cached parts, the Z range is the pair stored at the start of the Z block.
		LittleEndian.getDouble(mBuffer, mZStart, zvals, 0, 2);
		return zvals;
	}

	/**
	 * {@inheritDoc}
	 */
	public double[] getZ(int partIndex) {
		if (mNullShape) {
			throw new IllegalArgumentException();
		}
		if (mParts != null) {
			return ((CoordinateArrayZ) mParts[partIndex]).getZ();
		}
		int size = getNumPoints(partIndex);
		int partloc = mPartStart + partIndex * 4;
		int offloc = LittleEndian.getInteger(mBuffer, partloc);
		// The arithmetic is done in long so that large offsets cannot wrap. The 16 skips the Z
		// range pair.
		if (offloc < 0 || size < 0 || mZStart < 0
				|| mZStart + 16 + 8L * ((long) offloc + size) > mBuffer.length) {
			throw new IllegalArgumentException();
		}
		double[] zvals = new double[size];
		int bpos = mZStart + 16 + offloc * 8;
		LittleEndian.getDouble(mBuffer, bpos, zvals, 0, size);
		return zvals;
	}

	/**
	 * {@inheritDoc}
	 */
	public double getZAt(int partIndex, int pointIndex) {
		if (mNullShape) {
			throw new IllegalArgumentException();
		}
		if (mParts != null) {
			return ((CoordinateArrayZ) mParts[partIndex]).getZAt(pointIndex);
		}
		int partloc = mPartStart + partIndex * 4;
		int offloc = LittleEndian.getInteger(mBuffer, partloc);
		// A point's Z sits past the 16-byte range pair, 8 bytes per point, counted from the part's
		// first point index.
		int bpos = mZStart + 16 + (offloc + pointIndex) * 8;
		return LittleEndian.getDouble(mBuffer, bpos);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setNumParts(int size) {
		// Each slot stays null until setNumPoints fills it, and the null-shape flag is cleared.
		mParts = new CoordinateArrayZ[size];
		mNullShape = false;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setNumPoints(int partIndex, int size) {
		if (mNullShape || size < 2) {
			throw new IllegalArgumentException();
		}
		if (mParts == null) {
			// Parts are loaded from the buffer first so that the other parts keep their data when
			// this one is replaced.
			bufferToData();
		}
		mParts[partIndex] = new CoordinateArrayZ(size);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setZAt(int partIndex, int pointIndex, double value) {
		if (mNullShape) {
			throw new IllegalArgumentException();
		}
		if (mParts == null) {
			bufferToData();
		}
		((CoordinateArrayZ) mParts[partIndex]).setZAt(pointIndex, value);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setZ(int partIndex, double[] value) {
		if (mNullShape) {
			throw new IllegalArgumentException();
		}
		if (mParts == null) {
			bufferToData();
		}
		((CoordinateArrayZ) mParts[partIndex]).setZ(value);
	}

	/**
	 * {@inheritDoc}
	 */
	public void putValue() {
		if (mNullShape) {
			byte[] b = new byte[4];
			mOwner.setWriteBuffer(b);
			LittleEndian.putInteger(b, 0, 0);
			return;
		}
		if (mParts == null) {
			byte[] b = new byte[mBuffer.length];
			mOwner.setWriteBuffer(b);
			System.arraycopy(mBuffer, 0, b, 0, mBuffer.length);
			return;
		}
		int numpoints = getNumPoints();
		int numparts = mParts.length;
		double[] xrange = getRangeX();
		double[] yrange = getRangeY();
		double[] zrange = getRangeZ();
		double[] mrange = getRangeM();
		// The size is the 44-byte header, 4 bytes per part, 16 per point, and Z and M blocks of 8
		// * (numpoints + 2) bytes each. For 2 parts and 5 points this is 44 + 8 + 80 + 56 + 56 =
		// 244.
		int size = 44 + 4 * numparts + 16 * numpoints + 8
				* (numpoints + 2) + 8 * (numpoints + 2);
		byte[] b = new byte[size];
		mOwner.setWriteBuffer(b);
		// shape type 13: polyline with Z
		LittleEndian.putInteger(b, 0, 13);
		LittleEndian.putDouble(b, 4, xrange[0]);
		LittleEndian.putDouble(b, 12, yrange[0]);
		LittleEndian.putDouble(b, 20, xrange[1]);
		LittleEndian.putDouble(b, 28, yrange[1]);
		LittleEndian.putInteger(b, 36, numparts);
		LittleEndian.putInteger(b, 40, numpoints);
		// Each range pair goes at the head of its block, ahead of the per-point values.
		LittleEndian.putDouble(b, 44 + 4 * numparts + 16 * numpoints,
				zrange, 0, 2);
		LittleEndian.putDouble(b, 44 + 4 * numparts + 16 * numpoints + 8
				* (numpoints + 2), mrange, 0, 2);
		int partindex = 0;
		int partip = 44;
		int pointip = 44 + numparts * 4;
		// Per-point Z and M writing starts 16 bytes in, past each block's range pair.
		int zip = 44 + 4 * numparts + 16 * numpoints + 8 * 2;
		int mip = 44 + 4 * numparts + 16 * numpoints + 8 * (numpoints + 2)
				+ 8 * 2;
		for (int i = 0; i < numparts; i++) {
			LittleEndian.putInteger(b, partip, partindex);
			// A part's start index is the running point count of the parts before it, so parts of
			// 3 and 2 points get 0 and 3.
			partindex += mParts[i].getNumPoints();
			partip += 4;
			double[] zvals = ((CoordinateArrayZ) mParts[i]).getZByRef();
			LittleEndian.putDouble(b, zip, zvals, 0, zvals.length);
			zip += zvals.length * 8;
			double[] mvals = ((CoordinateArrayZ) mParts[i]).getMByRef();
			LittleEndian.putDouble(b, mip, mvals, 0, mvals.length);
			mip += mvals.length * 8;
			double[] xvals = mParts[i].getXByRef();
			double[] yvals = mParts[i].getYByRef();
			double xval = 0.0;
			double yval = 0.0;
			for (int j = 0; j < xvals.length; j++) {
				xval = xvals[j];
				yval = yvals[j];
				LittleEndian.putDouble(b, pointip, xval);
				LittleEndian.putDouble(b, pointip + 8, yval);
				pointip += 16;
			}
		}
		mOwner.extendRangeX(xrange);
		mOwner.extendRangeY(yrange);
		mOwner.extendRangeZ(zrange);
		mOwner.extendRangeM(mrange);
	}

	/**
	 * Converts the buffer into CoordinateArrayZ's.
	 */
	protected void bufferToData() {
		if (mNullShape) {
			return;
		}
		int numparts = LittleEndian.getInteger(mBuffer, 36);
		int numpoints = LittleEndian.getInteger(mBuffer, 40);
		// Rejects negative counts and a part list plus point list that would run past the buffer,
		// using long sums so the check itself cannot overflow.
		if (numparts < 0 || numpoints < 0
				|| (long) mPartStart + 4L * numparts + 16L * numpoints > mBuffer.length) {
			throw new IllegalArgumentException();
		}
		int[] partlocs = new int[numparts + 1];
		// A sentinel entry lets the last part's size come out as numpoints minus its start index.
		partlocs[numparts] = numpoints;
		LittleEndian.getInteger(mBuffer, mPartStart, partlocs, 0, numparts);
		// Starts must be nonnegative and nondecreasing, so every part size computed below is zero
		// or more.
		for (int i = 0; i < numparts; i++) {
			if (partlocs[i] < 0 || partlocs[i] > partlocs[i + 1]) {
				throw new IllegalArgumentException();
			}
		}
		mParts = new CoordinateArrayZ[numparts];
		for (int i = 0; i < numparts; i++) {
			int psize = partlocs[i + 1] - partlocs[i];
			// One scratch array is refilled in turn with the part's M, Z, X and Y values.
			double[] vals = new double[psize];
			mParts[i] = new CoordinateArrayZ(psize);
			int mpos = mMStart + 16 + partlocs[i] * 8;
			LittleEndian.getDouble(mBuffer, mpos, vals, 0, psize);
			((CoordinateArrayZ) mParts[i]).setM(vals);
			int zpos = mZStart + 16 + partlocs[i] * 8;
			LittleEndian.getDouble(mBuffer, zpos, vals, 0, psize);
			((CoordinateArrayZ) mParts[i]).setZ(vals);
			// X values sit 16 bytes apart in the point list, and the matching Y values sit 8 bytes
			// after each X.
			int xpos = mPointStart + partlocs[i] * 16;
			for (int j = 0; j < psize; j++) {
				vals[j] = LittleEndian.getDouble(mBuffer, xpos);
				xpos += 16;
			}
			mParts[i].setX(vals);
			int ypos = mPointStart + partlocs[i] * 16 + 8;
			for (int j = 0; j < psize; j++) {
				vals[j] = LittleEndian.getDouble(mBuffer, ypos);
				ypos += 16;
			}
			mParts[i].setY(vals);
		}
	}
}
