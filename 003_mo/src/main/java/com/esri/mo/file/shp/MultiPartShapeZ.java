/*
 * Adds Z values per point, per-part Z arrays and an overall Z range on top of the M-capable shape.
 */
package com.esri.mo.file.shp;

public interface MultiPartShapeZ extends MultiPartShapeM {
   void setZAt(int part, int point, double z);

   void setZ(int part, double[] z);

   double[] getRangeZ();

   double getZAt(int part, int point);

   double[] getZ(int part);
}
