/*
 * Describes one numeric column of a DBF record: it turns Java numbers into fixed-width text in the
 * field's codepage and parses that text back. The constructor and the setters keep width and
 * decimal count consistent, and each change re-tunes one shared DecimalFormat through
 * updateNumberFormat. putValue writes through checkOverflow and checkUnderflow. getValue reads
 * mWidth bytes at mPos, so reading needs the field placed in an owner first.
 */
package com.esri.mo.file.shp;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class DbfNumericField extends DbfField {

   /**
    * Built once in the constructor with '-' and '.' symbols and grouping turned off, so 1234567
    * formats as 1234567 rather than with grouping separators.
    */
   private DecimalFormat numberFormat;

   // Keeps the formatter's fraction digits and decimal point in line with mDec.
   private void updateNumberFormat() {
      // With mDec 0 the decimal point is dropped and values round to whole numbers, e.g. 2.6
      // formats as 3; otherwise at most mDec fraction digits are kept, e.g. 3.14159 with mDec 2
      // gives 3.14.
      if (this.mDec == 0) {
         this.numberFormat.setDecimalSeparatorAlwaysShown(false);
         this.numberFormat.setMaximumFractionDigits(this.mDec);
      } else {
         this.numberFormat.setDecimalSeparatorAlwaysShown(true);
         this.numberFormat.setMaximumFractionDigits(this.mDec);
      }

   }

   /**
    * Accepts 0 up to mWidth - 1, so a width 5 field takes 0 to 4 decimals; any other value throws
    * IllegalArgumentException and leaves the field unchanged.
    */
   public void setNumDec(int numDec) {
      if (numDec >= 0 && numDec < this.mWidth) {
         this.mDec = numDec;
         this.updateNumberFormat();
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Width must lie in 1 to 20 and stay above mDec, so with mDec 2 the smallest accepted width is
    * 3.
    */
   public void setWidth(int width) {
      if (width < 1 || width > 20 || width <= this.mDec) {
         throw new IllegalArgumentException();
      } else {
         this.mWidth = width;
         this.updateNumberFormat();
      }
   }

   public int putValue(byte[] record, Object value) {
      try {
         byte[] bytes;
         if (value instanceof DbfNullValue) {
            bytes = (new String(" ")).getBytes(this.mCodepage);
            if (this.checkOverflow(record, bytes)) {
               return VALUE_OVERFLOW;
            } else {
               this.checkUnderflow(record, bytes, 0, ' ');
               return VALUE_OK;
            }
         } else if (value instanceof Double || value instanceof Float) {
            double doubleValue = ((Number)value).doubleValue();
            bytes = this.numberFormat.format(doubleValue).getBytes(this.mCodepage);
            if (this.checkOverflow(record, bytes)) {
               return VALUE_OVERFLOW;
            } else {
               this.checkUnderflow(record, bytes, 1, ' ');
               return VALUE_OK;
            }
         } else if (!(value instanceof Long) && !(value instanceof Integer) && !(value instanceof Short) && !(value instanceof Byte)) {
            throw new IllegalArgumentException();
         } else {
            long longValue = ((Number)value).longValue();
            bytes = this.numberFormat.format(longValue).getBytes(this.mCodepage);
            if (this.checkOverflow(record, bytes)) {
               return VALUE_OVERFLOW;
            } else {
               this.checkUnderflow(record, bytes, 1, ' ');
               return VALUE_OK;
            }
         }
      } catch (UnsupportedEncodingException e) {
         throw new DbfFieldValueException();
      }
   }

   public Object getValue(byte[] record) {
      String text;
      if (this.mPos >= 1 && this.mOwner != null) {
         try {
            text = new String(record, this.mPos, this.mWidth, this.mCodepage);
         } catch (UnsupportedEncodingException e) {
            throw new DbfCodePageException(this.mCodepage);
         }

         try {
            String trimmed = text.trim();
            if (this.mDec > 0) {
               return new Double(trimmed);
            }
            return new Long(trimmed);
         } catch (NumberFormatException e) {
            // Blank text trims to an empty string that fails to parse, and it comes back as
            // DbfNullValue; other bad text, such as 12.5 when mDec is 0, throws
            // DbfFieldValueException.
            if (isSpaces(text)) {
               return new DbfNullValue();
            } else {
               throw new DbfFieldValueException();
            }
         }
      } else {
         throw new UnsupportedOperationException();
      }
   }

   public Object getDefaultValue() {
      if (this.mDec > 0) {
         return new Double(0.0D);
      }
      return new Long(0L);
   }

   /**
    * Width 1 to 255 and decimals 0 to width - 1 are checked before any state is set; the field
    * starts unplaced, with no owner and no codepage.
    */
   public DbfNumericField(String name, int width, int numDec) throws DbfFieldNameException, DbfFieldPrecisionException, DbfFieldWidthException {
      if (width >= 1 && width <= 255) {
         if (numDec < width && numDec >= 0) {
            this.setName(name);
            this.mType = 2;
            this.mWidth = width;
            this.mDec = numDec;
            this.mPos = 0;
            this.mOwner = null;
            this.mCodepage = null;
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setMinusSign('-');
            symbols.setDecimalSeparator('.');
            this.numberFormat = new DecimalFormat();
            this.numberFormat.setDecimalFormatSymbols(symbols);
            this.numberFormat.setGroupingUsed(false);
            this.updateNumberFormat();
         } else {
            throw new DbfFieldPrecisionException(name);
         }
      } else {
         throw new DbfFieldWidthException(name);
      }
   }
}
