package com.esri.mo.cs.geod;

import javax.swing.JComponent;

/**
 * A TableObjectParameter identifies a parameter value which is a
 * referene to a GeodeticObject in a GeodeticTable.
 * @see GeodeticDatabase
 */
public class TableObjectParameter extends BaseParameter  implements Parameter {

	TableObjectParameter() {super();}

    /**
     * This constructor loads data from the row at index type.
     * @param row the GeodeticRow from which this shall be loaded
     * @param type the type code of this object in the row
     * @exception InvalidRowDataException
     */
    public TableObjectParameter(GeodeticRow row,
                          int type) throws InvalidRowDataException {
    	super(row,type);
        // For this parameter the row's string value is the name of the referenced table; it is
        // moved out of _peString so it is not treated as a value.
        tableName = _peString;
		_peString = null;
    }

    /**
     * Convert a String representation of a parameter value into the object of the table.
     * @param value the string representation of the parameter value
     * @return the object of the table identified by value
     * @exception InvalidDataException
     */
    public Object convert(String value, Unit fromUnit, Unit toUnit)
                            throws InvalidDataException {
        try {
			// A table that is not found, a lookup failure or any other exception all become a
			// plain InvalidDataException without the cause.
			return _table.getDatabase().getTable(tableName).getObject(value);
        } catch (Exception e) { throw new InvalidDataException(); }
    }

    public String convertFrom (Object value, Unit fromUnit, Unit toUnit) throws InvalidDataException {
        try {
			// A null value also ends up as InvalidDataException.
			return value.toString();
        } catch (Exception e) { throw new InvalidDataException(); }
    }

    public double convertDouble(String value, Unit fromUnit, Unit toUnit) throws InvalidDataException {
        // The value is a table object, not a number, so a numeric conversion always fails.
        throw new InvalidDataException ();
    }

    /** Creates an object from a database row */
    public GeodeticObject createObject(GeodeticRow row,
                                       int type)
                                                throws InvalidRowDataException {
        return new TableObjectParameter (row, type);
    }

    public JComponent createComponent(GeoDialogInfo info) throws InvalidDataException {
		return new TableObjectField(tableName, info);
    }

    private String tableName;
}
