package com.esri.mo.cs.geom;

/**
 * <p>
 * Defines a point that contains <i>x</i>,<i>y</i>,<i>m</i>, and <i>z</i>
 * coordinates.
 * </p>
 * 
 *  
 */

public class PointZ extends PointM {
	/**
	 * Field - public double z: z value
	 */
	public double z;

	/**
	 * Constructor - creates a new point using the specified coordinates
	 * @param x
	 *            x coordinate value
	 * @param y
	 *            y coordinate value
	 * @param m
	 *            m coordinate value
	 * @param z
	 *            z coordinate value
	 */
	public PointZ(double x, double y, double m, double z) {
		super(x, y, m);
		this.z = z;
	}

	/**
	 * Constructor creates a new point with undefined parameters
	 */
	public PointZ() {
		// Both m and z keep the Java default of 0.0.
		super();
	}

	/**
	 * setZ: sets the value of the z coordinate
	 * @param z
	 *            z coordinate value to be set
	 */
	public void setZ(double z) {
		this.z = z;
	}

	/**
	 * getZ: retrieves the z value
	 * @return returns the z coordinate value
	 */
	public double getZ() {
		return this.z;
	}

	/**
	 * clone: makes a copy of this point
	 * @return returns a copy of this point
	 */
	public Object clone() {
		// Overridden because PointM.clone builds a PointM and would drop z; this copy carries all
		// four coordinates.
		return new PointZ(super.x, super.y, super.m, this.z);
	}
}
