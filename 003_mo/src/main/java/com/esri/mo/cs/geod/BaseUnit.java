package com.esri.mo.cs.geod;

/**
 * Units built from a row get the name and descriptions only; _suffix stays null and _precision 0
 * unless set elsewhere.
 */
public abstract class BaseUnit extends BaseNamedGeodeticObject implements Unit {
	protected String _suffix;
	protected int _precision;

	/**
	 * Create Unit, with all public parameters.
	 * @param name the name of the unit.
	 * @param suffix the unit suffix.
	 * @param precision number of digits to use when providing the value in string format.
	 */
	public BaseUnit(String name, String suffix, int precision) {
		// Uses the no-argument super constructor, so both descriptions and the table stay null. A
		// null name or suffix throws NullPointerException from the String copy constructor.
		_name = new String(name);
		_suffix = new String(suffix);
		_precision = precision;
	}
	
	/**
	 * Unit from row of information in parse (object text string) format.
     *
     * @param row the row of data in GeodeticRow format that specifies this geodetic
     * object.
     * @param index the column index where geodetic information is located in the row. 
	 */
	public BaseUnit(GeodeticRow row, int index) throws InvalidRowDataException {
		// Reads only name, description and long description from index onward. Suffix and
		// precision are left unset.
		super(row, index);
	}

	/**
	 * See the parent interface <code>Unit</code> for a description of this method.
	 */
	public String getSuffix() {
		return _suffix;
	}

	/**
	 * See the parent interface <code>Unit</code> for a description of this method.
	 */
	public int getDefaultPrecision() {
		// The number of digits used when a value is rendered as a string.
		return _precision;
	}
	
    /**
	 * See the parent interface <code>Unit</code> for a description of this method.
	 */
	abstract public String getPEString();
	
    /**
	 * See the parent interface <code>Unit</code> for a description of this method.
	 */
	abstract public double convertToMKS(double value) throws ValidationException;
	
    /**
	 * See the parent interface <code>Unit</code> for a description of this method.
	 */
	abstract public double convertToMKS(String value) throws ValidationException, NumberFormatException;
	
    /**
	 * See the parent interface <code>Unit</code> for a description of this method.
	 */
	abstract public double convertFromMKS(double value);
	
    /**
	 * See the parent interface <code>Unit</code> for a description of this method.
	 */
	abstract public String convertFromMKSToString(double value);
	
	
	
	/**
	 * Create BaseUnit.
	 */
	BaseUnit() {
	}
}
