package com.esri.mo.cs.geod;

/**
 * The CoordinateSystem interface is the highest level class for a coordinate system hierarchy.
 */
public interface CoordinateSystem{

	public Horizon getHorizon();

	public boolean hasDatumTransformation();

	public String getPECoordSysString();

	public String getPEDatumString();

	/**
	 * The point is converted in place, as nothing is returned; failures surface as
	 * CalculationException.
	 */
	public void fromWGS84Geographic(Point3D src) throws CalculationException;

	public void toWGS84Geographic(Point3D src) throws CalculationException;

	/**
	 * Same in-place contract as the WGS84 pair above.
	 */
	public void fromGeographic(Point3D src) throws CalculationException;

	public void toGeographic(Point3D src) throws CalculationException;

	/**
	 * Returns the prime meridian.
	 */
	public PrimeMeridian getPrimeMeridian();

	/**
	 * Returns the ellipsoid.
	 */
	public Ellipsoid getEllipsoid();

	/**
	 * Returns the datum.
	 */
	public Datum getDatum();

	/**
	 * Returns the units associated with this coordinate system.
	 */
	public Unit getUnit();
}
