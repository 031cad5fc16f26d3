/*
 * Gives the inherited id and string attribute handling the tag name FILTERCOORDSYS. All attribute
 * access and array mapping come unchanged from BaseSysElement.
 */
package com.esri.mo.axl.geod;

/**
Translator for primitive to/from axl object.
*
*
<pre>
*    <FilterCoordSys>
*     <ID>22591</ID>
*     <String>PROJCS["NAD_1927_UTM_Zone_15N",GEOGCS["GCS_North_American_1927",DATUM["D_North_American_1927",SPHEROID["Clarke_1866",6378206.4,294.9786982]],PRIMEM["Greenwich",0.0],UNIT["Degree",0.0174532925199433]],PROJECTION["Transverse_Mercator"],PARAMETER["False_Easting",500000.0],PARAMETER["False_Northing",0.0],PARAMETER["Central_Meridian",-93.0],PARAMETER["Scale_Factor",0.9996],PARAMETER["Latitude_Of_Origin",0.0],UNIT["Meter",1.0]]</String>
*    </FilterCoordSys>
*
* </pre>
*
*/
public class FilterCoordSysElement extends BaseSysElement {
	public static final String TagName="FILTERCOORDSYS";
}
