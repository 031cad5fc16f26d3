package com.esri.mo.file.shp;

/**
 * Adds each point's measure values and their range to Shape.
 */
public interface ShapeM extends Shape {

    double[] getRangeM();

    double getMAt(int x);

    void setMAt(int m, double val);
    
    void setM(double[] m);
    
    double[] getM();
    
}
