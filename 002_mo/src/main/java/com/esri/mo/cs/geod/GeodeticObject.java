/*
 * Contract for a geodetic object that is built from a table row, belongs to that table and can be
 * cloned.
 */
package com.esri.mo.cs.geod;

public interface GeodeticObject
{
   public GeodeticTable getTable();

   public GeodeticObject createObject( GeodeticRow row, int coordsysType )
      throws InvalidRowDataException;

   public Object clone();

}
