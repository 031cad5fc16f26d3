/*
 * Builds geodetic objects by delegating each row to a prototype that the row itself names.
 */
package com.esri.mo.cs.geod;

public class GenericFactory implements GeodeticObject {

   GenericFactory() {}

   public Object clone() {
      return this;
   }

   public GeodeticObject createObject(GeodeticRow geodeticRow, int firstColumn) throws InvalidRowDataException {
      try {
         // Column 3 after firstColumn picks the prototype; any failure, including a failed cast,
         // becomes InvalidRowDataException.
         return ((GeodeticObject )Utilities.getObject(geodeticRow.getColumn(3+firstColumn))).createObject(geodeticRow, firstColumn);
      } catch (Exception e) {
         throw new InvalidRowDataException(geodeticRow);
      }
   }

   public GeodeticTable getTable() {
      return null;
   }
}
