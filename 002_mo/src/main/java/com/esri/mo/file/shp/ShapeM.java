package com.esri.mo.file.shp;

/**
 * An interface representing a shape in a shapefile that has M values
 */
public interface ShapeM extends Shape {

	/**
	 * Returns the MRange for this Shape. This is an array of length = 2:
	 * [minm, maxm]. All parts should be included.
	 * 
	 * @return double[] The MRange.
	 * @throws UnsupportedOperationException if shape is NullShape
	 */
	double[] getRangeM();

	/**
	 * Returns the m value at pointIndex.
	 * 
	 * @return double The m value.
	 * @param pointIndex int. Index of the point.
	 */
	double getMAt(int pointIndex);

	/**
	 * Returns all the measures of this Shape.
	 * 
	 * @return double[] the array of measures.
	 */
	double[] getM();

	/**
	 * Sets the value of the m coordinate array. All points (across all parts)
	 * should be passed in.
	 * 
	 * @param value double[] M values to set.
	 */
	void setM(double[] value);

	/**
	 * Sets the value of the m coordinate at pointIndex.
	 * 
	 * @param pointIndex Index of the point.
	 * @param value double The m value.
	 */
	void setMAt(int pointIndex, double value);

}
