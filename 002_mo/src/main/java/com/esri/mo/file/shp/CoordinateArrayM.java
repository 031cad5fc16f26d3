/*
 * Adds a third parallel M array, the same size as X and Y, with the same copying and by-reference
 * getters, bounds-checked setters, range and used flag.
 */
package com.esri.mo.file.shp;

class CoordinateArrayM extends CoordinateArray{

protected double[] mM; 
protected boolean mUsedM;

public CoordinateArrayM( int size )
   {
   super(size);
   mM = new double[size];
   mUsedM = false;
   }

/**
 * Returns the live array, so edits through it leave mUsedM unchanged.
 */
public double[] getMByRef()
   {
   return mM;
   }

public double[] getM()
   {
   double[] result = new double[mM.length];
   System.arraycopy(mM,0,result,0,mM.length);
   return result;
   }

public double getMAt( int n )
   {
   if( n < 0 || n >= mM.length )
      throw new IllegalArgumentException();
   return mM[n];
   }

/**
 * The array must match the point count exactly; a shorter or longer one throws.
 */
public void setM( double[] array )
   {
   if( array.length != mM.length )
      throw new IllegalArgumentException();
   System.arraycopy(array,0,mM,0,array.length);
   mUsedM = true;
   }

public void setMAt( int n, double value )
   {
   if( n < 0 || n >= mM.length )
      throw new IllegalArgumentException();
   mM[n] = value;
   mUsedM = true;
   }

public double[] getMRange()
   {
   return range(mM);
   }

public boolean usedM()
   {
   return mUsedM;
   }

}
