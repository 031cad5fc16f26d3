/*
 * Chooses a projected coordinate system for a drawing from its center and extent in decimal
 * degrees. A projection code is chosen from the latitude and longitude ranges, mapped to display
 * names, and used to build the projection on WGS84. The projection is paired with a WGS84
 * geographic system in decimal degrees. Null is returned if either the projection or the combined
 * system fails validation.
 */
package com.esri.mo.cs.geod;

public class AutoCoordSys
{
	private static final int MERCATOR = 6;
	private static final int ROBINSON = 5;
	private static final int ALBERS_EQUAL_AREA = 4;
	private static final int TRANSVERSE_MERCATOR = 3;
	private static final int SOUTH_POLAR = 2;
	private static final int NORTH_POLAR = 1;

	/**
	* Returns the "Best" coordinate system. Utility function will decided the preferred projection automatically.
	* @param centralLongitude Longitude of the input drawing center (in decimal degrees)
	* @param centralLatitude Latitude of the input drawing center (in decimal degrees)
	* @param widthLongitude The longitude extents of the input drawing, from east to west, in degrees.
	* @param widthLatitude The latitude extents of the input drawing, from north to south, in degrees.
	*/
	public static ReferencedCoordinateSystem getCoordSys(
		double centralLongitude,
		double centralLatitude,
		double widthLongitude,
		double widthLatitude )
	{

		// Polar stereographic near the poles, transverse Mercator for narrow extents, Albers when the
		// extent stays in one hemisphere, Mercator near the equator and Robinson otherwise.

		double centerLongitude = centralLongitude;
		double extentsLongitude = widthLongitude;
		double centerLatitude = centralLatitude;
		double extentsLatitude = widthLatitude;

		double radiusLongitude = extentsLongitude / 2.0;
		double radiusLatitude = extentsLatitude/ 2.0;
		double maxLatitude = centerLatitude + radiusLatitude;
		double minLatitude = centerLatitude - radiusLatitude;
		int projectionCode;

		AngularUnit au = new AngularUnit("Decimal Degrees", " deg.", 3,
            0.017453292519943295);

		GeographicCoordinateSystem geo = new GeographicCoordinateSystem( au, Datum.WGS84, PrimeMeridian.GREENWICH );

		String projectedName = "";
		String projectionName = "";

		// Only extents of 90° of latitude or less can get a polar or transverse Mercator
		// projection. For center latitude 45 with extents of 10° of latitude and 20° of longitude,
		// the limits are 40 and 50 and the width is under 30, so transverse Mercator is chosen.
		// Wider extents get Robinson when wider than 350° of longitude or 120° of latitude.
		if (extentsLatitude <= 90)
		{
			// A positive min × max puts both latitude limits on one side of the equator and
			// selects Albers. For center 30 and extent 40, 10 × 50 = 500. A limit exactly at 0
			// gives zero and falls through to Mercator or Robinson.
			if (centerLatitude > 80)
				projectionCode = NORTH_POLAR;
			else if (centerLatitude < -80)
				projectionCode = SOUTH_POLAR;
			else if (extentsLongitude < 30 && maxLatitude < 80 && minLatitude > -80)
				projectionCode = TRANSVERSE_MERCATOR;
			else if (minLatitude * maxLatitude > 0)
				projectionCode = ALBERS_EQUAL_AREA;
			else if (minLatitude > -70 && maxLatitude < 70)
				projectionCode = MERCATOR;
			else projectionCode = ROBINSON;
		} else if (extentsLongitude > 350 || extentsLatitude > 120)
			projectionCode = ROBINSON;
		else if (minLatitude * maxLatitude > 0)
			projectionCode = ALBERS_EQUAL_AREA;
		else if (minLatitude > -70 && maxLatitude < 70)
			projectionCode = MERCATOR;
		else projectionCode = ROBINSON;

		switch (projectionCode)
		{
			case NORTH_POLAR:
				projectionName = "North Polar Stereographic";
				projectedName = "North Polar Stereographic (Ellipsoid = WGS84)";
				break;

			case SOUTH_POLAR:
				projectionName = "South Polar Stereographic";
				projectedName = "South Polar Stereographic (Ellipsoid = WGS84)";
				break;
			case TRANSVERSE_MERCATOR:
				projectionName = "Transverse Mercator";
				projectedName = "Transverse Mercator (Ellipsoid = WGS84)";
				break;

			case MERCATOR:
				projectionName = "Mercator";
				projectedName = "Mercator (Ellipsoid = WGS84)";
				break;

			case ROBINSON:
				projectionName = "Robinson";
				projectedName = "Robinson (Ellipsoid = WGS84)";
				break;

			// Only ALBERS_EQUAL_AREA reaches default, since every other code has its own case.
			default:
				projectionName = "Albers Equal Area";
				projectedName = "Albers Equal Area (Ellipsoid = WGS84)";
				break;
		}


		GenericProjection gp;
		try {
			switch (projectionCode)
			{
				case NORTH_POLAR:
				case SOUTH_POLAR:
					// Both polar codes build the same projection type and differ only in the
					// center latitude passed.
					gp = new PolarStereographic(Ellipsoid.WGS84,
					Utilities.decimalDegreesToRadians(centerLongitude), Utilities.decimalDegreesToRadians(centerLatitude),
					1.0, 0, 0);
					break;
				case ROBINSON:
					gp = new Robinson(Ellipsoid.WGS84,Utilities.decimalDegreesToRadians(centerLongitude),0,0);
					break;
				case TRANSVERSE_MERCATOR:
					gp = new TransverseMercator(Ellipsoid.WGS84,
					Utilities.decimalDegreesToRadians(centerLongitude), Utilities.decimalDegreesToRadians(centerLatitude),
					1.0, 0, 0);
					break;
				case MERCATOR:
					// 0 is passed for the latitude instead of the center latitude.
					gp = new Mercator(Ellipsoid.WGS84,	Utilities.decimalDegreesToRadians(centerLongitude),
					Utilities.decimalDegreesToRadians(0), 0, 0);
					break;
				default:
					double templ1 = maxLatitude;
					double templ2 = minLatitude;
					// Clamping keeps the span within the valid latitude range when the extent runs
					// past a pole.
					if (templ1 > 90.0) templ1 = 90.0;
					if (templ2 < -90.0) templ2 = -90.0;

					// The parallels sit about a third of the span either side of the center. For
					// limits 10 and 50, (50 - 10) × 0.667 / 2 = 13.34, which gives parallels at
					// 16.66 and 43.34 around center 30.
					templ1 = (templ1 - templ2) *.667 / 2.0;

					gp = new AlbersEqualArea(Ellipsoid.WGS84,
					Utilities.decimalDegreesToRadians(centerLongitude),
					Utilities.decimalDegreesToRadians(centerLatitude),
					Utilities.decimalDegreesToRadians(centerLatitude - templ1),
					Utilities.decimalDegreesToRadians(centerLatitude + templ1),0,0);
					break;
			}
		} catch (ValidationException ve)	{ve.printStackTrace();return null;}

		try
		{
			// projectionName is passed for two of the names. A validation failure here also ends
			// in a null result.
			ReferencedCoordinateSystem rcs =
			 	new ReferencedCoordinateSystemImpl(
					geo,gp,projectionName, projectionName, projectedName );
			return rcs;
		} catch (ValidationException ve) {ve.printStackTrace();}
		return null;
	}
}
