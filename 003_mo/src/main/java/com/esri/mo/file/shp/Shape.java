package com.esri.mo.file.shp;

/**
 * Contract for a shapefile geometry record: load and store the owner's current record, and read or
 * replace each point's X and Y values and their ranges.
 */
public interface Shape {
    void getValue();

    void putValue();

    int getNumPoints();
    
    double[] getRangeX();

    double getXAt(int x);
    
    void setXAt(int x, double val);
    
    void setX(double[] x);
    
    double[] getX();

    double[] getRangeY();

    double getYAt(int y);

    void setYAt(int y, double val);
    
    void setY(double[] y);
    
    double[] getY();
    
    void setNumPoints(int n);

}
