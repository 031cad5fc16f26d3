package com.esri.mo.cs.geom;

/**
 * A transformation applied to arrays of x, y coordinates. Implement this
 * interface to create custom point transformations and pass the object to
 * any method that requires a PointApplicator parameter.
 **/
public interface PointApplicator 
{
	/** 
	 * Apply a function to a series of x, y values. The
	 * x and y values are modified by reference to the arrays. This
	 * arrangement is more efficient then passing  points one by one.
	 **/
	public void apply( 
		double[] x,		// Source and destination points. 
		double[] y
		);

}
