package com.esri.mo.axl.map;

import com.esri.mo.util.Units;
import com.sun.xml.tree.ElementNode;

/**
 * 
 * represents the MAPUNITS element, which holds the units of the map
 * in its units attribute.
 * 
 */
public class MapUnitsElement extends ElementNode {

	public static final String TagName = "MAPUNITS";
	private String units;

	/**
	 * 
	 *Creates a new instance of the MapUnits element.
	 * 
	 */
	public MapUnitsElement() {
	}

	/**
	 * 
	 * Sets the map unit by the int representation of the unit. Unsupported
	 * units are ignored.
	 * 
	 */
	public void setMapUnit(int unit) {
		// Unsupported codes leave any earlier units attribute unchanged rather than clearing it.
		if (Units.isMapUnitSupported(unit)){
			setAttribute("units", Units.intUnitToString(unit));
		}
	}

	/**
	 * 
	 * Gets the int representation of the map unit, or 0 if it is not set.
	 * 
	 */
	public int getMapUnit() {
		// A missing or empty attribute gives 0, so 0 means "not set" to callers.
		if (Util.isEmptyAttribute(getAttribute("units"))) {
			return 0;
		} else {
			return Units.stringUnitToInt(getAttribute("units"));
		}
	}

}
