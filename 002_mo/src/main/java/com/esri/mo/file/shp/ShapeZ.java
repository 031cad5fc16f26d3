package com.esri.mo.file.shp;

/**
 * An interface representing a shape in a shapefile that has m and z values.
 */
public interface ShapeZ extends ShapeM {

	/**
	 * Returns the ZRange for this Shape. This is an array of length = 2: [minz,
	 * maxz]. All parts should be included.
	 * 
	 * @return double[] The ZRange.
	 * @throws UnsupportedOperationException if shape is NullShape
	 */
	double[] getRangeZ();

	/**
	 * Returns the z value at pointIndex.
	 * 
	 * @param pointIndex Index of the point.
	 * @return double The z value.
	 */
	double getZAt(int pointIndex);

	/**
	 * Returns all the z coordinates of this Shape.
	 * 
	 * @return double[] The z coordinates.
	 */
	double[] getZ();

	/**
	 * Sets the value of the z coordinate array. All points (across all parts)
	 * should be passed in.
	 * 
	 * @param value double[] Z value to set.
	 */
	void setZ(double[] value);

	/**
	 * Sets the value of the z coordinate at pointIndex.
	 * 
	 * @param pointIndex Index of the point.
	 * @param value double The z value.
	 */
	void setZAt(int pointIndex, double value);
}
