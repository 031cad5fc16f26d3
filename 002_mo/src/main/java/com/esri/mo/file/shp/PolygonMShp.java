package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

/**
 * This class reads and writes PolygonM shape records in a shape file.
 */

public class PolygonMShp extends PolygonShp implements MultiPartShapeM {

/* Begining of M values in the byte array */
protected int mMStart = 0;

/**
 * Default constructor for this class.
 */
public PolygonMShp(){
	super();
}

public void getValue(){
  	
  	mBuffer = mOwner.getRecordBuffer();
	int numPoints;
	int numParts;
	
	mParts = null;
	
	// A shape type of 0 is a null record; all offsets are cleared so later reads fail through the
	// null checks.
	if(LittleEndian.getInteger(mBuffer, 0) == 0){
		mNullShape = true;
		mPartStart = 0;
		mPointStart = 0;
		mMStart = 0;
		return;
	}
		
	mNullShape = false;
	
	//read in the mBuffer 
	numParts = LittleEndian.getInteger(mBuffer, 36);
	numPoints = LittleEndian.getInteger(mBuffer, 40);
	
	// The counts are bounded by the buffer size before any offset is derived, so a corrupt header
	// cannot push reads past the end. With a 124-byte buffer and 1 part, at most (124 - 44 - 4) /
	// 16 = 4 points pass.
	if(numParts < 0 || numPoints < 0
			|| numParts > (mBuffer.length - 44) / 4
			|| numPoints > (mBuffer.length - 44 - 4 * numParts) / 16){
		throw new IllegalArgumentException();
	}
	
	mPartStart = 44;
	mPointStart = mPartStart + 4 * numParts;
	// The M block follows the 16-byte XY pairs; its first 16 bytes hold the M range, and the
	// values start after that.
	mMStart = mPointStart + 16 * numPoints;
	
}

/**
 * @return <code>double</code> array containing the range of M values
 *			in two double consisting of the smallest M values
 * 			first followed by the largest M values.
 * @throws UnsupportedOperationException when the record is a null shape
 */
public double[] getRangeM(){
	if (mNullShape){
		 throw new UnsupportedOperationException();
	}
	// Unpacked parts may have been edited, so the range is recomputed from them instead of taken
	// from the stored header.
	if(mParts != null){
		double[] rangeM = ((CoordinateArrayM)mParts[0]).getMRange();
		for(int i = 1; i < mParts.length; i++){
			extendBounds(rangeM, ((CoordinateArrayM)mParts[i]).getMRange());
		}
		return rangeM;
	}
	else{
		double[] rangeM = new double[2];
		LittleEndian.getDouble(mBuffer, mMStart, rangeM, 0, 2);
		return rangeM;
	}
}

/**
 * @param part <code>int</code> part within which the ranges are needed
 * @return <code>double</code> array containing the M values
 *			contained in the specified part.
 * @throws IllegalArgumentException
 */
public double[] getM(int part){
	if(mNullShape){
		throw new IllegalArgumentException();
	}
	
	if(mParts != null){
	    return ((CoordinateArrayM)mParts[part]).getM();
	}
	else{
		int numPoints = getNumPoints(part);
		double[] m = new double[numPoints];
		int pos = mPartStart + part*4;
		int point = LittleEndian.getInteger(mBuffer, pos);
		// The 16 skips the min/max pair at the head of the M block; each M value is 8 bytes.
		pos = mMStart + 16 + point*8;
		LittleEndian.getDouble(mBuffer, pos, m, 0, m.length);
		return m;
	}
}

/**
 * @param part <code>int</code> part within which the ranges are needed
 * @param ptI <code>int </code> which points to the m array specified by the
 * 			part parameter
 * @return <code>double</code> value of the m coordinate at the
 * 		specified index
 * @throws IllegalArgumentException
 */
public double getMAt(int part, int ptI){
	if(mNullShape){
		throw new IllegalArgumentException();
	}
	
	if(mParts != null){
	    return ((CoordinateArrayM)mParts[part]).getMAt(ptI);
	}
	else{
		int pos = mPartStart + part*4;
		int point = LittleEndian.getInteger(mBuffer, pos);
		pos = mMStart + 16 + (point + ptI)*8;
		return LittleEndian.getDouble(mBuffer, pos);
	}
}

/**
 * Makes space within the record for the number of parts specified.
 * @param parts <code>int</code> number of parts to be allocated
 *  space for
 */
public void setNumParts(int parts){
	mParts = new CoordinateArrayM[parts];
	mNullShape = false;
}

/**
 * Makes space within the record for the specified number of points.
 * @param part <code>int</code> part within which the ranges are needed
 * @param numPts <code>int</code> number of points to be allocated
 *  space for
 */
public void setNumPoints(int part, int numPts){
	if(!mNullShape){
		// Fewer than four points are rejected for a polygon part.
		if(numPts >= 4){
			// The buffer is unpacked before the part is replaced, so the other parts keep their
			// stored coordinates.
			if(mParts == null){
				 bufferToData();
			}
			mParts[part] = new CoordinateArrayM(numPts);
		}
		else{
		throw new IllegalArgumentException();
		}
	}
	else{
		throw new IllegalArgumentException();
	}
}

/**
 * @param part <code>int</code> part within which the value is to be set
 * @param ptI <code>int</code> index within the array of M values
 * @param m <code>double</code> value of the M coordinate at that index
 * @throws IllegalArgumentException
 */
public void setMAt(int part, int ptI, double m){
	if(mNullShape){
		throw new IllegalArgumentException();
	}
	
	if(mParts == null){
		bufferToData();
	}
	
	((CoordinateArrayM)mParts[part]).setMAt(ptI, m);
}

/**
 * Sets the M coordinate values.
 * @param part <code>int</code> part within which the value is to be set
 * @param m <code>double</code> array of M coordinate values.
 * @throws IllegalArgumentException
 */
public void setM(int part, double m[]){
	if(mNullShape){
		throw new IllegalArgumentException();
	}
	
	if(mParts == null){
		bufferToData();
	}
	
	((CoordinateArrayM)mParts[part]).setM(m);
}

//end of getters and setters

/**
 * Writes the Shape data to the output shape file after any processing
 */
public void putValue(){
	int numParts;
	int numPoints;
	
    if(mNullShape){
    	byte[] cbuffer = new byte[4];
    	(mOwner).setWriteBuffer(cbuffer);

    	LittleEndian.putInteger(cbuffer, 0, 0);
    	return; //if no shape
   }
   
   if(mParts == null){    	
   		byte[] cbuffer = new byte[mBuffer.length];
    	(mOwner).setWriteBuffer(cbuffer);
   		System.arraycopy(mBuffer, 0, cbuffer, 0, mBuffer.length);
    	return;
   }
    
    // nothing is null
    numPoints = getNumPoints();
    numParts = mParts.length;
    
    //update the ranges
   double[] rangeX = getRangeX();
   double[] rangeY = getRangeY();
   double[] rangeM = getRangeM();
   
   //allocate byte array
   int mStart = 44 + 4 * numParts + 16 * numPoints;
   byte[] cbuffer = new byte[mStart + 8 * (numPoints + 2)];
   (mOwner).setWriteBuffer(cbuffer);
   
   //shape type
   LittleEndian.putInteger(cbuffer, 0, 25);

    //min max
    
   
    LittleEndian.putDouble(cbuffer, 4, rangeX[0]);
    LittleEndian.putDouble(cbuffer, 12, rangeY[0]);
    LittleEndian.putDouble(cbuffer, 20, rangeX[1]);
    LittleEndian.putDouble(cbuffer, 28, rangeY[1]);


    //numparts numpoints
    LittleEndian.putInteger(cbuffer, 36,numParts);
    LittleEndian.putInteger(cbuffer, 40,numPoints);

    //record
    double[] val;
    
    int partPos = 44;
    int pointPos = partPos + 4 * numParts;
    
    //m range
    LittleEndian.putDouble(cbuffer, mStart, rangeM, 0, 2);
    
    // Moves past the M min/max so the per-point M values follow it.
    mStart += 16;
    int count = 0;
    
    for(int i = 0; i < numParts; i++){
            //part start
            LittleEndian.putInteger(cbuffer, partPos, count);
            // Part offsets are cumulative point counts, so the first part always starts at 0.
            count += mParts[i].getNumPoints();
            partPos += 4;
            val = ((CoordinateArrayM)mParts[i]).getMByRef();
            LittleEndian.putDouble(cbuffer, mStart, val, 0, val.length);
            mStart = mStart + 8 * val.length;
            double xVal[] = mParts[i].getXByRef();
            double yVal[] = mParts[i].getYByRef();
            for(int j = 0; j < xVal.length; j++){
                LittleEndian.putDouble(cbuffer, pointPos, xVal[j]);
                LittleEndian.putDouble(cbuffer, pointPos + 8, yVal[j]);
                pointPos += 16;
            }
    }
            
    (mOwner).extendRangeX(rangeX);
    (mOwner).extendRangeY(rangeY);
    (mOwner).extendRangeM(rangeM);
 }

protected void bufferToData(){
	  
	  int numPoints;
	  int numParts;
	  
	  if(mNullShape) return;

	  //read in the buffer 
	  numParts = LittleEndian.getInteger(mBuffer, 36);
	  numPoints = LittleEndian.getInteger(mBuffer, 40);

	  //put points into array
	  mParts = new CoordinateArrayM[numParts];
	  // A sentinel equal to the total point count lets the last part's length be computed the same
	  // way as the others.
	  int[] startAt = new int[numParts + 1];
	  startAt[numParts] = numPoints;
	  LittleEndian.getInteger(mBuffer, mPartStart, 
	    startAt, 0, numParts);
	
	  for(int i = 0; i < numParts; i++){
	    // Offsets must be non-negative and non-decreasing; otherwise a part would get a negative
	    // point count.
	    if(startAt[i] < 0 || startAt[i] > startAt[i + 1]){
	      throw new IllegalArgumentException();
	    }
	  }
	
	  for(int i = 0; i < numParts; i++){
	    int numPts = startAt[i + 1] - startAt[i];
	    // The same temporary array is refilled for M, X and Y, so each set method must keep its
	    // own copy or the values are overwritten.
	    double[] xyVal = new double[numPts];
	 
	    mParts[i] = new CoordinateArrayM(numPts);
	    
	    //read m values
	    int pos = mMStart + 16 + startAt[i] * 8;
	    LittleEndian.getDouble(mBuffer, pos, xyVal, 0, numPts);
		((CoordinateArrayM)mParts[i]).setM(xyVal);

	    pos = mPointStart + startAt[i] * 16;
	    
	    //read x values
	    for(int j = 0; j < numPts; j++){
	     xyVal[j] = LittleEndian.getDouble(mBuffer, pos);
	     pos += 16;
	    }
	    
	    mParts[i].setX(xyVal);
	    
	    pos = mPointStart + startAt[i] * 16 + 8;
	    
	    //read y values
	    for(int j = 0; j < numPts; j++){
	       xyVal[j] = LittleEndian.getDouble(mBuffer, pos);
	       pos += 16;
	    }
	     
	    mParts[i].setY(xyVal);
	}
  }
}
