package com.esri.mo.cs.geod;

public interface CoordinateSystemSetTable extends GeodeticTable{

	/**
	 * get the description of this coordinate system set
	 */
	public String getDescription();

	public String defaultProjection();

	/**
	 * Paired with defaultProjection; the shown implementation answers from that same name.
	 */
	public boolean useAnyProjection();

	public String defaultReferenceDatum();

	public boolean useAnyReferenceDatum();
}
