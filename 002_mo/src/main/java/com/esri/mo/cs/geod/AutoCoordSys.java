package com.esri.mo.cs.geod;

/**
 * Provides a static method that chooses a coordinate system suited to
 * an area of interest. The datum is WGS84.
 */
public class AutoCoordSys {
	
	// These constants are for use in getCoordSys
	private static final int NORTH_POLAR = 1;
	private static final int SOUTH_POLAR = 2;
	private static final int TRANSVERSE_MERCATOR = 3;
	private static final int ALBERS_EQUAL_AREA = 4;
	private static final int ROBINSON = 5;
	private static final int MERCATOR = 6;
	
	
	/** Based on the area of interest, determine a projection to apply
	 * to the map.
	 * 
	 * @param centralMeridian The longitudinal center of the new projection, in degrees.
	 * @param centerLatitude The latitudinal center of the new projection, in degrees.
	 * @param extentLongitude The extent of the area of interest in longitude (west to east).
	 * @param extentLatitude The extent of the area of interest in latitude (north to south).
	 * @return A coordinate system for this area of interest, or null if it cannot be created.
	 */
	public static ReferencedCoordinateSystem getCoordSys(
		double centralMeridian, // deg.
		double centerLatitude, // deg.
		double extentLongitude,
		double extentLatitude)
	{
		ReferencedCoordinateSystem refSpace;
		GenericProjection projection;
		// 0 is never kept: every branch below assigns one of the constants.
		int bestForMap = 0;
		String systemName = "";
		String shortName = "";
		String workingName = "";
		
		// North and south bounds are the center plus or minus half the extent.
		double halfExtentLatitude = extentLatitude / 2;
		double halfExtentLongitude = extentLongitude / 2;
		// Example: center 45 with extent 30 gives north 60 and south 30.
		double north = centerLatitude + halfExtentLatitude;
		double south = centerLatitude - halfExtentLatitude;
		
		AngularUnit degrees = new AngularUnit("Decimal Degrees", " deg.", 3, Math.PI / 180);
		GeographicCoordinateSystem geog = new GeographicCoordinateSystem(
			degrees, Datum.WGS84, PrimeMeridian.GREENWICH);
			
		// Latitude extents over 120 or longitude extents over 350 always get Robinson in this
		// branch.
		if (extentLatitude > 90) {
			if ((extentLongitude > 350) || (extentLatitude > 120)) {
				// Robinson covers the whole globe.
				bestForMap = ROBINSON;
			}
			else {
				// A positive product means both bounds lie on one side of the equator; a bound
				// exactly on the equator gives 0 and falls to the spanning case.
				if (north * south > 0)
					// Entirely on one side of the equator.
					bestForMap = ALBERS_EQUAL_AREA;
				else {
					if (south > -70 && north < 70)
						// Both sides of the equator, away from the poles.
						bestForMap = MERCATOR;
					else
						bestForMap = ROBINSON;
				}
			}
		}
		else {
			// Projections centered near a pole.
			if (centerLatitude > 80) {
				bestForMap = NORTH_POLAR;
			}
			else if (centerLatitude < -80) {
				bestForMap = SOUTH_POLAR;
			}
			else if ( extentLongitude < 30 && north < 80 && south > -80) {
				// Chosen only for extents under 30 degrees of longitude whose bounds stay strictly
				// between -80 and 80.
				bestForMap = TRANSVERSE_MERCATOR;
			}
			else if (north * south > 0) {
				// Entirely on one side of the equator.
				bestForMap = ALBERS_EQUAL_AREA;
			}
			else {
				if (south > -70 && north < 70)
					// Both sides of the equator, away from the poles.
					bestForMap = MERCATOR;
				else
					bestForMap = ROBINSON;
			}
		}

		switch (bestForMap) {
			case ALBERS_EQUAL_AREA:
				shortName = workingName = "Albers Equal Area";
				systemName = "Albers Equal Area (Ellipsoid = WGS84)";
				break;
			case NORTH_POLAR:
				shortName = workingName = "North Polar Stereographic";
				systemName = "North Polar Stereographic (Ellipsoid = WGS84)";
				break;
			case SOUTH_POLAR:
				shortName = workingName = "South Polar Stereographic";
				systemName = "South Polar Stereographic (Ellipsoid = WGS84)";
				break;
			case ROBINSON:
				shortName = workingName = "Robinson";
				systemName = "Robinson (Ellipsoid = WGS84)";
				break;
			case MERCATOR:
				shortName = workingName = "Mercator";
				systemName = "Mercator (Ellipsoid = WGS84)";
				break;
			case TRANSVERSE_MERCATOR:
				shortName = workingName = "Transverse Mercator";
				systemName = "Transverse Mercator (Ellipsoid = WGS84)";
				break;
		}
		
		try {
			switch (bestForMap) {
				case MERCATOR:
					projection = new Mercator( Ellipsoid.WGS84,
						Utilities.decimalDegreesToRadians(centralMeridian),
						Utilities.decimalDegreesToRadians(0), 0, 0);
					break;
				case ROBINSON:
					projection = new Robinson(Ellipsoid.WGS84,
						Utilities.decimalDegreesToRadians(centralMeridian), 0, 0);
					break;
				case ALBERS_EQUAL_AREA:
				// bestForMap is never 0 here; the default keeps projection definitely assigned for
				// the compiler.
				default:
					// Clamping only narrows the spread of the standard parallels; the latitude of
					// origin stays centerLatitude.
					if (north > 90) north = 90.0D;
					if (south < -90) south = -90.0D;
                    // Standard parallels span two thirds of the latitude extent.
                    double deltaDegrees = (north - south) * 0.667d;
                    // Example: north 60 and south 30 give deltaDegrees 20.01, so the parallels sit
                    // at 34.995 and 55.005 around a 45 center.
                    final double halfPhi = deltaDegrees / 2;
					projection = new AlbersEqualArea( Ellipsoid.WGS84,
						Utilities.decimalDegreesToRadians(centralMeridian),
						Utilities.decimalDegreesToRadians(centerLatitude),
						Utilities.decimalDegreesToRadians(centerLatitude - halfPhi),
						Utilities.decimalDegreesToRadians(centerLatitude + halfPhi),
						0, 0);
					break;
				case TRANSVERSE_MERCATOR:
					projection = new TransverseMercator( Ellipsoid.WGS84,
						Utilities.decimalDegreesToRadians(centralMeridian),
						Utilities.decimalDegreesToRadians(centerLatitude), 1, 0, 0);
					break;
				case NORTH_POLAR:
				case SOUTH_POLAR:
					projection = new PolarStereographic( Ellipsoid.WGS84,
						Utilities.decimalDegreesToRadians(centralMeridian),
						Utilities.decimalDegreesToRadians(centerLatitude), 1, 0, 0);
					break;
			}
				
			refSpace = new ReferencedCoordinateSystemImpl(geog, projection, shortName,
				workingName, systemName);
				
			return refSpace;
		}
		catch (ValidationException ve) {
			ve.printStackTrace();
		}
		// Reached only when a projection constructor throws ValidationException; the stack trace
		// is printed and no system is returned.
		return null;
	} // getCoordSys
}
