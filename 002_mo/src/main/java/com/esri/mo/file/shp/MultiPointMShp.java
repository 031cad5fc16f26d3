package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

/**
 * Multipoint record with M values, written as shape type 28. The record holds the type, the
 * bounding box at 4..35, the point count at 36, X/Y pairs from 40, then a 16-byte M range and one
 * M value per point. While mPart is null, the accessors read mBuffer directly.
 */
public class MultiPointMShp extends MultiPointShp implements ShapeM {
	
	//Protected members
	protected int mMStart = 0;
	
	//Constructor
	public MultiPointMShp() {}
	
	//Public methods
	public void getValue() {
		
		//Read the entire buffer
		mBuffer = mOwner.getRecordBuffer();
		// Drops edited data from a previous record so that the accessors read the newly loaded
		// buffer.
		mPart = null;
		
		//Check if the shape is null
		int shapeType = LittleEndian.getInteger(mBuffer, 0);
		// Shape type 0 marks a null record that holds only its type.
		if (shapeType == 0) {
			
			//Set the null shape flag to true
			mNullShape = true;
			
			//Initialize the offset variables to 0
			mMStart = 0;
			mPntStart = 0;
			
			//Escape routine
			return;
			
		}
		
		//Set the null shape flag to false
		mNullShape = false;
		
		//Calculate the offset of each section of the buffer
		
		//Start of point data
		mPntStart = 40;

		//Get number of points in shape
		int partPntCnt = LittleEndian.getInteger(mBuffer, 36);
		
		//The count must describe data that fits in the record
		if (partPntCnt < 0 || 40L + 16L * partPntCnt > mBuffer.length) throw new IllegalArgumentException();
		
		//Calculate start on M array
		mMStart = mPntStart + partPntCnt * 16;
		
	}
	
	/**
	 * The cast relies on mPart being a CoordinateArrayM, as created by setNumPoints and
	 * bufferToData here. Read-only values begin after the 16-byte M range.
	 */
	public double[] getM() {	
		
		//Check if the shape is null
		if (mNullShape == true) throw new UnsupportedOperationException();
		
		//Check if the shape is in read-write mode
		if (mPart != null) {
			
			//Shape is in read-write mode
			//Forward to mPart
			return ((CoordinateArrayM)mPart).getM();
			
		} else {
			
			//Shape is in read-only mode
			//Retrieve the number of points in the shape
			int numPoints = LittleEndian.getInteger(mBuffer, 36);
			
			//Instantiate the result array
			double[] result = new double[numPoints];
			
			//Read the points from the buffer
			LittleEndian.getDouble(mBuffer, mMStart + 16, result, 0, numPoints);
			
			//Return the result
			return result;
			
		}
		
	}
	
	
	/**
	 * index must be below the point count, because the read-only offset is computed from index
	 * alone.
	 */
	public double getMAt(int index) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new UnsupportedOperationException();
		
		//Check if the shape is in read-write mode
		if (mPart != null) {
			
			//Shape is in read-write mode
			//Forward to mPart
			return ((CoordinateArrayM)mPart).getMAt(index);
			
		} else {
			
			//Shape is in read-only mode

			//Set the position to retrieve the point at
			int pos = mMStart + 16 + index * 8;
			
			//Return the point
			return LittleEndian.getDouble(mBuffer, pos);
			
		}
		
	}
	
	
	public double[] getRangeM() {

		//Check if the shape is null
		if (mNullShape == true) throw new UnsupportedOperationException();
		
		//Check if the shape is in read-write mode
		if (mPart != null) {
			
			//Shape is in read-write mode
			//Forward to mPart
			return ((CoordinateArrayM)mPart).getMRange();
			
		} else {
			
			//Shape is in read-only mode
			//Read the m-range from the buffer
			double[] result = new double[2];
			LittleEndian.getDouble(mBuffer, mMStart, result, 0, 2);
			return result;
		
		}
		
	}
	
	
	/**
	 * On the first edit of a read-only shape, the buffer is copied into mPart. mBuffer is never
	 * modified.
	 */
	public void setM(double[] mVals) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new UnsupportedOperationException();
		
		//Check if the shape is in read-write mode
		if (mPart == null) {
			
			//Shape is in read-only mode
			//Copy the buffer into mPart.
			bufferToData();
			
		}
		
		//Shape is in read-write mode
		//Forward to mPart
		((CoordinateArrayM)mPart).setM(mVals);
		
	}
	
	
	public void setMAt(int index, double mVal) {
		
		//Check if the shape is null
		if (mNullShape == true) throw new UnsupportedOperationException();
		
		//Check if the shape is in read-write mode
		if (mPart == null) {
			
			//Shape is in read-only mode
			//Copy the buffer into mPart.
			bufferToData();
			
		}
		
		//Shape is in read-write mode
		//Forward to mPart
		((CoordinateArrayM)mPart).setMAt(index, mVal);
		
	}
	
	/**
	 * Replaces any existing part with a new one, discarding its coordinates, and puts the shape
	 * into read-write mode.
	 */
	public void setNumPoints(int numPoints) {	
		
		//Instantiate mPart
		mPart = new CoordinateArrayM(numPoints);
		
		//The shape should no longer be considered a null shape
		mNullShape = false;
		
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
			
		} else if (mPart == null) {
			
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
			//Write the point data of mPart to a new buffer
			
			//Retrieve the size of the buffer to write
			int numPoints = ((CoordinateArrayM)mPart).getNumPoints();
			
			//Retrieve the ranges from mPart
			double[] rangeX = ((CoordinateArrayM)mPart).getXRange();
			double[] rangeY = ((CoordinateArrayM)mPart).getYRange();
			double[] rangeM = ((CoordinateArrayM)mPart).getMRange();
			
			//Calculate the offsets of the points and the m-values
			int pntStart = 40;
			int mStart = pntStart + (16 * numPoints);
			// The M section holds 2 range doubles plus one value per point. For 3 points, mStart
			// is 88 and recordLength is 128.
			int recordLength = mStart + (8 * (numPoints + 2));
			
			//Allocate the buffer
			byte[] recordBuffer = new byte[recordLength];
			
			//Prepare the stream owner to receive the buffer
			mOwner.setWriteBuffer(recordBuffer);
			
			//Write the shape type to the buffer
			LittleEndian.putInteger(recordBuffer, 0, 28);
			
			//Write the bounding box to the buffer
			LittleEndian.putDouble(recordBuffer, 4, rangeX[0]);
			LittleEndian.putDouble(recordBuffer, 12, rangeY[0]);
			LittleEndian.putDouble(recordBuffer, 20, rangeX[1]);
			LittleEndian.putDouble(recordBuffer, 28, rangeY[1]);
			
			//Write number of points to buffer
			LittleEndian.putInteger(recordBuffer, 36, numPoints);
			
			//Write m range
			double[] ptMRanges = ((CoordinateArrayM)mPart).getMByRef();
			// The range is written first, and the per-point M values follow 16 bytes later.
			LittleEndian.putDouble(recordBuffer, mStart, rangeM, 0, 2);
			
			
			//Write all points to the buffer
			LittleEndian.putDouble(recordBuffer, mStart + 16, ptMRanges, 0, numPoints);
			int ptPos = pntStart;
			double[] xVals = mPart.getXByRef();
			double[] yVals = mPart.getYByRef();
			
			// The X and Y arrays are assumed to have the same length.
			for (int i = 0; i < xVals.length; i++) {
				LittleEndian.putDouble(recordBuffer, ptPos, xVals[i]);
				LittleEndian.putDouble(recordBuffer, ptPos + 8, yVals[i]);
				ptPos += 16;
			}
			
			//Pass the ranges to the stream owner
			mOwner.extendRangeX(rangeX);
			mOwner.extendRangeY(rangeY);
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
		
		//Retrieve the number of points in the shape
		int numPoints = LittleEndian.getInteger(mBuffer, 36);
		
		//Start positions of the point data and the M data
		int pntStart = mPntStart;
		// Skips the M range to reach the first point's M value.
		int mPos = mMStart + 16;
		
		//Instantiate the part
		mPart = new CoordinateArrayM(numPoints);
		
		//Copy the buffer contents into mPart
		for (int i = 0; i < numPoints; i++) {
			
			mPart.setXAt(i, LittleEndian.getDouble(mBuffer, pntStart));
			mPart.setYAt(i, LittleEndian.getDouble(mBuffer, pntStart + 8));
			pntStart += 16;
			
			//Retrieve the M value of the point
			((CoordinateArrayM)mPart).setMAt(i, LittleEndian.getDouble(mBuffer, mPos));
			mPos += 8;
			
		}
		
	}
	
}
