package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

/**
 * Represents an ArcView Polyline shape.
 */
public class PolylineShp extends ShpField implements MultiPartShape {
	
	/**
	 * To cache the entire shape buffer.
	 */
	protected byte[] mBuffer = null;
	/**
	 * The offset to the start of the point list in mBuffer.
	 */
	protected int mPointStart;
	/**
	 * The offset to the start of the part list in mBuffer.
	 */
	protected int mPartStart;
	/**
	 * To cache the parts.
	 * 
	 * @see CoordinateArray
	 */
	protected CoordinateArray[] mParts = null;

	/**
	 * Constructs a new PolylineShp.
	 */
	public PolylineShp() {
		super();
		this.mPointStart = 0;
		this.mPartStart = 0;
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
			if (ShpField.sFlag == 0) return;
		}
		mNullShape = false;
		// The 44-byte header holds the shape type at 0, the bounding box at 4..35, the part count
		// at 36 and the point count at 40; the part index list follows it.
		int nump = LittleEndian.getInteger(mBuffer, 36);
		LittleEndian.getInteger(mBuffer, 40);
		mPartStart = 44;
		// Each part entry is a 4-byte int, so two parts put the point list at 44 + 2*4 = 52. Each
		// point is 16 bytes: x at +0, y at +8.
		mPointStart = mPartStart + nump * 4;
	}

	/**
	 * Returns the XRange for this PolylineShp. This is an array of
	 * length = 2: [minx, maxx]. All parts should be included.
	 * 
	 * @return double[] The XRange.
	 * @throws UnsupportedOperationException if shape is NullShape
	 */
	public double[] getRangeX() {
		if (mNullShape) {
			throw new UnsupportedOperationException();
		}
		// Once the parts are cached they take over from the buffer, so the range is rebuilt from
		// the current, possibly edited, coordinates. This assumes at least one part.
		if (mParts != null) {
			double[] xrange = mParts[0].getXRange();
			for (int i = 1; i < mParts.length; i++) {
				extendBounds(xrange, mParts[i].getXRange());
			}
			return xrange;
		}
		double[] xvals = new double[2];
		// Bounding box order in the buffer is xmin at 4, ymin at 12, xmax at 20, ymax at 28.
		xvals[0] = LittleEndian.getDouble(mBuffer, 4);
		xvals[1] = LittleEndian.getDouble(mBuffer, 20);
		return xvals;
	}

	/**
	 * Returns the YRange for this PolylineShp. This is an array of
	 * length = 2: [miny, maxy]. All parts should be included.
	 * 
	 * @return double[] The YRange.
	 * @throws UnsupportedOperationException if shape is NullShape
	 */
	public double[] getRangeY() {
		if (mNullShape) {
			throw new UnsupportedOperationException();
		}
		if (mParts != null) {
			double[] yrange = mParts[0].getYRange();
			for (int i = 1; i < mParts.length; i++) {
				extendBounds(yrange, mParts[i].getYRange());
			}
			return yrange;
		}
		double[] yvals = new double[2];
		yvals[0] = LittleEndian.getDouble(mBuffer, 12);
		yvals[1] = LittleEndian.getDouble(mBuffer, 28);
		return yvals;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getNumParts() {
		if (mNullShape) {
			return 0;
		}
		if (mParts != null) {
			return mParts.length;
		}
		return LittleEndian.getInteger(mBuffer, 36);
	}

	/**
	 * Returns the number of points in the specified partIndex.
	 * 
	 * @param partIndex The index of the part.
	 * @return int The number of points.
	 */
	public int getNumPoints(int partIndex) {
		if (mNullShape) {
			return 0;
		}
		if (mParts != null) {
			return mParts[partIndex].getNumPoints();
		}
		int numparts = getNumParts();
		// A part entry holds the index of the part's first point, and the part ends where the next
		// part begins. For example, entries {0, 5} with 9 points give 5 points for part 0 and 4
		// for part 1.
		int index = mPartStart + 4 * partIndex;
		int start = LittleEndian.getInteger(mBuffer, index);
		int end = 0;
		// The last part has no following entry, so it ends at the total point count.
		if (partIndex == numparts - 1) {
			end = this.getNumPoints();
			if (ShpField.sFlag != 0) {
				end = LittleEndian.getInteger(mBuffer, index + 4);
			}
		} else {
			end = LittleEndian.getInteger(mBuffer, index + 4);
		}
		return end - start;
	}

	/**
	 * {@inheritDoc}
	 */
	public double[] getX(int partIndex) {
		if (mNullShape) {
			throw new IllegalArgumentException();
		}
		if (mParts != null) {
			return mParts[partIndex].getX();
		}
		int numPoints = getNumPoints(partIndex);
		int partindex = mPartStart + partIndex * 4;
		int pointindex = LittleEndian.getInteger(mBuffer, partindex);
		// Checks the run against the buffer length before reading. The long arithmetic keeps a
		// huge start index from wrapping to a small offset.
		checkPointRange(pointindex, numPoints);
		double[] xvals = new double[numPoints];
		// Points are interleaved as x,y pairs, so x values are read at a 16-byte stride from the
		// pair start.
		int index = mPointStart + pointindex * 16;
		for (int i = 0; i < numPoints; i++) {
			xvals[i] = LittleEndian.getDouble(mBuffer, index);
			index += 16;
		}
		return xvals;
	}

	/**
	 * {@inheritDoc}
	 */
	public double getXAt(int partIndex, int pointIndex) {
		if (mNullShape) {
			throw new IllegalArgumentException();
		}
		if (mParts != null) {
			return mParts[partIndex].getXAt(pointIndex);
		}
		int partloc = mPartStart + partIndex * 4;
		int offsetloc = LittleEndian.getInteger(mBuffer, partloc);
		// This does no bounds check. A pointIndex past the part's end reads into the next part or
		// fails inside the buffer read.
		int ptloc = mPointStart + offsetloc * 16 + pointIndex * 16;
		return LittleEndian.getDouble(mBuffer, ptloc);
	}

	/**
	 * {@inheritDoc}
	 */
	public double[] getY(int partIndex) {
		if (mNullShape) {
			throw new IllegalArgumentException();
		}
		if (mParts != null) {
			return mParts[partIndex].getY();
		}
		int numpoints = getNumPoints(partIndex);
		int partip = mPartStart + partIndex * 4;
		int pointip = LittleEndian.getInteger(mBuffer, partip);
		checkPointRange(pointip, numpoints);
		double[] yvals = new double[numpoints];
		// The extra 8 skips the x of each pair, so only y values are read.
		int yip = mPointStart + 8 + pointip * 16;
		for (int i = 0; i < numpoints; i++) {
			yvals[i] = LittleEndian.getDouble(mBuffer, yip);
			yip += 16;
		}
		return yvals;
	}

	/**
	 * {@inheritDoc}
	 */
	public double getYAt(int partIndex, int pointIndex) {
		if (mNullShape) {
			throw new IllegalArgumentException();
		}
		if (mParts != null) {
			return mParts[partIndex].getYAt(pointIndex);
		}
		int partloc = mPartStart + partIndex * 4;
		int offsetloc = LittleEndian.getInteger(mBuffer, partloc);
		int ptloc = mPointStart + offsetloc * 16 + pointIndex * 16 + 8;
		return LittleEndian.getDouble(mBuffer, ptloc);
	}

	/**
	 * Returns the number of points present in this PolylineShp. The total
	 * number of points in all parts is included.
	 * 
	 * @return int The number of points.
	 */
	public int getNumPoints() {
		if (mNullShape) {
			return 0;
		}
		if (mParts != null) {
			int size = 0;
			for (int i = 0; i < mParts.length; i++) {
				size += mParts[i].getNumPoints();
			}
			return size;
		}
		// Without cached parts, this is the header count at 40, not a sum over parts.
		return LittleEndian.getInteger(mBuffer, 40);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setXAt(int partIndex, int pointIndex, double value) {
		if (mNullShape) {
			throw new IllegalArgumentException();
		}
		// The first edit converts the whole buffer into parts. From then on the parts are
		// authoritative and putValue rebuilds the record from them.
		if (mParts == null) {
			bufferToData();
		}
		mParts[partIndex].setXAt(pointIndex, value);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setX(int partIndex, double[] value) {
		if (mNullShape) {
			throw new IllegalArgumentException();
		}
		if (mParts == null) {
			bufferToData();
		}
		mParts[partIndex].setX(value);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setYAt(int partIndex, int pointIndex, double value) {
		if (mNullShape) {
			throw new IllegalArgumentException();
		}
		if (mParts == null) {
			bufferToData();
		}
		mParts[partIndex].setYAt(pointIndex, value);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setY(int partIndex, double[] value) {
		if (mNullShape) {
			throw new IllegalArgumentException();
		}
		if (mParts == null) {
			bufferToData();
		}
		mParts[partIndex].setY(value);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setNumParts(int size) {
		// This drops any cached or buffered parts. Every slot stays null until setNumPoints fills
		// it, and putValue and the range methods fail on a null slot.
		mParts = new CoordinateArray[size];
		mNullShape = false;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setNumPoints(int partIndex, int size) {
		// A part needs at least two points here. Fewer points are rejected before any buffer
		// conversion.
		if (mNullShape || size < 2) {
			throw new IllegalArgumentException();
		}
		if (mParts == null) {
			bufferToData();
		}
		mParts[partIndex] = new CoordinateArray(size);
	}

	/**
	 * {@inheritDoc}
	 */
	public void putValue() {
		// A null shape is written as a 4-byte record holding only shape type 0.
		if (mNullShape) {
			byte[] b = new byte[4];
			mOwner.setWriteBuffer(b);
			LittleEndian.putInteger(b, 0, 0);
			return;
		}
		// If nothing was edited, the buffer is copied unchanged, including its stored bounding
		// box.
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
		// Header plus parts plus points. For example, 2 parts and 9 points give 44 + 8 + 144 = 196
		// bytes.
		int size = 44 + 4 * numparts + 16 * numpoints;
		byte[] b = new byte[size];
		mOwner.setWriteBuffer(b);
		// shape type 3: polyline
		LittleEndian.putInteger(b, 0, 3);
		LittleEndian.putDouble(b, 4, xrange[0]);
		LittleEndian.putDouble(b, 12, yrange[0]);
		LittleEndian.putDouble(b, 20, xrange[1]);
		LittleEndian.putDouble(b, 28, yrange[1]);
		LittleEndian.putInteger(b, 36, numparts);
		LittleEndian.putInteger(b, 40, numpoints);
		int partindex = 0;
		int partip = 44;
		int pointip = 44 + numparts * 4;
		for (int i = 0; i < numparts; i++) {
			// Part offsets are cumulative point counts, so they stay consistent with the point
			// order written below.
			LittleEndian.putInteger(b, partip, partindex);
			partindex += mParts[i].getNumPoints();
			partip += 4;
			double[] xvals = mParts[i].getXByRef();
			double[] yvals = mParts[i].getYByRef();
			double xval = 0.0;
			double yval = 0.0;
			// This loops over the x array's length and assumes y has the same length.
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
	}

	/**
	 * Converts the contents of the buffer into CoordinateArray's.
	 */
	protected void bufferToData() {
		if (mNullShape) {
			return;
		}
		int numparts = LittleEndian.getInteger(mBuffer, 36);
		int numpoints = LittleEndian.getInteger(mBuffer, 40);
		// Counts come from the buffer and are checked before any array is sized. The long sums
		// keep 4*numparts + 16*numpoints from overflowing past the length check.
		if (numparts < 0 || numpoints < 0
				|| (long) mPartStart + 4L * numparts + 16L * numpoints > mBuffer.length) {
			throw new IllegalArgumentException();
		}
		int[] partlocs = new int[numparts + 1];
		// The sentinel end lets the last part's size be computed the same way as the others.
		partlocs[numparts] = numpoints;
		LittleEndian.getInteger(mBuffer, mPartStart, partlocs, 0, numparts);
		for (int i = 0; i < numparts; i++) {
			// Offsets must be non-negative and non-decreasing, and must not exceed numpoints. This
			// is what keeps every psize non-negative and every read inside the checked point area.
			if (partlocs[i] < 0 || partlocs[i] > partlocs[i + 1]) {
				throw new IllegalArgumentException();
			}
		}
		mParts = new CoordinateArray[numparts];
		for (int i = 0; i < numparts; i++) {
			int psize = partlocs[i + 1] - partlocs[i];
			double[] xvals = new double[psize];
			mParts[i] = new CoordinateArray(psize);
			int xpos = mPointStart + partlocs[i] * 16;
			for (int j = 0; j < psize; j++) {
				xvals[j] = LittleEndian.getDouble(mBuffer, xpos);
				xpos += 16;
			}
			mParts[i].setX(xvals);
			// The same array is refilled with y values after being handed to setX.
			int ypos = mPointStart + partlocs[i] * 16 + 8;
			for (int j = 0; j < psize; j++) {
				xvals[j] = LittleEndian.getDouble(mBuffer, ypos);
				ypos += 16;
			}
			mParts[i].setY(xvals);
		}
	}

	/**
	 * Checks that a run of points lies within the point list in mBuffer.
	 */
	private void checkPointRange(int first, int count) {
		if (first < 0 || count < 0 || mPointStart < 0
				|| mPointStart + 16L * ((long) first + count) > mBuffer.length) {
			throw new IllegalArgumentException();
		}
	}
}
