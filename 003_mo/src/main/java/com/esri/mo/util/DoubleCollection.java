package com.esri.mo.util;

import java.util.Arrays;

/**	 
A resizing double array.
<p>
Vectors cannot be used to store a collection of primitives in this manner, so 
for performance reasons a dependent resizing array is used to support 
applications requiring a resizing collection of doubles, e.g. points collections.
*/
public class DoubleCollection {

	/**
	 * Only positions 0 to size-1 hold values; later slots are spare capacity.
	 */
	private double[]values;
	private int size,growthSize; 

	/**
	 * Sort the values.
	 */
	public void sort(){
		// Sorts only the used part so spare zeros do not mix into the values.
		Arrays.sort(values,0,size); 
	}

	private void resize(int resizeValue){
		// New length is the requested size plus growthSize, e.g. size 10 and growth 5 gives 15.
		double temp[] = new double[resizeValue + growthSize];
		System.arraycopy(values, 0, temp, 0, size);
		values = temp;

	}

	/**
	 * Append an array of double values.
	 * @param dd Array of double values.
	 */
	public void addArray(double[] dd){
		int s = size + dd.length; 
		// Skips resizing only for an empty array; otherwise it reallocates even when space
		// remains.
		if (s > size) resize(s);
		System.arraycopy(dd, 0, values, size, dd.length);
		size = s;

	}

	/**
	 * Append a double value.
	 * @param value Double value.
	 */
	public void addDouble(double value){
		if(size == values.length) resize(size);
		values[size++]=value;
	}  

	/**
	 * Returns this object as an double array. Not for performance sensitive applications (slow).
	 * @return double[]
	 */
	public double[] toArray(){
		double[] dd = new double[size];
		System.arraycopy(values, 0, dd, 0, size);
		return dd;
	}

	/**
	 * Returns the double at the specified position in this DoubleCollection.
	 *
	 * @param pos index of element to return
	 * @return the double at the specified position in this DoubleCollection
	 * @exception ArrayIndexOutOfBoundsException if pos is not less than size().
	 */
	public double getDoubleAt(int pos){
		if(pos >= size) 
			throw new ArrayIndexOutOfBoundsException(pos);
		return values[pos]; 
	}  

	/**
	 * Returns the number of components in this list.
	 *
	 * @return  the number of components in this list.
	 */
	public int size(){
		return size;
	}
	/**
	 * Remove all double values from the collection. Sets the size to 0. If you 
	 * required a specific initial size and growth size you have to instantiate a new 
	 * DoubleCollection. 
	 */
	public void reset(){
		// Keeps the array, so capacity does not shrink.
		size = 0;        
	}  

	/**
	 Constructs a DoubleCollection with initial capacity 32 and growth of 
	 * 17 values.
	 */
	public DoubleCollection(){
		// With capacity 32 and growth 8, min is 16, so growth becomes 32/2+1 = 17.
		this(32,8); 
	}  

	/**
	 Constructs a DoubleCollection with an initial capacity.
	 @param capacity the initial capacity of the DoubleCollection. Must be greater than 0.  
	 */
	public DoubleCollection(int capacity){
		// For capacity 10 growth starts as 5, then becomes 6 in the main constructor.
		this(capacity,(capacity + 1 )/2 ); 
	}  

	/**
	 Constructs a DoubleCollection with an initial capacity and growth rate.
	 @param capacity the initial capacity of the DoubleCollection. Must be greater than 0. 
	 @param growth the growth rate of the DoubleCollection when it is resized. 
	 * Must be greater than 0.  
	 */
	public DoubleCollection(int capacity,int growth){ 
		if( capacity < 1 || growth < 1 )
			throw new IllegalArgumentException(); 
		// Capacity is at least twice the growth; otherwise the growth is derived from the capacity
		int min = growth * 2; 
		int max = capacity;  
		if( max < min )max = min; 
		else growth = (max / 2) + 1 ;   

		values = new double[max];
		growthSize = growth;

	}  
}
