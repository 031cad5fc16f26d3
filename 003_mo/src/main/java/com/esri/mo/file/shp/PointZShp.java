/*
 * Holds a single point record with X, Y, Z and measure values, either as the owner's raw record
 * bytes or, once decoded or edited, as a four-double array in X, Y, Z, M order. getValue takes the
 * owner's current record buffer and sets byte offsets, and the getters read straight from those
 * bytes until bufferToData or setNumPoints fills mPnt. putValue gives the owner a new record
 * buffer and widens the owner's X, Y, Z and M ranges with the point.
 */
package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

public class PointZShp extends PointMShp implements ShapeZ {
    /**
     * mZstart is the byte offset of Z in mBuffer (20 for a non-null record); mZdata is its index
     * in mPnt (2).
     */
    protected int mZstart=0, mZdata=0;

    protected void bufferToData() {
        if (mNullShape)
            return;
        mPnt=new double[4];
        // Reads the four doubles that follow the 4-byte type code into indices 0 to 3, which match
        // the mXdata to mMdata indices set by getValue.
        LittleEndian.getDouble(mBuffer, 4, mPnt, 0, 4);
    }
    
    public void putValue() {
        // A null record is written as its 4-byte type code alone.
        if (mNullShape) {
            byte[] buf=new byte[4];
            mOwner.setRecordBuffer(buf);
            LittleEndian.putInteger(buf, 0, ShapeTypes.NULL);
            return;
        }
        // Nothing was decoded or edited, so the loaded bytes are copied as they are and the
        // owner's ranges are left alone.
        if (mPnt==null) {
            byte[] buf=new byte[mBuffer.length];
            mOwner.setRecordBuffer(buf);
            System.arraycopy(mBuffer, 0, buf, 0, mBuffer.length);
            return;
        }
        // 36 bytes hold the 4-byte type code and four 8-byte doubles.
        byte[] buf=new byte[36];
        mOwner.setRecordBuffer(buf);
        LittleEndian.putInteger(buf, 0, ShapeTypes.POINTZ);
        LittleEndian.putDouble(buf, 4, mPnt, 0, 4);
        // Each range is a [v, v] pair, so the owner can widen its file extent with a single point.
        double[] rng=new double[2];
        rng[0]=rng[1]=mPnt[mXdata];
        mOwner.updateXRange(rng);
        rng[0]=rng[1]=mPnt[mYdata];
        mOwner.updateYRange(rng);
        rng[0]=rng[1]=mPnt[mZdata];
        mOwner.updateZRange(rng);
        rng[0]=rng[1]=mPnt[mMdata];
        mOwner.updateMRange(rng);
    }
    
    /**
     * Only one point is accepted; the record becomes non-null with all four values zero and fixed
     * indices.
     */
    public void setNumPoints(int numPnts) {
        if (numPnts!=1)
            throw new IllegalArgumentException();
        mPnt=new double[4];
        mXdata=0; mYdata=1; mZdata=2; mMdata=3;
        mNullShape=false;
    }
    
    /**
     * Min and max are both the one Z value, taken from mPnt if it is decoded, otherwise from the
     * buffer.
     */
    public double[] getRangeZ() {
        if (mNullShape)
            throw new UnsupportedOperationException();
        double[] rng=new double[2];
        if (mPnt!=null) {
            rng[0]=rng[1]=mPnt[mZdata];
            return rng;
        }
        rng[0]=rng[1]=LittleEndian.getDouble(mBuffer, mZstart);
        return rng;
    }

    /**
     * The first edit decodes the buffer so that putValue writes a new record instead of copying
     * the old bytes.
     */
    public void setZAt(int pntNum, double z) {
        if (pntNum!=0)
            throw new IllegalArgumentException();
        if (mNullShape)
            throw new UnsupportedOperationException();
        if (mPnt==null)
            bufferToData();
        mPnt[mZdata]=z;
    }
    
    /**
     * Only lengths above one are rejected; an empty array passes this check and fails at z[0] with
     * ArrayIndexOutOfBoundsException.
     */
    public void setZ(double[] z) {
        if (z.length>1)
            throw new IllegalArgumentException();
        if (mNullShape)
            throw new UnsupportedOperationException();
        if (mPnt==null)
            bufferToData();
        mPnt[mZdata]=z[0];
    }
    
    /**
     * pntNum is not checked; the single Z value is returned for any index.
     */
    public double getZAt(int pntNum) {
        if (mNullShape)
            throw new UnsupportedOperationException();
        if (mPnt!=null)
            return mPnt[mZdata];
        return LittleEndian.getDouble(mBuffer, mZstart);
    }
    
    public double[] getZ() {
        if (mNullShape)
            throw new UnsupportedOperationException();
        double[] dst=new double[1];
        if (mPnt!=null) {
            dst[0]=mPnt[mZdata];
            return dst;
        }
        LittleEndian.getDouble(mBuffer, mZstart, dst, 0, 1);
        return dst;
    }

    /**
     * Must run before the getters: it clears mPnt so that they read the new buffer.
     */
    public void getValue() {
        mBuffer=mOwner.getRecordBuffer();
        mPnt=null;
        
        if (LittleEndian.getInteger(mBuffer, 0)==ShapeTypes.NULL) {
            mNullShape=true;
            mXstart=0;
            mYstart=0;
            mMstart=0;
            mZstart=0;
        } else {
            mNullShape=false;
            // For a non-null record X, Y, Z and M start at bytes 4, 12, 20 and 28, after the type
            // code.
            mXstart=4;
            mYstart=mXstart+8;
            mZstart=mYstart+8;
            mMstart=mZstart+8;
        }
        mXdata=0; mYdata=1; mZdata=2; mMdata=3;
    }
    
}
