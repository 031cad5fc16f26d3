/*
 * Represents a point record carrying X, Y and M, using PointShp's lazy scheme. getValue keeps the
 * owner's raw record and the getters read values straight from it. The first edit decodes all
 * three values into mPnt. putValue then writes back the untouched bytes, a 28-byte PointM record
 * or a 4-byte null record. getValue must run before any getter, since the getters read mBuffer.
 */
package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

public class PointMShp extends PointShp implements ShapeM {
   /**
    * Byte offset of M in mBuffer: 20, after the 4-byte type code and two 8-byte doubles, or 0 for
    * a null shape.
    */
   protected int mMstart = 0;
   /**
    * Index of M in mPnt, set to 2 by getValue and setNumPoints.
    */
   protected int mMdata = 0;

   /**
    * Decodes three little-endian doubles from offset 4, so an edit to M keeps the stored X and Y.
    */
   protected void bufferToData() {
      if (!this.mNullShape) {
         this.mPnt = new double[3];
         LittleEndian.getDouble(this.mBuffer, 4, this.mPnt, 0, 3);
      }
   }

   public void putValue() {
      if (this.mNullShape) {
         byte[] nullRecord = new byte[4];
         this.mOwner.setRecordBuffer(nullRecord);
         LittleEndian.putInteger(nullRecord, 0, 0);
      } else if (this.mPnt == null) {
         byte[] copy = new byte[this.mBuffer.length];
         this.mOwner.setRecordBuffer(copy);
         System.arraycopy(this.mBuffer, 0, copy, 0, this.mBuffer.length);
      } else {
         // 28 bytes = 4-byte type code + three 8-byte doubles; each coordinate widens the owner's
         // range as a one-value range [v, v], in X, Y, M order.
         byte[] record = new byte[28];
         this.mOwner.setRecordBuffer(record);
         // shape type 21: PointM
         LittleEndian.putInteger(record, 0, 21);
         LittleEndian.putDouble(record, 4, this.mPnt, 0, 3);
         double[] range = new double[2];
         range[0] = this.mPnt[this.mXdata];
         range[1] = range[0];
         this.mOwner.updateXRange(range);
         range[0] = this.mPnt[this.mYdata];
         range[1] = range[0];
         this.mOwner.updateYRange(range);
         range[0] = this.mPnt[this.mMdata];
         range[1] = range[0];
         this.mOwner.updateMRange(range);
      }

   }

   /**
    * Only one point is allowed; this starts a fresh zeroed point and clears the null flag.
    */
   public void setNumPoints(int numPoints) {
      if (numPoints != 1) {
         throw new IllegalArgumentException();
      } else {
         this.mPnt = new double[3];
         this.mXdata = 0;
         this.mYdata = 1;
         this.mMdata = 2;
         this.mNullShape = false;
      }
   }

   public double[] getRangeM() {
      if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         double[] range = new double[2];
         if (this.mPnt != null) {
            range[0] = this.mPnt[this.mMdata];
            range[1] = range[0];
            return range;
         } else {
            range[0] = LittleEndian.getDouble(this.mBuffer, this.mMstart);
            range[1] = range[0];
            return range;
         }
      }
   }

   public void setMAt(int index, double m) {
      if (index != 0) {
         throw new IllegalArgumentException();
      } else if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         if (this.mPnt == null) {
            this.bufferToData();
         }

         this.mPnt[this.mMdata] = m;
      }
   }

   public void setM(double[] values) {
      if (values.length > 1) {
         throw new IllegalArgumentException();
      } else if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         if (this.mPnt == null) {
            this.bufferToData();
         }

         this.mPnt[this.mMdata] = values[0];
      }
   }

   public double getMAt(int index) {
      if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         return this.mPnt != null ? this.mPnt[this.mMdata] : LittleEndian.getDouble(this.mBuffer, this.mMstart);
      }
   }

   public double[] getM() {
      if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         double[] values = new double[1];
         if (this.mPnt != null) {
            values[0] = this.mPnt[this.mMdata];
            return values;
         } else {
            LittleEndian.getDouble(this.mBuffer, this.mMstart, values, 0, 1);
            return values;
         }
      }
   }

   public void getValue() {
      this.mBuffer = this.mOwner.getRecordBuffer();
      this.mPnt = null;
      // Type code 0 marks a null shape, after which the coordinate getters throw
      // UnsupportedOperationException.
      if (LittleEndian.getInteger(this.mBuffer, 0) == 0) {
         this.mNullShape = true;
         this.mXstart = 0;
         this.mYstart = 0;
         this.mMstart = 0;
      } else {
         this.mNullShape = false;
         this.mXstart = 4;
         this.mYstart = 12;
         this.mMstart = 20;
      }

      this.mXdata = 0;
      this.mYdata = 1;
      this.mMdata = 2;
   }
}
