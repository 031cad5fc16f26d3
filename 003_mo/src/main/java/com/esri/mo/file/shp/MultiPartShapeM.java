/*
 * Adds M values per point, per-part M arrays and an overall M range to MultiPartShape.
 */
package com.esri.mo.file.shp;

public interface MultiPartShapeM extends MultiPartShape {
   void setMAt(int part, int point, double m);

   void setM(int part, double[] m);

   double[] getRangeM();

   double getMAt(int part, int point);

   double[] getM(int part);
}
