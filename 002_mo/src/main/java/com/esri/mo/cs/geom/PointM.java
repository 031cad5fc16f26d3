package com.esri.mo.cs.geom;

/**
 * Defines a point that contains x, y, and m (measure) coordinates.
 *  
 */

public class PointM extends Point {
	/**
	 * Field - public double m: measure value.
	 */
	public double m;

	/**
	 * Constructor - creates new point using specified coordinates
	 * @param x
	 *            x coordinate value
	 * @param y
	 *            y coordinate value
	 * @param m
	 *            m (measure) value
	 */
	public PointM(double x, double y, double m) {
		super(x, y);
		this.m = m;
	}

	/**
	 * Constructor - creates a new point with undefined parameters
	 */
	public PointM() {
		// m is not set here, so it keeps the Java default of 0.0.
		super();
	}

	/**
	 * setM: sets the measure (m) value
	 * @param m
	 *            measure (m) value to be set
	 */
	public void setM(double m) {
		this.m = m;
	}

	/**
	 * getM: returns the measure (m) value for this point
	 * @return Returns the measure (m) for this point
	 */
	public double getM() {
		return this.m;
	}

	/**
	 * clone: makes a copy of this point object
	 * @return Returns a copy of this point
	 */
	public Object clone() {
		// The copy is a new PointM holding x, y and m, so changing the clone's measure leaves this
		// point untouched.
		return new PointM(super.x, super.y, this.m);
	}
}
