package com.esri.mo.cs.geod;

import javax.swing.JComponent;

/**
 * Base class for getting all the properties of a parameter and 
 * performing basic operations on it.
 */
abstract public class BaseParameter extends BaseNamedGeodeticObject implements Parameter {
	protected String _default;
	protected String _peString;	
	
	/**
	 * Create a parameter.
	 */
	BaseParameter() {
	}

	/**
	 * Create Parameter from row of information in parse (object text string) format.
     *
     * @param row the row of data in GeodeticRow format that specifies this geodetic
     * object.
	 */
	public BaseParameter(GeodeticRow row, int index) throws InvalidRowDataException {
		super(row, index);
		// A parameter row needs at least four columns. Columns 4 and 5 are optional.
		if (row.getLength() < 4)
			throw new InvalidRowDataException(row);
		
		// Columns 4 and 5 are absolute positions and do not move with index. A missing PE string
		// becomes empty, and a missing default becomes null.
		if (row.getLength() < 5)
			_peString=new String("");
		else
			_peString=row.getColumn(4);
			
		if (row.getLength() < 6)
			_default=null;
		else
			_default=row.getColumn(5);
	}
	
	/**
	 * See the parent interface <code>Parameter</code> for a description of this method.
	 */
	abstract public JComponent createComponent(GeoDialogInfo info) throws InvalidDataException;
	   
    /**
	 * See the parent interface <code>Parameter</code> for a description of this method.
	 */
	abstract public Object convert(String value, Unit fromUnit, Unit toUnit) throws InvalidDataException;
	
    /**
	 * See the parent interface <code>Parameter</code> for a description of this method.
	 */
	abstract public double convertDouble(String value, Unit fromUnit, Unit toUnit) throws InvalidDataException;
	
	/**
	 * See the parent interface <code>Parameter</code> for a description of this method.
	 */
	abstract public String convertFrom(Object value, Unit fromUnit, Unit toUnit)
        throws InvalidDataException;

    /**
	 * See the parent interface <code>GeodeticObject</code> for a description of this method.
	 */
	public String getPEString()
    {
        // Never returns null. Each call returns a new String, so callers cannot share the stored
        // instance.
        if(_peString == null)
        {
            return new String("");
        }
		return new String(_peString);
	}
}
