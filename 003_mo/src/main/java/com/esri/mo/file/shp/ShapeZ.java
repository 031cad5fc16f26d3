package com.esri.mo.file.shp;

/**
 * Adds each point's Z values and their range to ShapeM.
 */
public interface ShapeZ extends ShapeM {

    double[] getRangeZ();

    double[] getZ();
        
    double getZAt(int i);

    void setZAt(int z, double val);
 
    void setZ(double[] z);
    
}
