package com.esri.mo.cs.geod;

public abstract class BaseUnit extends BaseNamedGeodeticObject implements Unit {
	protected String _suffix;

	protected int _precision;

	BaseUnit() {
	}

	/**
	 * Sets neither suffix nor precision; they stay null and 0 unless a subclass assigns them.
	 */
	public BaseUnit(GeodeticRow g, int id) throws InvalidRowDataException {
		super(g, id);
	}

	/**
	 * Null name or suffix throws NullPointerException. Descriptions stay null, so toString returns
	 * null.
	 */
	public BaseUnit(String n, String s, int p) {
		super();
		_name = new String(n);
		_suffix = new String(s);
		_precision = p;
	}

	/**
	 * Return the suffix designator for the unit.
	 * 
	 * @return the suffix, such as "km" or "'" designating the unit.
	 */
	public String getSuffix() {
		return _suffix;
	}

	/**
	 * Get the default numerical precision for this unit. This can be used for,
	 * e.g., number/string conversions.
	 */
	public int getDefaultPrecision() {
		return _precision;
	}
}
