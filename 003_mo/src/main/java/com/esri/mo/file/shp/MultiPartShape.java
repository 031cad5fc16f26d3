/*
 * Declares a shape made of parts, each a run of points whose X and Y are addressed by part and
 * point index or read and set as per-part arrays, plus overall X and Y ranges.
 */
package com.esri.mo.file.shp;

public interface MultiPartShape {
   void setYAt(int part, int point, double y);

   void setY(int part, double[] y);

   void setXAt(int part, int point, double x);

   void setX(int part, double[] x);

   void putValue();

   void setNumParts(int numParts);

   void setNumPoints(int part, int numPoints);

   double[] getRangeY();

   double[] getRangeX();

   double getYAt(int part, int point);

   double getXAt(int part, int point);

   double[] getY(int part);

   double[] getX(int part);

   void getValue();

   int getNumParts();

   int getNumPoints(int part);

   int getNumPoints();
}
