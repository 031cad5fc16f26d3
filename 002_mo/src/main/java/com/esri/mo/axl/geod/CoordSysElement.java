package com.esri.mo.axl.geod;

/**
Translator for Geometry
*
  <CoordSys>
    <ID>4326</ID>
    <String>GEOGCS["GCS_WGS_1984",DATUM["D_WGS_1984",SPHEROID["WGS_1984",6378137.0,298.257223563]],PRIMEM["Greenwich",0.0],UNIT["Degree",0.0174532925199433]]<String>
  </CoordSys>
</pre>
*
*/
public class CoordSysElement extends BaseSysElement {
	/**
	 * Adds only its tag name to BaseSysElement.
	 */
	public static final String TagName="COORDSYS";
}
