/*
 * Adds a Z array alongside X, Y and M, sized like the others and handled the same way: copying or
 * by-reference getters, bounds-checked setters that mark Z as used, and a min/max range.
 */
package com.esri.mo.file.shp;

class CoordinateArrayZ extends CoordinateArrayM{

protected double[] mZ; 
protected boolean mUsedZ;

public CoordinateArrayZ( int size )
   {
   super(size);
   mZ = new double[size];
   mUsedZ = false;
   }

public double[] getZByRef()
   {
   return mZ;
   }

public double[] getZ()
   {
   double[] result = new double[mZ.length];
   System.arraycopy(mZ,0,result,0,mZ.length);
   return result;
   }

public double getZAt( int n ){
   if( n < 0 || n >= mZ.length )
      throw new IllegalArgumentException();
   return mZ[n];
   }

public void setZ( double[] array )
   {
   if( array.length != mZ.length )
      throw new IllegalArgumentException();
   System.arraycopy(array,0,mZ,0,array.length);
   mUsedZ = true;
   }

public void setZAt( int n, double value ){
   if( n < 0 || n >= mZ.length )
      throw new IllegalArgumentException();
   mZ[n] = value;
   mUsedZ = true;
   }

/**
 * Relies on the size check in the base constructor, so mZ has at least one element for range to
 * start from.
 */
public double[] getZRange()
   {
   return range(mZ);
   }

public boolean usedZ()
   {
   return mUsedZ;
   }

}
