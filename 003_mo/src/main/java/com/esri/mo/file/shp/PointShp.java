/*
 * Holds a single-point shape record with X and Y, read from and written to the record buffer of
 * mOwner. getValue takes the owner's buffer, and the getters read straight from its bytes. The
 * first setter call decodes the point into mPnt, and from then on reads and writes use that array.
 * putValue writes a 4-byte null record, a copy of the unedited bytes, or a fresh 20-byte Point
 * record; it widens the owner's X and Y ranges only in that last case.
 */
package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

public class PointShp extends ShpField implements Shape {
   /**
    * Decoded coordinates; null means there has been no edit since the last getValue, so the values
    * still live only in mBuffer.
    */
   protected double[] mPnt = null;
   /**
    * Raw record from the owner: a 4-byte little-endian type code, then X and Y as 8-byte doubles.
    */
   protected byte[] mBuffer = null;
   /**
    * Indexes of X and Y inside mPnt, set to 0 and 1 by getValue and setNumPoints.
    */
   protected int mXdata = 0;
   protected int mYdata = 0;
   /**
    * Byte offsets of X and Y in mBuffer: 4 and 12 for a point, 0 for a null shape.
    */
   protected int mXstart = 0;
   protected int mYstart = 0;

   /**
    * Decodes both doubles from offset 4, so changing one coordinate keeps the other stored value.
    */
   protected void bufferToData() {
      if (!this.mNullShape) {
         this.mPnt = new double[2];
         LittleEndian.getDouble(this.mBuffer, 4, this.mPnt, 0, 2);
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
         // 20 bytes = 4-byte type code + two 8-byte doubles; the array goes to the owner before it
         // is filled, so the writes below reach the owner only through this same array.
         byte[] record = new byte[20];
         this.mOwner.setRecordBuffer(record);
         // shape type 1: Point
         LittleEndian.putInteger(record, 0, 1);
         LittleEndian.putDouble(record, 4, this.mPnt, 0, 2);
         double[] range = new double[2];
         range[0] = this.mPnt[this.mXdata];
         range[1] = range[0];
         this.mOwner.updateXRange(range);
         range[0] = this.mPnt[this.mYdata];
         range[1] = range[0];
         this.mOwner.updateYRange(range);
      }

   }

   /**
    * Only 1 is accepted; it replaces any decoded values with a zeroed point and clears the null
    * flag, which is how a null shape becomes writable.
    */
   public void setNumPoints(int numPoints) {
      if (numPoints != 1) {
         throw new IllegalArgumentException();
      } else {
         this.mPnt = new double[2];
         this.mXdata = 0;
         this.mYdata = 1;
         this.mNullShape = false;
      }
   }

   public void setYAt(int index, double y) {
      if (index != 0) {
         throw new IllegalArgumentException();
      } else if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         // Decoding first keeps the untouched X when only Y is set.
         if (this.mPnt == null) {
            this.bufferToData();
         }

         this.mPnt[this.mYdata] = y;
      }
   }

   public void setXAt(int index, double x) {
      if (index != 0) {
         throw new IllegalArgumentException();
      } else if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         if (this.mPnt == null) {
            this.bufferToData();
         }

         this.mPnt[this.mXdata] = x;
      }
   }

   public void setY(double[] values) {
      if (values.length > 1) {
         throw new IllegalArgumentException();
      } else if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         if (this.mPnt == null) {
            this.bufferToData();
         }

         this.mPnt[this.mYdata] = values[0];
      }
   }

   public void setX(double[] values) {
      if (values.length > 1) {
         throw new IllegalArgumentException();
      } else if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         if (this.mPnt == null) {
            this.bufferToData();
         }

         this.mPnt[this.mXdata] = values[0];
      }
   }

   public int getNumPoints() {
      return this.mNullShape ? 0 : 1;
   }

   /**
    * A single point spans no extent, so min and max hold the same Y value.
    */
   public double[] getRangeY() {
      if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         double[] range = new double[2];
         if (this.mPnt != null) {
            range[0] = this.mPnt[this.mYdata];
            range[1] = range[0];
            return range;
         } else {
            range[0] = LittleEndian.getDouble(this.mBuffer, this.mYstart);
            range[1] = range[0];
            return range;
         }
      }
   }

   public double[] getRangeX() {
      if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         double[] range = new double[2];
         if (this.mPnt != null) {
            range[0] = this.mPnt[this.mXdata];
            range[1] = range[0];
            return range;
         } else {
            range[0] = LittleEndian.getDouble(this.mBuffer, this.mXstart);
            range[1] = range[0];
            return range;
         }
      }
   }

   public double getYAt(int index) {
      if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         return this.mPnt != null ? this.mPnt[this.mYdata] : LittleEndian.getDouble(this.mBuffer, this.mYstart);
      }
   }

   public double getXAt(int index) {
      if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         return this.mPnt != null ? this.mPnt[this.mXdata] : LittleEndian.getDouble(this.mBuffer, this.mXstart);
      }
   }

   public double[] getY() {
      if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         double[] values = new double[1];
         if (this.mPnt != null) {
            values[0] = this.mPnt[this.mYdata];
            return values;
         } else {
            LittleEndian.getDouble(this.mBuffer, this.mYstart, values, 0, 1);
            return values;
         }
      }
   }

   public double[] getX() {
      if (this.mNullShape) {
         throw new UnsupportedOperationException();
      } else {
         double[] values = new double[1];
         if (this.mPnt != null) {
            values[0] = this.mPnt[this.mXdata];
            return values;
         } else {
            LittleEndian.getDouble(this.mBuffer, this.mXstart, values, 0, 1);
            return values;
         }
      }
   }

   public void getValue() {
      this.mBuffer = this.mOwner.getRecordBuffer();
      this.mPnt = null;
      // Type code 0 marks a null shape; e.g. a buffer starting 01 00 00 00 is a point whose X sits
      // in bytes 4 to 11 and Y in bytes 12 to 19.
      if (LittleEndian.getInteger(this.mBuffer, 0) == 0) {
         this.mNullShape = true;
         this.mXstart = 0;
         this.mYstart = 0;
      } else {
         this.mNullShape = false;
         this.mXstart = 4;
         this.mYstart = 12;
      }

      this.mXdata = 0;
      this.mYdata = 1;
   }

   public PointShp() {
   }
}
