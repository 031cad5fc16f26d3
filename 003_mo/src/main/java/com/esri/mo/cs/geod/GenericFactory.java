/*
 * Row-driven factory that takes the GeodeticObject given by column 3 + column of a row and
 * delegates creation to it. Any failure becomes an InvalidRowDataException for that row.
 */
package com.esri.mo.cs.geod;

public class GenericFactory implements GeodeticObject {
    public GeodeticTable getTable() {
        return null;
    }

    public GeodeticObject createObject(GeodeticRow row, int column) throws
            InvalidRowDataException {
        try {
            return ((GeodeticObject) Utilities.getObject(row.getColumn(3 +
                    column))).
                    createObject(row, column);
        } catch (Exception e) {
            throw new InvalidRowDataException(row);
        }

    }

    /**
     * Holds no state, so clone returns the same instance.
     */
    public Object clone() {
        return this;
    }


    GenericFactory() {

    }


}
