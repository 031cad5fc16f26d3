package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

/**
 * This class reads and writes Polygon shape records in a shape file.
 */

public class PolygonShp extends ShpField implements MultiPartShape{

/** Begining of points in the byte array */
protected int mPointStart;
/** Begining of parts in the byte array */
protected int mPartStart;
protected byte[] mBuffer = null;
protected CoordinateArray[] mParts = null;

/**
 * Default constructor for this class.
 */
public PolygonShp(){
	super();
	mPointStart = 0;
	mPartStart = 0;
}

public void getValue(){
  	
  	int numPoints;
	int numParts;
   
  	mBuffer = mOwner.getRecordBuffer();
	
	mParts = null;
	
	// A type of 0 marks a null record; the counts and offsets are not read and the getters then
	// throw or return 0.
	if(LittleEndian.getInteger(mBuffer, 0) == 0){
		mNullShape = true;
		mPartStart = 0;
		mPointStart = 0;
		return;
	}
	
	mNullShape = false;
	
	//read in the mBuffer 
	numParts = LittleEndian.getInteger(mBuffer, 36);
	numPoints = LittleEndian.getInteger(mBuffer, 40);
	
	// Checks each count against the room left in the buffer: parts take 4 bytes each after the
	// 44-byte header, and points take 16 bytes each after the part table. The divisions also keep
	// 4 * numParts from overflowing.
	if(numParts < 0 || numPoints < 0
			|| numParts > (mBuffer.length - 44) / 4
			|| numPoints > (mBuffer.length - 44 - 4 * numParts) / 16){
		throw new IllegalArgumentException();
	}
	
	// The header holds the type, bounding box and two counts, 4 + 32 + 8 = 44 bytes, so the part
	// table starts at 44.
	mPartStart = 44;
	mPointStart = mPartStart + 4 * numParts;
}

/** 
 * @return <code>double</code> array containing the range of X values
 *			in two double consisting of the smallest X values
 * 			first followed by the largest X values.
 * @throws UnsupportedOperationException when the record is a null shape
 */
public double[] getRangeX(){
	if (mNullShape){
		 throw new UnsupportedOperationException();
	}
	// Recomputed from the parts when unpacked, since edits do not update the stored bounding box.
	if(mParts != null){
		// Assumes at least one part; an empty part array fails at index 0.
		double[] xRange = mParts[0].getXRange();
		for(int i = 1; i < mParts.length; i++){
			extendBounds(xRange, mParts[i].getXRange());
		}
		return xRange;
	}
	else{	
		double[] rangeX = new double[2];
		// The stored box is ordered Xmin, Ymin, Xmax, Ymax, so the X range is read from offsets 4
		// and 20.
		rangeX[0]= LittleEndian.getDouble(mBuffer, 4);
		rangeX[1]= LittleEndian.getDouble(mBuffer, 20);
		return rangeX;
	}
}
/** 
 * @return <code>double</code> array containing the range of Y values
 *			in two double consisting of the smallest Y values
 * 			first followed by the largest Y values.
 * @throws UnsupportedOperationException when the record is a null shape
 */
public double[] getRangeY(){
	if (mNullShape){
		 throw new UnsupportedOperationException();
	}
	if(mParts != null){
		double[] yRange = mParts[0].getYRange();
		for(int i = 1; i < mParts.length; i++){
			extendBounds(yRange, mParts[i].getYRange());
		}
		return yRange;
	}
	else{
		double[] rangeY = new double[2];
		rangeY[0]= LittleEndian.getDouble(mBuffer, 12);
		rangeY[1]= LittleEndian.getDouble(mBuffer, 28);
		return rangeY;
	}
}

/**
 * @return <code>int</code> number of parts in this record
 */
public int getNumParts(){
	if (mNullShape){
		 return 0;
	}
	if(mParts != null){
	    return mParts.length;
	}
	else{
		return LittleEndian.getInteger(mBuffer, 36);
	}
}
/**
 * @param part <code>int</code> part for which number of points is
 * 			required.
 * @return <code>int</code> number of points in a part.
 */
public int getNumPoints(int part){
	if (mNullShape){
		 return 0;
	}
	if(mParts != null){
		return mParts[part].getNumPoints();
	}
	else{
		int numParts = getNumParts();
		int pos = mPartStart + 4*part;
		int startAt = LittleEndian.getInteger(mBuffer, pos);
		int endAt;
		
		//the last part
		if(part == numParts - 1){
			endAt = getNumPoints();
		}
		else{
			endAt = LittleEndian.getInteger(mBuffer ,pos + 4);
		}
		// Rejects offsets that are negative, decreasing or past the total, which would otherwise
		// yield a negative or oversized length.
		if(startAt < 0 || endAt < startAt || endAt > getNumPoints()){
			throw new IllegalArgumentException();
		}
		return endAt - startAt;
	}
}

/**
 * @param part <code>int</code> part within which the ranges are needed
 * @return <code>double</code> array containing the x values
 *			contained in the specified part.
 * @throws IllegalArgumentException
 */
public double[] getX(int part){
	if(mNullShape){
		throw new IllegalArgumentException();
	}
	
	if(mParts != null){
	    return mParts[part].getX();
	}
	else{
		int numPoints = getNumPoints(part);
		double[] x = new double[numPoints];
		int pos = mPartStart + part*4;
		int point = LittleEndian.getInteger(mBuffer, pos);
		// Points are interleaved XY pairs of 16 bytes each, so X values are 16 bytes apart; Y
		// starts 8 bytes later.
		pos = mPointStart + point*16;
		for(int i = 0; i < numPoints; i++){
			x[i] = LittleEndian.getDouble(mBuffer, pos);
			pos += 16;
		}
		return x;
	}
}

/**
 * @param part <code>int</code> part within which the ranges are needed
 * @param ptI <code>int</code> which points to the x array specified by the
 * 			part parameter
 * @return <code>double</code> value of the x coordinate at the
 * 		specified index
 * @throws IllegalArgumentException
 */
public double getXAt(int part,int ptI){
	if(mNullShape){
		throw new IllegalArgumentException();
	}
	
	if(mParts != null){
	    return mParts[part].getXAt(ptI);
	}
	else{
		int pos = mPartStart + part*4;
		int point = LittleEndian.getInteger(mBuffer, pos);
		// ptI is not checked against the part length here, unlike in getX, which goes through
		// getNumPoints.
		pos = mPointStart + point*16 + ptI*16;
		return  LittleEndian.getDouble(mBuffer, pos);
	}
}

/**
 * @param part <code>int</code> part within which the ranges are needed
 * @return <code>double</code> array containing the Y values
 *			contained in the specified part.
 * @throws IllegalArgumentException
 */
public double[] getY(int part){
	if(mNullShape){
		throw new IllegalArgumentException();
	}
	
	if(mParts != null){
	    return mParts[part].getY();
	}
	else{
		int numPoints = getNumPoints(part);
		double[] y = new double[numPoints];
		int pos = mPartStart + part*4;
		int point = LittleEndian.getInteger(mBuffer, pos);
		pos = mPointStart + 8 + point*16;
		
		for(int i = 0; i < numPoints; i++){
			y[i] = LittleEndian.getDouble(mBuffer, pos);
			pos += 16;
		}
		return y;
	}
}

/**
 * @param part <code>int</code> part within which the ranges are needed
 * @param ptI <code>int </code> which points to the y array specified by the
 * 			part parameter
 * @return <code>double</code> value of the y coordinate at the
 * 		specified index
 * @throws IllegalArgumentException
 */
public double getYAt(int part, int ptI){
	if(mNullShape){
		throw new IllegalArgumentException();
	}
	
	if(mParts != null){
	    return mParts[part].getYAt(ptI);
	}
	else{
		int pos = mPartStart + part*4;
		int point = LittleEndian.getInteger(mBuffer, pos);
		pos = mPointStart + point*16 + ptI*16 + 8;
		
		return  LittleEndian.getDouble(mBuffer, pos);
	}
}

/**
 * @return <code>int</code> number of points in this record
 */ 

public int getNumPoints(){
	if (mNullShape){
		 return 0;
	}
	
	if(mParts != null){
		int count = 0;
		for(int i = 0; i < mParts.length; i++){
			count += mParts[i].getNumPoints();
		}
		return count;
	}
	else{
		return LittleEndian.getInteger(mBuffer, 40);
	}

}

/**
 * @param part <code>int</code> part within which the value is to be set
 * @param ptI <code>int</code> index within the array of X values
 * @param x <code>double</code> value of the X coordinate at that index
 * @throws IllegalArgumentException
 */
public void setXAt(int part,int ptI, double x){
	if(mNullShape){
		throw new IllegalArgumentException();
	}
	
	// The first edit unpacks the whole record, after which reads come from mParts and putValue
	// rebuilds the bytes.
	if(mParts == null){
		bufferToData();
	}
	
	mParts[part].setXAt(ptI, x);
}

/**
 * Sets the X coordinate values.
 * @param part <code>int</code> part within which the value is to be set
 * @param x <code>double</code> Array of x coordinate values.
 * @throws IllegalArgumentException
 */
public void setX(int part, double x[]){
	if(mNullShape){
		throw new IllegalArgumentException();
	}
	
	if(mParts == null){
		bufferToData();
	}
	
	mParts[part].setX(x);
}

/**
 * @param part <code>int</code> part within which the value is to be set
 * @param ptI <code>int</code> index within the array of Y values
 * @param y <code>double</code> value of the Y coordinate at that index
 * @throws IllegalArgumentException
 */
public void setYAt(int part, int ptI, double y){
	if(mNullShape){
		throw new IllegalArgumentException();
	}
	
	if(mParts == null){
		bufferToData();
	}
	
	 mParts[part].setYAt(ptI, y);
}

/**
 * Sets the Y coordinate values.
 * @param part <code>int</code> part within which the value is to be set
 * @param y <code>double</code> Array of y coordinate values.
 * @throws IllegalArgumentException
 */
public void setY(int part, double y[]){
	if(mNullShape){
		throw new IllegalArgumentException();
	}
	
	if(mParts == null){
		bufferToData();
	}
	
	 mParts[part].setY(y);
}

//end of getters and setters 

/**
 * @param parts <code>int</code> number of parts to be allocated
 *  space for
 */
public void setNumParts(int parts){
	// The new part slots are empty until setNumPoints fills each one; range and count methods need
	// every slot filled.
	mParts = new CoordinateArray[parts];
	mNullShape = false;
}

/**
 * Makes space within the record for the specified number of points.
 * @param part <code>int</code> part for which space is allocated
 * @param numPts <code>int</code> number of points to be allocated
 *  space for
 */
public void setNumPoints(int part, int numPts){
	if(!mNullShape){
		if(numPts >= 4){
			if(mParts == null){
				 bufferToData();
			}
			mParts[part] = new CoordinateArray(numPts);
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
   
   // An unedited record goes back unchanged, including its stored bounding box.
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
   
   //allocate byte array
   byte[] cbuffer = new byte[44 + 4 * numParts + 16 * numPoints];
   
    (mOwner).setWriteBuffer(cbuffer);
    
   //shape type
  LittleEndian.putInteger(cbuffer, 0, 5);

    //min max
    
   
 LittleEndian.putDouble(cbuffer, 4, rangeX[0]);
 LittleEndian.putDouble(cbuffer, 12, rangeY[0]);
 LittleEndian.putDouble(cbuffer, 20, rangeX[1]);
 LittleEndian.putDouble(cbuffer, 28, rangeY[1]);

    //numparts numpoints
 LittleEndian.putInteger(cbuffer, 36, numParts);
 LittleEndian.putInteger(cbuffer, 40, numPoints);

    //record
    
    int count = 0;
    int partPos = 44;
    int pointPos = 44 + 4 * numParts;
    
    // Points are written in part order, so each part's start offset equals the number of points
    // written before it.
    for(int i = 0; i < numParts; i++){

            //part start
            LittleEndian.putInteger(cbuffer, partPos, count);
            count += mParts[i].getNumPoints();
            partPos += 4;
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
	
}

protected void bufferToData(){
  
  int numPoints;
  int numParts;
  
  if(mNullShape) return;

  //read in the buffer 
  numParts = LittleEndian.getInteger(mBuffer, 36);
  numPoints = LittleEndian.getInteger(mBuffer, 40);

  //put points into array
  mParts = new CoordinateArray[numParts];
  int[] startAt = new int[numParts + 1];
  // A sentinel equal to the total point count lets the last part's length be computed the same way
  // as the others.
  startAt[numParts] = numPoints;
  LittleEndian.getInteger(mBuffer, mPartStart, 
    startAt, 0, numParts);
  
  // Offsets must be non-negative and non-decreasing, or a part length would be negative.
  for(int i = 0; i < numParts; i++){
    if(startAt[i] < 0 || startAt[i] > startAt[i + 1]){
      throw new IllegalArgumentException();
    }
  }
  
  for(int i = 0; i < numParts; i++){
    int numPts = startAt[i + 1] - startAt[i];
    double[] xyVal = new double[numPts];
    
    mParts[i] = new CoordinateArray(numPts);
    
    int pos = mPointStart + startAt[i] * 16;
    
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
