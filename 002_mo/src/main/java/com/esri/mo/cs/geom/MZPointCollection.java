package com.esri.mo.cs.geom;

/**
 * Describes a {@link com.esri.mo.cs.geom.PointCollection} which has Z (height) values.
 * <p>
 * This interface is implemented by the following CS classes:
 * {@link com.esri.mo.cs.geom.MZBasePointsArray}. 
 *
 * @see PointCollection
 * @see MPointCollection
 **/

public interface MZPointCollection extends MPointCollection {

	/** 
	 * Assign Z values for points in this collection.
	 * @param z number of Z values must be equal to
	 *          number of points in this collection.
	 */
	public void setZ(double[] z);

	/** 
	 * Get a single Z value.
	 *
	 * @param index Zero based index of point to retrieve.
	 **/
	public double getZAt(int index);

	/** 
	 * Get a reference to internal array of Z values. Pushing changes to
	 * internal arrays is very dangerous and should be handled with care.
	 *
	 * @return a reference to this collection's Z values.
	 **/
	public double[] getZByRef();

	/** 
	 * Get a copy of the Z values.
	 *
	 * @return a copy of this collection's Z values.
	 **/
	public double[] getZ();
}
