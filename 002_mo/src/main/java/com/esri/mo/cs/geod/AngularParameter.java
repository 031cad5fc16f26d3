package com.esri.mo.cs.geod;

import javax.swing.JComponent;

/**
 * A parameter whose value is an angle.
 */
public class AngularParameter extends BaseParameter implements Parameter {
	
	
	/** This constructor is only for internal use; it leaves the parameter unset.
	 */
	AngularParameter() {
	}
	
	
	/** Creates an AngularParameter from a row.
	 * @param row
	 * The row. 
	 * @param id
	 * The ID from the object table.
	 * @throws InvalidRowDataException Thrown if <I>row</I> contains invalid data.
	 */
	public AngularParameter(GeodeticRow row, int id)
	throws InvalidRowDataException {
		super(row, id);
	}
	
	
	/** Returns an object created from the provided string and the two units.
	 * This returns a Double representation of an angular parameter.
	 * @param data
	 * The data upon which this function should act.
	 * @param toMKS
	 * Converts the data to MKS units.<br>
	 * @param fromMKS
	 * Not used.<br>
	 * @return Object<br>
	 * Double Value.
	 * @exception InvalidDataException If the conversion cannot be done.
	 */
	public Object convert(String data, Unit toMKS, Unit fromMKS)
	throws InvalidDataException {
		// fromMKS is ignored; any failure in toMKS, including a malformed string, is reported as
		// InvalidDataException.
		try {
			return new Double(toMKS.convertToMKS(data));
		}
		catch (Exception e) {
			throw new InvalidDataException();
		}
	}
	
	
	/** Returns a string created from the provided object and the two units.
	 * @param data
	 * The data upon which this function should act.
	 * @param toMKS
	 * Converts the MKS data to a string.<br>
	 * @param fromMKS
	 * Not used.<br>
	 * @return<br>
	 * The converted string.
	 * @exception InvalidDataException If the conversion cannot be done.
	 */
	public String convertFrom(Object data, Unit toMKS, Unit fromMKS)
	throws InvalidDataException {
		try {
			// data must be a Double; any other type throws ClassCastException, which is caught and
			// rethrown as InvalidDataException.
			return toMKS.convertFromMKSToString(((Double) (data)).doubleValue());
		}
		catch (Exception e) {
			throw new InvalidDataException();
		}
	}
	
	
	/** Returns a double created from the provided string and the two units.
	 * @param data
	 * The data upon which this function should act.
	 * @param toMKS
	 * converts the data to MKS units.
	 * @param fromMKS
	 * Not used.
	 * @return
	 * Primitive double value.
	 * @exception InvalidDataException If the conversion cannot be done.
	 */
	public double convertDouble(String data, Unit toMKS, Unit fromMKS)
	throws InvalidDataException {
		try {
			// Same conversion as convert, but returns a primitive instead of a Double.
			return toMKS.convertToMKS(data);
		}
		catch (Exception e) {
			throw new InvalidDataException();
		}
	}
	
	
	/** Creates a new instance of this object from the given row.
	 * @param row  The row from which to generate an instance of this object.
	 * @param id ID from the GeodeticObjects table.
	 * @return New instance of this object
	 * @throws InvalidRowDataException Thrown if <I>row</I> contains invalid data.
	 */
	public GeodeticObject createObject(GeodeticRow row, int id) throws InvalidRowDataException {
		return new AngularParameter(row, id);
	}
	
	
	/** Creates an AngularField for entering this parameter, limited to
	 * plus or minus two pi radians.
	 * @param dialogInfo The dialog information for this component.
	 * @return The created component.
	 * @exception InvalidDataException Thrown if the component cannot be created.
	 */
	public JComponent createComponent(GeoDialogInfo dialogInfo) throws InvalidDataException {
		// The field starts at 0 radians. The range is in radians, so -2 pi to 2 pi allows up to
		// one full turn either way in any display unit.
		AngularField newEntry = new AngularField(0.0, dialogInfo);
		newEntry.setRange(-2.0 * Math.PI, 2.0 * Math.PI);
		return (JComponent) newEntry;
	}
}
