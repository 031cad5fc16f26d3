package com.esri.mo.file.shp;

/**
 * An interface representing a shape in a shapefile.
 */
public interface Shape {

	/**
	 * Called when this shape's values are being read from the file.
	 */
	void getValue();

	/**
	 * Called when this shape's values are being written out to a file.
	 */
	void putValue();

	/**
	 * Returns the XRange for this Shape. This is an array of length = 2: [minx,
	 * maxx]. All parts should be included.
	 * 
	 * @return double[] The XRange.
	 * @throws UnsupportedOperationException if shape is NullShape
	 */
	double[] getRangeX();

	/**
	 * Returns the YRange for this Shape. This is an array of length = 2: [miny,
	 * maxy]. All parts should be included.
	 * 
	 * @return double[] The YRange.
	 * @throws UnsupportedOperationException if shape is NullShape
	 */
	double[] getRangeY();

	/**
	 * Returns the number of points present in this Shape. The total number of
	 * points in all parts is returned.
	 * 
	 * @return int The number of points.
	 */
	int getNumPoints();

	/**
	 * Returns all the x coordinates of this Shape.
	 * 
	 * @return double[] The x coordinates.
	 */
	double[] getX();

	/**
	 * Returns the x coordinate at pointIndex.
	 * 
	 * @param pointIndex Index of the point.
	 * @return double The x coordinate.
	 */
	double getXAt(int pointIndex);

	/**
	 * Returns all the y coordinates of this Shape.
	 * 
	 * @return double[] The y coordinates.
	 */
	double[] getY();

	/**
	 * Returns the y coordinate at pointIndex.
	 * 
	 * @param pointIndex Index of the point.
	 * @return double The y coordinate.
	 */
	double getYAt(int pointIndex);

	/**
	 * Sets the value of the x coordinate array. All points (across all parts)
	 * should be passed in.
	 * 
	 * @param value double[] x value to set.
	 */
	void setX(double[] value);

	/**
	 * Sets the value of the x coordinate at pointIndex.
	 * 
	 * @param pointIndex Index of the point.
	 * @param value double The x coordinate.
	 */
	void setXAt(int pointIndex, double value);

	/**
	 * Sets the value of the y coordinate array. All points (across all parts)
	 * should be passed in.
	 * 
	 * @param value double[] y value to set.
	 */
	void setY(double[] value);

	/**
	 * Sets the value of the y coordinate at pointIndex.
	 * 
	 * @param pointIndex Index of the point.
	 * @param value double The y coordinate.
	 */
	void setYAt(int pointIndex, double value);

	/**
	 * Sets the number of points in this Shape.
	 * 
	 * @param numPoints Number of points in this Shape.
	 */
	void setNumPoints(int numPoints);

}
