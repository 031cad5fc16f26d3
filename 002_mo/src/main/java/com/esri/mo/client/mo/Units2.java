/*
 * Integer codes for map units: decimal degrees, feet and meters.
 */
package com.esri.mo.client.mo;

// Map unit codes.
class Units2
{
	public static final int DecimalDegrees = 0;
	public static final int Feet = 2;
	public static final int Meters = 3;
}
