package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

/**
 * Shape record with parts, part types, and X/Y, Z and M values per point. The record layout is:
 * shape type at 0, bounding box at 4..35, part count at 36, point count at 40, then one start
 * index per part, one type per part, X/Y pairs, the Z section and the M section. The Z and M
 * sections each begin with a 16-byte min/max range. While mParts is null, every accessor reads
 * mBuffer directly. The first setter call copies the buffer into mParts and partTypes, and from
 * then on those arrays are the only source.
 */
public class MultiPatchShp extends ShpField implements MultiPartShapeZ {
	
	//Constants
	//Values of part types
	public static final int PART_TRIANGLESTRIP = 0;
	public static final int PART_TRIANGLEFAN = 1;
	public static final int PART_OUTERRING = 2;
	public static final int PART_INNERRING = 3;
	public static final int PART_FIRSTRING = 4;
	public static final int PART_RING = 5;
	
	//Members
	protected byte[] mBuffer = null;
	/**
	 * Byte offsets into mBuffer, computed by getValue. They are all zero for a null shape.
	 */
	protected int mPointStart;
	protected int mPartStart;
	protected int mTypeStart;
	protected int mMStart;
	protected int mZStart;
	protected CoordinateArrayZ[] mParts = null;	//mParts is not null when in read-write mode
	/**
	 * Always allocated together with mParts, with the same length, so a part index is valid for
	 * both.
	 */
	private int[] partTypes = null;			//array of part types
	
	//Constructor
	public MultiPatchShp() {
		
		//Initialize the offset variables to 0
		mPointStart = 0;
		mPartStart = 0;
		mTypeStart = 0;
		mMStart = 0;
		mZStart = 0;
		
	}
	
	//Public methods
	//Overrides ShpField
	public void getValue() {
		
		//Read the entire buffer
		mBuffer = mOwner.getRecordBuffer();
		// Clearing the read-write state makes the accessors read the newly loaded record rather
		// than parts left from the previous one.
		mParts = null;
		partTypes = null;
		
		//Check if the shape is null
		int shapeType = LittleEndian.getInteger(mBuffer, 0);
		// Shape type 0 is the null shape, whose record is only the 4-byte type, so nothing past
		// offset 0 may be read.
		if (shapeType == 0) {
			
			//Set the null shape flag to true
			mNullShape = true;
			
			//Initialize the offset variables to 0
			mPartStart = 0;
			mTypeStart = 0;
			mPointStart = 0;
			mZStart = 0;
			mMStart = 0;
			
			//Escape routine
			return;
			
		}
		
		//Set the null shape flag to false
		mNullShape = false;
		
		//Calculate the offset of each section of the buffer
		
		//Number of parts in the shape
		int numParts = LittleEndian.getInteger(mBuffer, 36);
		
		//Number of points in all parts
		int numPoints = LittleEndian.getInteger(mBuffer, 40);
		
		//The counts must describe data that fits in the record
		if (numParts < 0 || numPoints < 0
				|| 44L + 8L * numParts + 16L * numPoints > mBuffer.length) throw new IllegalArgumentException();
		
		//Start of part offsets
		mPartStart = 44;
		
		//Start of type definitions
		mTypeStart = mPartStart + 4 * numParts;
		
		//Start of point data
		mPointStart = mTypeStart + 4 * numParts;
		
		//Start of z-values
		mZStart = mPointStart + 16 * numPoints;
		
		//Start of M-values
		mMStart = mZStart + 8 * (numPoints + 2);
		
	}
	
	
	/**
	 * Returns 0 for a null shape. Otherwise it returns the live part count in read-write mode or
	 * the header count in read-only mode.
	 */
	public int getNumParts() {
		
		//Check if the shape is null
		if (mNullShape == true) return 0;
		
		//Check if the shape is in read-write mode
		if (mParts != null) {
			
			//Shape is in read-write mode
			//Return the length of mParts
			return mParts.length;
			
		} else {
			
			//Shape is in read-only mode
			//Return parts from buffer
			return LittleEndian.getInteger(mBuffer, 36);
			
		}
		
	}
	
	
	/**
	 * In read-write mode every part must already exist (through setNumPoints or bufferToData),
	 * because each one is asked for its count.
	 */
	public int getNumPoints() {
		
		//Check if the shape is null
		if (mNullShape == true) return 0;
		
		//Check if the shape is in read-write mode
		if (mParts != null) {
			
			//Shape is in read-write mode
			//Sum the total number of points for each part.
			int sum = 0;
			for (int i = 0; i < mParts.length; i++) {
				sum += mParts[i].getNumPoints();
			}
			
			//Return the grand total
			return sum;
			
		} else {
			
			//Shape is in read-only mode
			//Return mNumPoints from the buffer
			return LittleEndian.getInteger(mBuffer, 40);
			
		}
		
	}
	
	
	/**
	 * Read-only counts come from consecutive start indices. With starts {0, 4} and 10 points in
	 * total, part 0 has 4 points and part 1 has 6.
	 */
	public int getNumPoints(int partIdx) {
		
		//Check if the shape is null
		if (mNullShape == true) return 0;
		
		//Check if the shape is in read-write mode
		if (mParts != null) {
			
			//Shape is in read-write mode
			//Return the number of points in the requested part
			return mParts[partIdx].getNumPoints();
			
		} else {
			
			//Shape is in read-only mode
			//Retrieve the number of parts
			int numParts = getNumParts();
			
			//Calculate where the part offset should be
			int offs = mPartStart + partIdx * 4;
			
			//Retrieve the start offset of the requested part
			int start = LittleEndian.getInteger(mBuffer, offs);
			
			//Try to determine the end offset
			int end;
			// The last part has no following start index, so the total point count closes it.
			if (partIdx == numParts - 1) {
				//Last part so the end is the total number of points
				end = getNumPoints();
				
			} else {
				//Not the last part. Read the next part offset
				end = LittleEndian.getInteger(mBuffer, offs + 4);
			}
			
			//Return the number of points in the part
			return end - start;
			
		}
		
	}
	
	/**
	 * Part types are stored as 4-byte integers, one per part, directly after the part start
	 * indices.
	 */
	public int getPartType(int partIdx){
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-write mode
		if (mParts != null) {
			
			//Shape is in read-write mode
			//Return the type of the requested part
			return partTypes[partIdx];
			
		} else {
			
			//Calculate where the type definition should be
			int offs = mTypeStart + partIdx * 4;
			
			//Retrieve & return the part type
			return LittleEndian.getInteger(mBuffer, offs);
			
		}
		
		
	}
	
	/**
	 * In read-write mode at least one part must exist, since mParts[0] seeds the range and the
	 * other parts only widen it.
	 */
	public double[] getRangeX() {
		
		//Check if the shape is null
		if (mNullShape == true) throw new UnsupportedOperationException();
		
		//Check if the shape is in read-write mode
		if (mParts != null) {

			//Shape is in read-write mode
			//Instantiate the result array
			double[] range = mParts[0].getXRange();
			
			//Enlarge the range iteratively
			for (int i = 1; i < mParts.length; i++) {
				double[] prange = mParts[i].getXRange();
				extendBounds(range, prange);
			}
			
			//Return the result
			return range;
			
		} else {
			
			//Shape is in read-only mode
			//Read range directly from buffer
			double[] range = new double[2];
			// The bounding box is stored as Xmin, Ymin, Xmax, Ymax, so X uses offsets 4 and 20.
			range[0] = LittleEndian.getDouble(mBuffer, 4);
			range[1] = LittleEndian.getDouble(mBuffer, 20);
			return range;
			
		}
		
	}
	
	
	public double[] getRangeY() {
		
		//Check if the shape is null
		if (mNullShape == true) throw new UnsupportedOperationException();
		
		//Check if the shape is in read-write mode
		if (mParts != null) {

			//Shape is in read-write mode
			//Instantiate the result array
			double[] range = mParts[0].getYRange();
			
			//Enlarge the range iteratively
			for (int i = 1; i < mParts.length; i++) {
				double[] prange = mParts[i].getYRange();
				extendBounds(range, prange);
			}
			
			//Return the result
			return range;
			
		} else {
			
			//Shape is in read-only mode
			//Read range directly from buffer
			double[] range = new double[2];
			// Y uses the second and fourth doubles of the bounding box.
			range[0] = LittleEndian.getDouble(mBuffer, 12);
			range[1] = LittleEndian.getDouble(mBuffer, 28);
			return range;
			
		}
		
	}
	
	
	public double[] getRangeM() {
		
		//Check if the shape is null
		if (mNullShape == true) throw new UnsupportedOperationException();
		
		//Check if the shape is in read-write mode
		if (mParts != null) {

			//Shape is in read-write mode
			//Instantiate the result array
			double[] range = mParts[0].getMRange();
			
			//Enlarge the range iteratively
			for (int i = 1; i < mParts.length; i++) {
				double[] prange = mParts[i].getMRange();
				extendBounds(range, prange);
			}
			
			//Return the result
			return range;
			
		} else {
			
			//Shape is in read-only mode
			//Read range directly from buffer
			double[] range = new double[2];
			// The M range is the first two doubles of the M section: the minimum, then the
			// maximum.
			LittleEndian.getDouble(mBuffer, mMStart, range, 0, 2);
			return range;
			
		}
		
	}
	
	
	public double[] getRangeZ() {
		
		//Check if the shape is null
		if (mNullShape == true) throw new UnsupportedOperationException();
		
		//Check if the shape is in read-write mode
		if (mParts != null) {

			//Shape is in read-write mode
			//Instantiate the result array
			double[] range = mParts[0].getZRange();
			
			//Enlarge the range iteratively
			for (int i = 1; i < mParts.length; i++) {
				double[] prange = mParts[i].getZRange();
				extendBounds(range, prange);
			}
			
			//Return the result
			return range;
			
		} else {
			
			//Shape is in read-only mode
			//Read range directly from buffer
			double[] range = new double[2];
			// The Z range is the first two doubles of the Z section, ahead of the per-point Z
			// values.
			LittleEndian.getDouble(mBuffer, mZStart, range, 0, 2);
			return range;
			
		}
		
	}
	
	
	/**
	 * Each point is a 16-byte X/Y pair, so X values are read every 16 bytes starting at the part's
	 * first point.
	 */
	public double[] getX(int partIdx) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-write mode
		if (mParts != null) {

			//Shape is in read-write mode
			//Return x-values from the part
			return mParts[partIdx].getX();
			
		} else {
		
			//Shape is in read-only mode
			//Retrieve the number of points
			int numPoints = getNumPoints(partIdx);
			
			//Instantiate the result array
			double[] xVals = new double[numPoints];
			
			//Determine the position of the start offset of the part
			int offs = mPartStart + partIdx * 4;
			
			//Retrieve the point index of the start of the part
			int start = LittleEndian.getInteger(mBuffer, offs);
			
			//Calculate where to start reading the x points
			offs = mPointStart + start * 16;
			
			//Read x-points from the buffer
			for (int i = 0; i < numPoints; i++) {
				xVals[i] = LittleEndian.getDouble(mBuffer, offs);
				offs += 16;
			}
			
			//Return the result
			return xVals;
			
		}
		
	}
	
	
	/**
	 * vtxIdx must lie inside the part, since the read-only offset is computed from the part start
	 * and vtxIdx alone.
	 */
	public double getXAt(int partIdx, int vtxIdx) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-write mode
		if (mParts != null) {

			//Shape is in read-write mode
			//Return x-value from the part
			return mParts[partIdx].getXAt(vtxIdx);
			
		} else {
		
			//Shape is in read-only mode

			//Determine the position of the start offset of the part
			int offs = mPartStart + partIdx * 4;
			
			//Retrieve the point index of the start of the part
			int start = LittleEndian.getInteger(mBuffer, offs);
			
			//Calculate where to start reading the x point
			offs = mPointStart + start * 16 + vtxIdx * 16;
			
			//Read x-point from the buffer & return it
			return LittleEndian.getDouble(mBuffer, offs);
			
		}
		
	}
	
	
	/**
	 * Y is the second double of each 16-byte pair, hence the extra 8 bytes.
	 */
	public double[] getY(int partIdx) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-write mode
		if (mParts != null) {

			//Shape is in read-write mode
			//Return y-values from the part
			return mParts[partIdx].getY();
			
		} else {
		
			//Shape is in read-only mode
			//Retrieve the number of points
			int numPoints = getNumPoints(partIdx);
			
			//Instantiate the result array
			double[] yVals = new double[numPoints];
			
			//Determine the position of the start offset of the part
			int offs = mPartStart + partIdx * 4;
			
			//Retrieve the point index of the start of the part
			int start = LittleEndian.getInteger(mBuffer, offs);
			
			//Calculate where to start reading the y points
			offs = mPointStart + 8 + start * 16;
			
			//Read y-points from the buffer
			for (int i = 0; i < numPoints; i++) {
				yVals[i] = LittleEndian.getDouble(mBuffer, offs);
				offs += 16;
			}
			
			//Return the result
			return yVals;
			
		}
		
	}
	
	
	public double getYAt(int partIdx, int vtxIdx) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-write mode
		if (mParts != null) {

			//Shape is in read-write mode
			//Return y-value from the part
			return mParts[partIdx].getYAt(vtxIdx);
			
		} else {
		
			//Shape is in read-only mode

			//Determine the position of the start offset of the part
			int offs = mPartStart + partIdx * 4;
			
			//Retrieve the point index of the start of the part
			int start = LittleEndian.getInteger(mBuffer, offs);
			
			//Calculate where to start reading the y point
			offs = mPointStart + start * 16 + vtxIdx * 16 + 8;
			
			//Read y-point from the buffer & return it
			return LittleEndian.getDouble(mBuffer, offs);
			
		}
		
	}
	
	
	/**
	 * M values come after the 16-byte M range, at 8 bytes each, and are indexed by the point's
	 * position across all parts.
	 */
	public double[] getM(int partIdx) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-write mode
		if (mParts != null) {

			//Shape is in read-write mode
			//Return M-values from the part
			return mParts[partIdx].getM();
			
		} else {
	
			//Shape is in read-only mode
			//Retrieve the number of point
			int numPoints = getNumPoints(partIdx);
			
			//Instantiate the result array
			double[] mVals = new double[numPoints];
			
			//Determine the position of the start offset of the part
			int offs = mPartStart + partIdx * 4;
			
			//Retrieve the point index of the start of the part
			int start = LittleEndian.getInteger(mBuffer, offs);
			
			//Calculate where to start reading the M-points
			offs = mMStart + 16 + start * 8;
			
			//Read M-points from the buffer
			LittleEndian.getDouble(mBuffer, offs, mVals, 0, numPoints);
			
			//Return the result
			return mVals;
			
		}
		
	}
	
	
	public double getMAt(int partIdx, int vtxIdx) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-write mode
		if (mParts != null) {

			//Shape is in read-write mode
			//Return M-value from the part
			return mParts[partIdx].getMAt(vtxIdx);
			
		} else {
	
			//Shape is in read-only mode

			//Determine the position of the start offset of the part
			int offs = mPartStart + partIdx * 4;
			
			//Retrieve the point index of the start of the part
			int start = LittleEndian.getInteger(mBuffer, offs);
			
			//Calculate where to start reading the M-point
			offs = mMStart + 16 + (start + vtxIdx) * 8;
			
			//Read M-points from the buffer & return it
			return LittleEndian.getDouble(mBuffer, offs);
			
		}
		
	}
	
	
	/**
	 * Z values follow the same layout as M values, inside the Z section.
	 */
	public double[] getZ(int partIdx) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-write mode
		if (mParts != null) {

			//Shape is in read-write mode
			//Return Z-values from the part
			return mParts[partIdx].getZ();
			
		} else {
	
			//Shape is in read-only mode
			//Retrieve the number of point
			int numPoints = getNumPoints(partIdx);
			
			//Instantiate the result array
			double[] zVals = new double[numPoints];
			
			//Determine the position of the start offset of the part
			int offs = mPartStart + partIdx * 4;
			
			//Retrieve the point index of the start of the part
			int start = LittleEndian.getInteger(mBuffer, offs);
			
			//Calculate where to start reading the Z-points
			offs = mZStart + 16 + start * 8;
			
			//Read Z-points from the buffer
			LittleEndian.getDouble(mBuffer, offs, zVals, 0, numPoints);
			
			//Return the result
			return zVals;
			
		}
		
	}
	
	
	public double getZAt(int partIdx, int vtxIdx) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-write mode
		if (mParts != null) {

			//Shape is in read-write mode
			//Return Z-value from the part
			return mParts[partIdx].getZAt(vtxIdx);
			
		} else {
	
			//Shape is in read-only mode

			//Determine the position of the start offset of the part
			int offs = mPartStart + partIdx * 4;
			
			//Retrieve the point index of the start of the part
			int start = LittleEndian.getInteger(mBuffer, offs);
			
			//Calculate where to start reading the Z-point
			offs = mZStart + 16 + (start + vtxIdx) * 8;
			
			//Read Z-points from the buffer & return it
			return LittleEndian.getDouble(mBuffer, offs);
			
		}
		
	}
	
	
	/**
	 * Discards any existing parts and types and leaves every part null until setNumPoints is
	 * called for it. After this call the shape is in read-write mode and no longer reads mBuffer.
	 */
	public void setNumParts(int numParts) {
		
		//Instantiate mParts
		mParts = new CoordinateArrayZ[numParts];
		
		//Instantiate partTypes
		partTypes = new int[numParts];
		
		//The shape should no longer be considered a null shape
		mNullShape = false;
		
	}
	
	
	
	/**
	 * On the first edit of a read-only shape, the buffer is copied into parts so that later reads
	 * see the change. mBuffer itself is never written.
	 */
	public void setYAt(int partIdx, int ptIdx, double yValue) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-only mode
		if (mParts == null) {
			
			//Shape is in read-only mode
			//Copy the buffer to the data structures used for read-write mode
			bufferToData();
			
		}
		
		//Shape is in read-write mode
		//Forward the request to the appropriate part
		mParts[partIdx].setYAt(ptIdx, yValue);
		
	}
	
	public void setY(int partIdx, double[] yValues) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-only mode
		if (mParts == null) {
			
			//Shape is in read-only mode
			//Copy the buffer to the data structures used for read-write mode
			bufferToData();
			
		}
		
		//Shape is in read-write mode
		//Forward the request to the appropriate part
		mParts[partIdx].setY(yValues);
		
	}
	
	
	public void setXAt(int partIdx, int ptIdx, double xValue) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-only mode
		if (mParts == null) {
			
			//Shape is in read-only mode
			//Copy the buffer to the data structures used for read-write mode
			bufferToData();
			
		}
		
		//Shape is in read-write mode
		//Forward the request to the appropriate part
		mParts[partIdx].setXAt(ptIdx, xValue);
		
	}
	
	public void setX(int partIdx, double[] xValues) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-only mode
		if (mParts == null) {
			
			//Shape is in read-only mode
			//Copy the buffer to the data structures used for read-write mode
			bufferToData();
			
		}
		
		//Shape is in read-write mode
		//Forward the request to the appropriate part
		mParts[partIdx].setX(xValues);
		
	}
	
	
	public void setMAt(int partIdx, int ptIdx, double mValue) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-only mode
		if (mParts == null) {
			
			//Shape is in read-only mode
			//Copy the buffer to the data structures used for read-write mode
			bufferToData();
			
		}
		
		//Shape is in read-write mode
		//Forward the request to the appropriate part
		mParts[partIdx].setMAt(ptIdx, mValue);
		
	}
	
	public void setM(int partIdx, double[] mValues) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-only mode
		if (mParts == null) {
			
			//Shape is in read-only mode
			//Copy the buffer to the data structures used for read-write mode
			bufferToData();
			
		}
		
		//Shape is in read-write mode
		//Forward the request to the appropriate part
		mParts[partIdx].setM(mValues);
		
	}
	
	public void setZAt(int partIdx, int ptIdx, double zValue) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-only mode
		if (mParts == null) {
			
			//Shape is in read-only mode
			//Copy the buffer to the data structures used for read-write mode
			bufferToData();
			
		}
		
		//Shape is in read-write mode
		//Forward the request to the appropriate part
		mParts[partIdx].setZAt(ptIdx, zValue);
		
	}
	
	public void setZ(int partIdx, double[] zValues) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new IllegalArgumentException();
		
		//Check if the shape is in read-only mode
		if (mParts == null) {
			
			//Shape is in read-only mode
			//Copy the buffer to the data structures used for read-write mode
			bufferToData();
			
		}
		
		//Shape is in read-write mode
		//Forward the request to the appropriate part
		mParts[partIdx].setZ(zValues);
		
	}
	
	
	/**
	 * A part needs at least 3 points. Any earlier coordinates of that part are discarded and
	 * replaced by a new part.
	 */
	public void setNumPoints(int partIdx, int numPoints) {
		
		//Check arguments
		if (mNullShape == true
				|| numPoints < 3) throw new IllegalArgumentException();
		
		//Check if the shape is in read-only mode
		if (mParts == null) {
			
			//Shape is in read-only mode
			//Copy the buffer to the data structures used for read-write mode
			bufferToData();
			
		}
		
		//Instantiate the part
		mParts[partIdx] = new CoordinateArrayZ(numPoints);
		
	}
	
	
	/**
	 * Only the six PART_ constants, 0 through 5, are accepted.
	 */
	public void setPartType(int partIdx, int partType){
		
		//Check arguments
		if (mNullShape == true
				|| partType < 0 || partType > 5) throw new IllegalArgumentException();
		
		if (sKeepRanges != 0) throw new IllegalArgumentException();
		// Switching to read-write mode first guarantees that partTypes exists and holds the types
		// read from the buffer.
		if (mParts==null) bufferToData();
		this.partTypes[partIdx] = partType;
	}
	
	//Called when flushing data to file
	public void putValue() {
		
		//Check if the shape is a null shape
		if (mNullShape == true) {
			
			//Shape is a null shape
			//Allocate a new buffer with 4 bytes
			byte[] buffer = new byte[4];
			
			//Prepare the stream owner to receive the buffer
			mOwner.setWriteBuffer(buffer);
			
			//Write the shape type to the buffer
			LittleEndian.putInteger(buffer, 0, 0);
			
		} else if (mParts == null) {
			
			//Shape is not null
			//Field has not been in read-write mode
			//Write the existing buffer without changes
			byte[] recordBuffer = new byte[mBuffer.length];
			
			//Prepare the stream owner to receive the buffer
			mOwner.setWriteBuffer(recordBuffer);
			
			//Copy mBuffer to recordBuffer
			System.arraycopy(mBuffer, 0, recordBuffer, 0, mBuffer.length);
			
		} else {
			
			//Shape is not null
			//Field has been in read-write mode
			//Write the data in mParts to a new buffer
			
			//Retrieve the total number of points
			int numPoints = getNumPoints();
			
			//Retrieve the number of parts
			int numParts = mParts.length;
			
			//Calculate the ranges from the parts
			double[] rangeX = getRangeX();
			// The ranges are gathered from the parts before the buffer is sized, so at least one
			// part must exist.
			double[] rangeY = getRangeY();
			double[] rangeZ = getRangeZ();
			double[] rangeM = getRangeM();
			
			//Determine the size of buffer to write.
			int partStart = 44;
			int typeStart = partStart + (4 * numParts);// 4 bytes per part for part offsets
			int pntStart = typeStart + (4 * numParts); //4 bytes per part for types
			int zStart = pntStart + (16 * numPoints);
			// The Z and M sections each hold 2 range doubles plus one double per point. With 2
			// parts and 10 points: typeStart 52, pntStart 60, zStart 220, mStart 316, recordLength
			// 412.
			int mStart = zStart + (8 * (numPoints + 2));
			int recordLength = mStart + (8 * (numPoints + 2));
			
			//Allocate the buffer
			byte[] recordBuffer = new byte[recordLength];
			
			//Prepare the stream owner to receive the buffer
			mOwner.setWriteBuffer(recordBuffer);
			
			//Write the shape type to the buffer
			LittleEndian.putInteger(recordBuffer, 0, 31);
			
			//Write the bounding box to the buffer
			LittleEndian.putDouble(recordBuffer, 4, rangeX[0]);
			// The bounding box is written in the same Xmin, Ymin, Xmax, Ymax order that getRangeX
			// and getRangeY read back.
			LittleEndian.putDouble(recordBuffer, 12, rangeY[0]);
			LittleEndian.putDouble(recordBuffer, 20, rangeX[1]);
			LittleEndian.putDouble(recordBuffer, 28, rangeY[1]);
			
			//Write the number of parts to the buffer
			LittleEndian.putInteger(recordBuffer, 36, numParts);
			
			//Write the number of points to the buffer
			LittleEndian.putInteger(recordBuffer, 40, numPoints);
			
			//Write the part types to the buffer
			LittleEndian.putInteger(recordBuffer, typeStart, partTypes, 0, numParts);
			
			//Write z range
			LittleEndian.putDouble(recordBuffer, zStart, rangeZ, 0, 2);
			
			//Write m range
			LittleEndian.putDouble(recordBuffer, mStart, rangeM, 0, 2);
			
			//Write each part's data to the buffer
			int partPos = partStart;
			int ptPos = pntStart;
			// The Z and M write positions skip the 16-byte range at the head of each section.
			int zPos = zStart + 16;
			int mPos = mStart + 16;
			// startIdx is written before the part's own count is added, so each entry is the index
			// of the part's first point. For parts of 4 and 6 points, the entries are 0 and 4.
			int startIdx = 0;
			
			for (int partIdx = 0; partIdx < numParts; partIdx++) {
				
				//Write the start index of the part into its place
				LittleEndian.putInteger(recordBuffer, partPos, startIdx);
				partPos += 4;
				startIdx += mParts[partIdx].getNumPoints();
				
				//Write z values for the part
				double[] zVals = mParts[partIdx].getZByRef();
				// Z and M values are written back to back in part order, which keeps them aligned
				// with the X/Y pairs written below.
				LittleEndian.putDouble(recordBuffer, zPos, zVals, 0, zVals.length);
				zPos += (zVals.length * 8);
				
				//Write m values for the part
				double[] mVals = mParts[partIdx].getMByRef();
				LittleEndian.putDouble(recordBuffer, mPos, mVals, 0, mVals.length);
				mPos += (mVals.length * 8);
				
				//Write all x and y values
				double[] xVals = mParts[partIdx].getXByRef();
				double[] yVals = mParts[partIdx].getYByRef();
				
				// Each part's X and Y arrays are assumed to have the same length.
				for (int j = 0; j < xVals.length; j++) {
					LittleEndian.putDouble(recordBuffer, ptPos, xVals[j]);
					LittleEndian.putDouble(recordBuffer, ptPos + 8, yVals[j]);
					ptPos += 16;
				}
				
			}
			
			//Pass the ranges to the stream owner
			mOwner.extendRangeX(rangeX);
			// The owner receives this record's ranges along with the buffer.
			mOwner.extendRangeY(rangeY);
			mOwner.extendRangeZ(rangeZ);
			mOwner.extendRangeM(rangeM);
			
		}
		
	}
	
	
	
	//Protected methods
	protected void bufferToData() {
		
		//Check if the shape is a null shape
		if (mNullShape == true) {
			
			//Escape routine
			return;
			
		}
		
		//Retrieve the number of parts and the number of points
		int numParts = LittleEndian.getInteger(mBuffer, 36);
		int numPoints = LittleEndian.getInteger(mBuffer, 40);
		
		//Instantiate the mParts array
		mParts = new CoordinateArrayZ[numParts];
		// Types are read into the same array that getPartType and putValue use in read-write mode.
		partTypes = new int[numParts];
		//Retrieve the start position of each part
		int[] starts = new int[numParts + 1];
		// A sentinel entry equal to the total point count lets the last part's size be computed
		// like every other part's.
		starts[numParts] = numPoints;
		
		// Only numParts entries are read, which leaves the sentinel in place.
		LittleEndian.getInteger(mBuffer, mPartStart, starts, 0, numParts);
		LittleEndian.getInteger(mBuffer, mTypeStart, partTypes, 0, numParts);
		
		//Copy the buffer contents into mParts
		for (int partIdx = 0; partIdx < numParts; partIdx++) {
			
			//Determine the number of points in the part
			int numPartPoints = starts[partIdx + 1] - starts[partIdx];
			
			//Instantiate the temporary array for reading values
			double[] items = new double[numPartPoints];
			
			//Instantiate the part
			mParts[partIdx] = new CoordinateArrayZ(numPartPoints);
			
			//Read M points
			int mPos = mMStart + 16 + starts[partIdx] * 8;
			// Z and M are both indexed by global point index after their 16-byte range.
			LittleEndian.getDouble(mBuffer, mPos, items, 0, numPartPoints);
			mParts[partIdx].setM(items);
			
			//Read Z points
			int zPos = mZStart + 16 + starts[partIdx] * 8;
			LittleEndian.getDouble(mBuffer, zPos, items, 0, numPartPoints);
			mParts[partIdx].setZ(items);
			
			//Read X points
			int pnt = mPointStart + starts[partIdx] * 16;
			
			// X values sit every 16 bytes. The Y pass below starts 8 bytes further on.
			for (int j = 0; j < numPartPoints; j++) {
				items[j] = LittleEndian.getDouble(mBuffer, pnt);
				pnt += 16;
			}
			
			mParts[partIdx].setX(items);
			
			//Read Y points
			pnt = mPointStart + starts[partIdx] * 16 + 8;
			for (int j = 0; j < numPartPoints; j++) {
				items[j] = LittleEndian.getDouble(mBuffer, pnt);
				pnt += 16;
			}
			
			mParts[partIdx].setY(items);
			
		}
		
	}
	
}
