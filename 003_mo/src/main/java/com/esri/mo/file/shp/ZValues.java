/*
 * Adds a Z array to the coordinate and M arrays of MValues, sized by the point count given at
 * construction. Writing any Z value marks Z as used, and the array length never changes after
 * construction.
 */
package com.esri.mo.file.shp;

class ZValues extends MValues {
    protected boolean mUsedZ;

    protected double[] mZ;

    public ZValues(int numPoints) {
        super(numPoints);
        mZ = new double[numPoints];
        mUsedZ = false;
    }

    public boolean usedZ() {
        return mUsedZ;
    }

    public double[] getZRange() {
        return range(mZ);
    }

    public void setZAt(int index, double value) {
        // An out-of-range index throws IllegalArgumentException, not an array-bounds exception.
        if (index < 0 || index >= mZ.length)
            throw new IllegalArgumentException();

        mZ[index] = value;
        mUsedZ = true;
    }

    public void setZ(double[] newZValues) {
        // The input length must equal the point count exactly; with 3 points, only a 3-element
        // array is accepted.
        if (newZValues.length != mZ.length)
            throw new IllegalArgumentException();

        System.arraycopy(newZValues, 0, mZ, 0, newZValues.length);
        mUsedZ = true;
    }

    public double getZAt(int index) {
        if (index < 0 || index >= mZ.length)
            throw new IllegalArgumentException();
        return mZ[index];
    }

    public double[] getZ() {
        // getZ returns a copy, while getZByRef exposes the internal array. Writes through that
        // array change this object without setting mUsedZ.
        double[] results = new double[mZ.length];
        System.arraycopy(mZ, 0, results, 0, mZ.length);
        return results;
    }
    
    public double[] getZByRef()
    {
    	return mZ;
    }
}
