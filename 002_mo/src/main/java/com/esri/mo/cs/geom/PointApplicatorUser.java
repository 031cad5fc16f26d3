package com.esri.mo.cs.geom;

/**
 * An object whose points can be transformed by a {@link PointApplicator}.
 **/
public interface PointApplicatorUser 
{

	/** 
	 * Apply a function to an array of points. The
	 * array of points is modified by reference. This
	 * arrangement is more efficient then passing  points one by one.
	 *
	 * @param	applicator	A function to apply to each coordinate.
	 **/
	public void apply( PointApplicator applicator );

	}
