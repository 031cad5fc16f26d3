/*
 * Geodetic table grouping coordinate systems, with default reference datum, projection and
 * description.
 */
package com.esri.mo.cs.geod;

public interface CoordinateSystemSetTable extends GeodeticTable {
	public boolean useAnyReferenceDatum();
	public String defaultReferenceDatum();
	public boolean useAnyProjection();
	public String defaultProjection();
	public String getDescription();
}
