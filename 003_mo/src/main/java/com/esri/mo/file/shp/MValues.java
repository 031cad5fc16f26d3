package com.esri.mo.file.shp;

class MValues extends CoordinateArray {
	
    /**
     * Set by setMAt or setM and never cleared.
     */
    protected boolean mUsedM;

    protected double[] mM;

    public MValues(int numPoints) {
        super(numPoints);
        mM = new double[numPoints];
        mUsedM = false;
    }

    //Returns a boolean flag indicating whether M values are used
    //or defined for this feature geometry.
    public boolean usedM() {
        return mUsedM;
    }

    //Gets the range of M values.
    public double[] getMRange() {
    	return range(mM);
    }

    
    //Sets a given floating point number to a particular measure in the m
    //array.
    public void setMAt(int segmentIndex, double newM) {
        // Indexes must be in 0..numPoints-1; anything else throws IllegalArgumentException.
        if (segmentIndex < 0 || segmentIndex >= mM.length)
            throw new IllegalArgumentException();

    	mM[segmentIndex] = newM;
    	mUsedM = true;
    }
    
    public void setM(double[] newMValues) {
        // The new array must have exactly numPoints entries; its values are copied in.
        if (newMValues.length != mM.length)
            throw new IllegalArgumentException();

        System.arraycopy(newMValues, 0, mM, 0, newMValues.length);
        mUsedM = true;
    }

    
  
    //Gets the measure of a particular n-th segment that was read in.
    public double getMAt(int segmentIndex) {
        if (segmentIndex < 0 || segmentIndex >= mM.length)
            throw new IllegalArgumentException();
        
        return mM[segmentIndex];
    }
    
    public double[] getMByRef() {
        // Returns the live array; writes through it change the M values without setting mUsedM.
        return mM;
    }
    public double[] getM() {
        // Returns a new copy; changes to it do not reach mM.
        double[] results = new double[mM.length];
        System.arraycopy(mM, 0, results, 0, mM.length);
        return results;
    }
}
