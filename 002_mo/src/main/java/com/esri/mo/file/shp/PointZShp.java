package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

/**
 * This class reads and writes <code>PointZ</code> shape records in a shape file.
 */

public class PointZShp extends PointMShp implements ShapeZ {

/* Offset of Z value in byte array */
protected int mZstart = 0;

/* Offset of Z value in data array */
protected int mZdata;

public PointZShp(){
	mZdata = 0;
}

public void getValue(){
  	mBuffer = mOwner.getRecordBuffer();
	mPnt = null;
		
	// A shape type of 0 marks a null record, so every offset is reset to 0 and getters throw
	// instead of reading the buffer.
	if(((LittleEndian.getInteger(mBuffer, 0)) == 0)){
		mNullShape = true; 
		mXstart = 0;
		mYstart = 0;
		mMstart = 0;
		mZstart = 0;
	}
	else {
    	mNullShape = false;
		// Record layout is type (4 bytes), then X, Y, Z and M as 8-byte doubles, so Z sits at 20
		// and M at 28, not after M.
		mXstart = 4;
		mYstart = 12;
		mZstart = 20;
		mMstart = 28;
   }    
   
	// The data indices assume the four-value layout X, Y, Z, M that bufferToData and setNumPoints
	// build.
	mXdata = 0;
	mYdata = 1;
	mMdata = 3;
	mZdata = 2;
}

/**
 * @return <code>double</code> An array containing the value of the Z 
 *			coordinate of this record.
 * @throws UnsupportedOperationException when the record is a null shape
 */
public double[] getZ(){
	if (mNullShape){
		 throw new UnsupportedOperationException();
	}
	
	double[] val = new double[1];
	
	// Once the record has been unpacked into mPnt, edits live there and the buffer may be stale,
	// so mPnt wins.
	if(mPnt != null)
			val[0] = mPnt[mZdata]; 
		else
			LittleEndian.getDouble(mBuffer, mZstart, val, 0, 1);
	return val;
}

/**
 * @param ptI <code>int</code> index of point
 * @return <code>double</code> value of the Z coordinate at the
 * 		specified index
 * @throws UnsupportedOperationException when the record is a null shape
 */
public double getZAt(int ptI){
	if (mNullShape){
		 throw new UnsupportedOperationException();
	}
	
	if(mPnt != null)
			return mPnt[mZdata]; 
	
	return LittleEndian.getDouble(mBuffer, mZstart);

}

/**
 * Sets the Z Value
 * @param value <code>double</code> array holding the Z coordinate of the point
 * @throws IllegalArgumentException when the array holds more than one value
 * @throws UnsupportedOperationException when the record is a null shape
 */
public void setZ(double[] value){
	// The length is checked before the null-shape test, so an oversized array is rejected even on
	// a null record.
	if(value.length > 1)
			 throw new IllegalArgumentException();
	
	if (mNullShape){
		 throw new UnsupportedOperationException();
	}
	// Unpacking on the first write keeps X, Y and M from the buffer instead of leaving them zero.
	if(mPnt == null)
	 bufferToData();

	 mPnt[mZdata] = value[0];
}

/**
 * Sets the Z Value
 * @param ptI <code>int</code> index of point Z array
 * @param value <code>double</code> Z value at the specified
 * 			index
 * @throws IllegalArgumentException when the index is not 0
 * @throws UnsupportedOperationException when the record is a null shape
 */
public void setZAt(int ptI,double value){
	if(ptI != 0)
		throw new IllegalArgumentException();
	
	if (mNullShape){
		 throw new UnsupportedOperationException();
	}
	
	if(mPnt == null)
	 bufferToData();

	mPnt[mZdata] = value;
}

/**
 * @return <code>double</code> array containing the range of Z values
 *			in two double consisting of the smallest Z values
 * 			first followed by the largest Z values.
 * @throws UnsupportedOperationException when the record is a null shape
 */
public double[] getRangeZ(){
	if (mNullShape){
		throw new UnsupportedOperationException();
	}
	double[] rangeZ = new double[2];
	// A single point has equal minimum and maximum Z, so both slots hold the same value.
	if(mPnt != null) {
			rangeZ[0] = mPnt[mZdata];
			rangeZ[1] = rangeZ[0];
	} else {
			rangeZ[0] = LittleEndian.getDouble(mBuffer, mZstart);
			rangeZ[1] = rangeZ[0];
	}
	return rangeZ;
}

/**
 * Set the number of points in this record. 
 * For this class always set to 1
 * @param numPts <code>int</code> number of points in the record
 */
public void setNumPoints(int numPts){
	if(numPts != 1){
		throw new IllegalArgumentException();
	}
	// Creating a fresh four-value point clears any null-shape state and discards previous buffer
	// contents.
	mPnt = new double[4];
	mXdata = 0;
	mYdata = 1;
	mZdata = 2;
	mMdata = 3;
	mNullShape = false;
}

//end of getters and setters
/**
 * Writes the Shape data to the output shape file after any processing
 */
public void putValue(){
   		
    if(mNullShape){
    	byte[] cbuffer = new byte[4];
    	(mOwner).setWriteBuffer(cbuffer);

    	LittleEndian.putInteger(cbuffer, 0, 0);
    	return;
   }
   
   // An untouched record is copied byte for byte, so reading and writing without edits changes
   // nothing.
   if(mPnt == null){    	
   		byte[] cbuffer = new byte[mBuffer.length];
    	(mOwner).setWriteBuffer(cbuffer);
   		System.arraycopy(mBuffer, 0, cbuffer, 0, mBuffer.length);
    	return;
   }
    
    // Four bytes of type plus four doubles give 4 + 4 * 8 = 36 bytes.
    byte[] cbuffer = new byte[36];
    (mOwner).setWriteBuffer(cbuffer);
    //record
    LittleEndian.putInteger(cbuffer, 0, 11);
    // mPnt holds X, Y, Z, M in the same order the file stores them, so one bulk write from offset
    // 4 fills the record.
    LittleEndian.putDouble(cbuffer, 4, mPnt, 0, 4);  
 
   double[] rangeA = new double[2];
   rangeA[0] = mPnt[mXdata];
   rangeA[1] =rangeA[0];
   (mOwner).extendRangeX(rangeA);
   rangeA[0] = mPnt[mYdata];
   rangeA[1] = rangeA[0];
   (mOwner).extendRangeY(rangeA);
   rangeA[0] = mPnt[mZdata];
   rangeA[1] = rangeA[0];
   (mOwner).extendRangeZ(rangeA);
   rangeA[0] = mPnt[mMdata];
   rangeA[1] = rangeA[0];
   (mOwner).extendRangeM(rangeA);
 }

protected void bufferToData(){
	if(mNullShape){
		return;
	}
   
   mPnt = new double[4];
   // Reading four doubles from offset 4 relies on Z coming before M in the buffer.
   LittleEndian.getDouble(mBuffer, 4, mPnt, 0, 4);
}
}
