/*
 * Parameter whose values are rows of another table: the constructor takes the table name from the
 * string the base class loaded, and createComponent builds a TableObjectField for that table.
 * convert looks a string up in that table and convertFrom turns a value back into its string. The
 * unit arguments are ignored, and numeric conversion always throws.
 */
package com.esri.mo.cs.geod;

import javax.swing.JComponent;

public class TableObjectParameter extends BaseParameter implements Parameter {
    private String tableName;

    public JComponent createComponent(GeoDialogInfo info)
        throws InvalidDataException {

        return new TableObjectField(tableName, info);
    }

    public GeodeticObject createObject(GeodeticRow row, int mapTableID)
        throws InvalidRowDataException {

        return new TableObjectParameter(row, mapTableID);
    }

    public double convertDouble(String s, Unit u1, Unit u2)
        throws InvalidDataException {

        throw new InvalidDataException();
    }

    public String convertFrom(Object o, Unit u1, Unit u2)
        throws InvalidDataException {
        
        try{
            // A null value raises NullPointerException here, which is caught and rethrown as
            // InvalidDataException.
            return o.toString();
        }catch(Exception e){
            throw new InvalidDataException();
        }
    }

    public Object convert(String s, Unit u1, Unit u2)
        throws InvalidDataException {

        try{
            // Any exception along this lookup chain is rethrown as InvalidDataException.
            return _table.getDatabase().getTable(tableName).getObject(s);
        }catch(Exception e){
            throw new InvalidDataException();
        }
    }

    public TableObjectParameter(GeodeticRow row, int mapTableID)
        throws InvalidRowDataException {

        super(row, mapTableID);

        // For this parameter type the base class's _peString holds the table name; it is moved
        // into tableName and then cleared.
        tableName = _peString;

        _peString= null;
    }

    TableObjectParameter(){
    }
}
