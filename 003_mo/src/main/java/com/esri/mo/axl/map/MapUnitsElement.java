package com.esri.mo.axl.map;

import com.esri.mo.util.Units;
import com.sun.xml.tree.ElementNode;

/**
 * A MapUnitsElement object defines the system of unit measure, such as English units, metric units, 
 * or degrees, in which the Map's envelope extent coordinates are sampled. 
 *
 */
public class MapUnitsElement extends ElementNode 
{

	public static final String TagName = "MAPUNITS";
	private String units;

	/**
	 * getMapUnit
	 * 
	 * Retrieves the map unit found in attribute units. 
	 * @return Returns Unit value, or 0 if the attribute is empty.
	 * @see #setMapUnit(int)
	 */
	public int getMapUnit()
	{  
		// An empty or absent units attribute gives 0, without calling Units.stringUnitToInt.
		if(Util.isEmptyAttribute(getAttribute("units")))
			return 0;
		String strUnit = getAttribute("units");
		return Units.stringUnitToInt(strUnit);
	}

	/**
	 * setMapUnit
	 * 
	 * Sets the map unit of units attribute; unsupported units are ignored. 
	 * @param units Unit value ( optional ).
	 * @see #getMapUnit
	 */
	public void setMapUnit(int units)
	{        
		// Unsupported codes are dropped silently, leaving any earlier units attribute unchanged.
		if(!Units.isMapUnitSupported(units))
			return;
		setAttribute("units", Units.intUnitToString(units)); 
	}
}
