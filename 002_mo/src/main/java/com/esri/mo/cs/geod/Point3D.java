package com.esri.mo.cs.geod;

/**
 * A point with three coordinates. In geographic coordinates x is the longitude and y the latitude
 * (radians) and z the height; projections read and write x and y in place.
 */
public class Point3D implements Cloneable {

	public double x;
	public double y;
	public double z;

	public Point3D() {
	}

	public Point3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Copies the coordinates of the given point.
	 */
	public Point3D(Point3D p) {
		this.x = p.x;
		this.y = p.y;
		this.z = p.z;
	}

	/**
	 * Copies the coordinates of the given point into this one.
	 */
	public void assign(Point3D p) {
		// Changes this point in place, so every holder of this object sees the new values.
		this.x = p.x;
		this.y = p.y;
		this.z = p.z;
	}

	public Object clone() {
		// Copies through the constructor, so clone needs no super.clone call and throws nothing.
		return new Point3D(this);
	}

	public String toString() {
		return x + ", " + y + ", " + z;
	}
}
