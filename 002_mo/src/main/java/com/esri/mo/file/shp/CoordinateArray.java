/*
 * Holds parallel X and Y coordinate arrays whose length is fixed at construction. Whole-array
 * setters copy into the existing arrays and indexed setters check bounds, and each marks its axis
 * as used. Getters return either copies or the live arrays, and range scans an array for its
 * minimum and maximum.
 */
package com.esri.mo.file.shp;

class CoordinateArray{

protected double[] mX; 
protected boolean mUsedX;
protected double[] mY; 
protected boolean mUsedY;

/**
 * Size must be at least one, which lets range read element 0 without a check.
 */
public CoordinateArray( int size ){
   if( size < 1 )
      throw new IllegalArgumentException();
   mX = new double[size];
   mUsedX = false;
   mY = new double[size];
   mUsedY = false;
}

/**
 * Returns the backing array itself, so writes through it change this object but do not set mUsedX.
 */
public double[] getXByRef()
   {
   return mX;
   }

public double[] getX()
   {
   double[] result = new double[mX.length];
   System.arraycopy(mX,0,result,0,mX.length);
   return result;
   }

public double[] getYByRef()
   {
   return mY;
   }

public double[] getY()
   {
   double[] result = new double[mY.length];
   System.arraycopy(mY,0,result,0,mY.length);
   return result;
   }

public double getXAt( int n ){
   if( n < 0 || n >= mX.length )
      throw new IllegalArgumentException();
   return mX[n];
}

public double getYAt( int n ){
   if( n < 0 || n >= mY.length )
      throw new IllegalArgumentException();
   return mY[n];
}

/**
 * X and Y are allocated with the same size, so the length of mX counts both.
 */
public int getNumPoints(){
   return mX.length;
}

public void setX( double[] array ){
   if( array.length != mX.length )
      throw new IllegalArgumentException();
   System.arraycopy(array,0,mX,0,array.length);
   mUsedX = true;
}

public void setXAt( int n, double value ){
   if( n < 0 || n >= mX.length )
      throw new IllegalArgumentException();
   mX[n] = value;
   mUsedX = true;
}

public void setY( double[] array ){
   if( array.length != mY.length )
      throw new IllegalArgumentException();
   System.arraycopy(array,0,mY,0,array.length);
   mUsedY = true;
}

public void setYAt( int n, double value ){
   if( n < 0 || n >= mY.length )
      throw new IllegalArgumentException();
   mY[n] = value;
   mUsedY = true;
}

public double[] getXRange(){
   return range(mX);
}

public double[] getYRange(){
   return range(mY);
}

/**
 * Returns [min, max]; for example, {3, -1, 5} yields [-1, 5].
 */
protected double[] range( double[] input ){
   double[] result = new double[2];
   result[0] = input[0];
   result[1] = input[0];
   for( int n=1; n<input.length; n++ ){
      if( input[n] < result[0] )
         result[0] = input[n];
      if( input[n] > result[1] )
         result[1] = input[n];
   }
   return result;
}

public boolean usedX(){
   return mUsedX;
}

public boolean usedY(){
   return mUsedY;
}

}
