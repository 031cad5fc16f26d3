/*
 * Dialog parameter for angles. createComponent builds an AngularField with a range of plus or
 * minus 2π. The convert methods move values between text in a unit and MKS doubles, turning any
 * failure into InvalidDataException.
 */
package com.esri.mo.cs.geod;

import javax.swing.JComponent;

public class AngularParameter extends BaseParameter implements Parameter
{
	public JComponent createComponent(GeoDialogInfo dialogInfo) throws InvalidDataException
	{

		AngularField angularField = new AngularField(0.0, dialogInfo);
		// The range is in MKS units, which is what validation compares against: one full turn
		// either way.
		angularField.setRange(-6.283185307179586, 6.283185307179586);
		return angularField;
	}

	public AngularParameter(GeodeticRow gto,int gi)throws InvalidRowDataException
	{
		super(gto,gi);
	}

	public GeodeticObject createObject(GeodeticRow gto, int gi)
	throws InvalidRowDataException
	{
		return new AngularParameter(gto,gi);
	}

	public double convertDouble(String xvalue,Unit prev,Unit cur)throws InvalidDataException{
		double value =0;
		// Only prev is used to read the text; cur is ignored here and in both conversions below.
		try {value = prev.convertToMKS(xvalue);}
		catch (Exception e) {throw new InvalidDataException();}
		return value;
	}

	public String convertFrom(Object value,Unit prev,Unit cur) throws InvalidDataException
	{
		String newText="";
		// value must be a Double; any other type fails the cast and becomes InvalidDataException.
		try {newText = prev.convertFromMKSToString((Double)value);}
		catch (Exception e) {throw new InvalidDataException();}
		return newText;
	}

	public Object convert(String xvalue,Unit prev,Unit cur) throws InvalidDataException
	{
		Double value;
		try {value = new Double(prev.convertToMKS(xvalue));}
		catch (Exception e) {throw new InvalidDataException();}
		return value;
	}

	AngularParameter()
	{
	}
}
