/*
 * Contract for geodetic objects: their table, creation from a row column, and cloning.
 */
package com.esri.mo.cs.geod;

public interface GeodeticObject {
    GeodeticTable getTable();
    GeodeticObject createObject(GeodeticRow row, int column) throws InvalidRowDataException ;
    Object clone();
}
