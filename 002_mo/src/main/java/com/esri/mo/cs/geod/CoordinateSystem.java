package com.esri.mo.cs.geod;

/**
 * The base interface for coordinate systems.  It defines methods to tell whether a 
 * coordinate system has a datum transformation and obtain the datum, ellipsoid,
 * prime meridian and horizon.
 */

public interface CoordinateSystem {

/**
 * Returns the unit of this coordinate system.
 * 
 * @return The unit of this coordinate system.
 */
 Unit getUnit();

/**
 * Returns the datum of this coordinate system.
 *
 * @return The datum of this coordinate system.
 */
 Datum getDatum();
 
/**
 * Returns the ellipsoid of this coordinate system.
 * 
 * @return The ellipsoid of this coordinate system.
 */
 Ellipsoid getEllipsoid();
 
/**
 * Returns the prime meridian of this coordinate system.
 * 
 * @return The prime meridian of this coordinate system.
 */
 PrimeMeridian getPrimeMeridian();

 /**
  * Converts a point in this coordinate system to geographic coordinates.
  *
  * @param point A 3D point (x, y, z)
  * @throws CalculationException Error during calculation.
  */
 void toGeographic(Point3D point) throws CalculationException;
 
 /**
  * Converts a point in geographic coordinates into a point in this coordinate system.
  * 
  * @param point A 3D point (x, y, z).
  * @throws CalculationException Error during calculation.
  */
 void fromGeographic(Point3D point) throws CalculationException;
  	
/**
 * Converts a point in this coordinate system to WGS 84 geographic coordinates.
 *
 * @param point A 3D point (x, y, z)
 * @throws CalculationException Error during calculation.
 */
 void toWGS84Geographic(Point3D point) throws CalculationException;

/**
 * Converts a point in WGS 84 geographic coordinates into a point in this coordinate system.
 *
 * @param point A 3D point (x, y, z).
 * @throws CalculationException Error during calculation.
 */
 void fromWGS84Geographic(Point3D point) throws CalculationException;

/**
 * Returns the Projection Engine string describing the datum of this coordinate system.
 *
 * @return The Projection Engine string describing the datum of this coordinate system.
 */
 String getPEDatumString();

/**
 * Returns the Projection Engine string describing this coordinate system.
 *
 * @return The Projection Engine string describing this coordinate system.
 */
 String getPECoordSysString();

 /**
  * Checks whether this coordinate system has a datum transformation.
  * 
  * @return True if this coordinate system has a datum transformation; false otherwise.
  */
 boolean hasDatumTransformation();

/**
 * Gets the Horizon of this coordinate system.
 *
 * @return The horizon of this coordinate system.
 */
 Horizon getHorizon();
}
