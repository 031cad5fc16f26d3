package com.esri.mo.util;

/**
 * <p>The BigEndian class contains static methods that set and get data in Java native data types using the big endian format.
 * You use these methods to create your own methods for reading and writing data row values. They do not
 * include error checking on the assumption that this will be done by the calling application.</p>
 * <p>All methods are provided in pairs: values are <i>put</i> in and fetched <i>Big Endian</i> format.</p>
 * <ul>
 * <li><tt>putDouble()</tt> and <tt>getDouble()</tt> work on Java <tt>double</tt> data</li>
 * <li><tt>putFloat()</tt> and <tt>getFloat()</tt> work on Java <tt>float</tt> data</li>
 * <li><tt>putInteger()</tt> and <tt>getInteger()</tt> work on Java <tt>int</tt> data</li>
 * <li><tt>putShort()</tt> and <tt>getShort()</tt> work on Java <tt>short</tt> data</li>
 * </ul>
 * <p>In the array methods, the first element is processed before the count is checked when
 * <code>MessageCentre.loopFlag</code> is set.</p>
 */
public class BigEndian
{
/**
 * Constructor for internal use only.
 */
   private BigEndian()
   {
   }
   
   //== int methods
   /** Retrieves an <code>int</code> value from an array of bytes, beginning at a specified location, and returns it.
    *  @param buf The buffer reference.
    *  @param pos The buffer location.
    *  @return A single <code>int</code> value read from the buffer and returned as an <code>int</code> value.
    */
   public static final int getInteger(byte buf[] , int pos)
   {
      int b1,b2,b3,b4;
      // Masking with 0xFF undoes the sign extension of Java bytes. Without it, byte 0xFF would
      // read as -1 and set every high bit when ORed.
      b1 = buf[pos + 0] & 0xFF;
			b2 = buf[pos + 1] & 0xFF;
			b3 = buf[pos + 2] & 0xFF;
			b4 = buf[pos + 3] & 0xFF;
			// Bytes 00 00 01 FF give (1 << 8) | 255 = 511.
			return (((((b1 << 8) | b2) << 8) | b3) << 8) | b4;
   }

   /** Retrieves an array of <code>int</code> values from a buffer, beginning at a specified location, and stores those values in an
    *  integer array. The <code>count</code> parameter defines how many integers beginning at position <code>pos</code> are written to
    *  the array. The array must be large enough to hold up to <code>count</code> values.
    *  @param buf The buffer to read from.
    *  @param pos The position within the buffer at which to start reading.
    *  @param i The array into which to write values.
    *  @param offset The position at which to start writing values.
    *  @param count The number of elements to read.
    */
   public static final void getInteger(byte buf[] , int pos, int i[] , int offset , int count)
   {
			int b1,b2,b3,b4;
			for (int idx = 0; ; idx ++)
			{
			    if (idx >= count && (idx > 0 || !MessageCentre.loopFlag))
			        break;
			    b1 = buf[pos + 0] & 0xFF;
				b2 = buf[pos + 1] & 0xFF;
				b3 = buf[pos + 2] & 0xFF;
				b4 = buf[pos + 3] & 0xFF;
				// Each value uses 4 bytes, so count values read 4 * count bytes starting at pos.
				// pos is a local copy and the caller's variable does not move.
				pos += 4;
				i[offset++] =(((((b1 << 8) | b2) << 8) | b3) << 8) | b4;
			}
   }
   /** Stores an <code>int</code> value in a buffer, beginning at a specified location, in big endian format.
    *  @param buf The buffer to write to.
    *  @param pos The buffer location.
    *  @param n The value to write.
    */
   public static final void putInteger(byte [] buf, int pos , int n)
		{
			// Most significant byte goes at the lowest index, e.g. 511 is stored as 00 00 01 FF.
			buf[pos+3] = (byte) (n & 0xFF);
			buf[pos+2] = (byte) ((n >> 8) & 0xFF);
			buf[pos+1] = (byte) ((n >> 16) & 0xFF);
			// The arithmetic shift copies the sign bit, but the mask keeps only the intended byte.
			buf[pos] = (byte) ((n >> 24) & 0xFF);
			}
   /** Writes an array of <code>int</code> values into a buffer, beginning at a specified location, in big endian format.
    *  @param buf The buffer to write to.
    *  @param pos The position in the buffer to start writing.
    *  @param i The array of <code>int</code> values to write out.
    *  @param offset The position in the array to start writing from.
    *  @param count The number of elements to write.
    */
   public static final void putInteger(byte [] buf, int pos , int i[], int offset , int count)
   {
      int n;
      for (int idx = 0; ; idx++)
      {
         if (idx >= count && (idx > 0 || !MessageCentre.loopFlag))
         break;
         n = i[offset++];
         // Bytes are built in a scratch array and then copied, giving the same layout as
         // putInteger.
         byte [] b = new byte[4];
			   b[3] = (byte) (n & 0xFF);
			   b[2] = (byte) ((n >> 8) & 0xFF);
			   b[1] = (byte) ((n >> 16) & 0xFF);
			   b[0] = (byte) ((n >> 24) & 0xFF);	
				 System.arraycopy(b,0, buf, pos, 4);
				 pos  += 4;
      }
      
   }
   
   //== double methods
 /** Retrieves a <code>double</code> value from an array of bytes, beginning at a specified location, and returns it.
    *  @param buf The buffer reference.
    *  @param pos The buffer location.
    *  @return Returns a <code>double</code> value.
    */
   public static final double getDouble(byte buf[] , int pos )
   {
      int b1, b2, b3, b4, b5, b6, b7, b8;	
		  b1 = buf[pos + 0] & 0xFF;
			b2 = buf[pos + 1] & 0xFF;
			b3 = buf[pos + 2] & 0xFF;
			b4 = buf[pos + 3] & 0xFF;
			b5 = buf[pos + 4] & 0xFF;
			b6 = buf[pos + 5] & 0xFF;
			b7 = buf[pos + 6] & 0xFF;
			b8 = buf[pos + 7] & 0xFF;
			
			// Casting b1 to long before the first shift keeps all eight bytes. Int arithmetic
			// would lose everything above 32 bits.
			long v = ((((((((long) b1 << 8 | b2) << 8 | b3) << 8 | b4) << 8 | b5) << 8 | b6) << 8 | b7) << 8) | b8;
		  
		  
		  if (MessageCentre.loopFlag)
		   Resource.bufferSize ++;
		  // The bits are read as an IEEE 754 double, e.g. 3F F0 00 00 00 00 00 00 reads as 1.0.
		  return Double.longBitsToDouble(v);
   }

   /** Retrieves an array of <code>double</code> values from a buffer, beginning at a specified location, and stores those values in
    *  an array. The <code>count</code> parameter defines how many <code>double</code> values beginning at position <code>pos</code> are
    *  written to the array. The array must be large enough to hold up to <code>count</code> values.
    *  @param buf The buffer to read from.
    *  @param pos The position to start reading.
    *  @param d The array to write into.
    *  @param offset The position in the array from which to start writing.
    *  @param count The number of elements to write.
    */
   public static final void getDouble(byte buf[] , int pos, double d[] , int offset , int count)
   {
			int b1, b2, b3, b4, b5, b6, b7, b8;	
      for (int idx = 0; ; idx++)
      {
         if (idx >= count && (idx > 0 || !MessageCentre.loopFlag))
         break;
         b1 = buf[pos + 0] & 0xFF;
			   b2 = buf[pos + 1] & 0xFF;
			   b3 = buf[pos + 2] & 0xFF;
			   b4 = buf[pos + 3] & 0xFF;
			   b5 = buf[pos + 4] & 0xFF;
			   b6 = buf[pos + 5] & 0xFF;
			   b7 = buf[pos + 6] & 0xFF;
			   b8 = buf[pos + 7] & 0xFF;
			   pos += 8; 
			   long v = ((((((((long) b1 << 8 | b2) << 8 | b3) << 8 | b4) << 8 | b5) << 8 | b6) << 8 | b7) << 8) | b8;
			   d[offset++] = Double.longBitsToDouble(v);
			   v = 0;
      }
   }

   /** Stores a <code>double</code> value in a buffer, beginning at a specified location, in big endian format.
    *  @param buf The buffer to write to.
    *  @param pos The position in the buffer at which to start writing.
    *  @param d The doubleValue to write.
    */
   public static final void putDouble(byte [] buf, int pos , double d)
   {
      // doubleToLongBits maps every NaN to a single canonical bit pattern, so NaN payloads are not
      // preserved.
      long v = Double.doubleToLongBits(d);
      buf[pos+7] = (byte) (v & 0xFF);
			buf[pos+6] = (byte) ((v >> 8) & 0xFF);
			buf[pos+5] = (byte) ((v >> 16) & 0xFF);
			buf[pos+4] = (byte) ((v >> 24) & 0xFF);
			buf[pos+3] = (byte) ((v >> 32) & 0xFF);
			buf[pos+2] = (byte) ((v >> 40) & 0xFF);
			buf[pos+1] = (byte) ((v >> 48) & 0xFF);
			buf[pos] = (byte) ((v >> 56) & 0xFF);		     
   }
   /** Writes an array of <code>double</code> values into a buffer, beginning at a specified location, in big endian format.
    *  @param buf The buffer to write to.
    *  @param pos The position in the buffer to start writing.
    *  @param d The array of <code>double</code> values to write.
    *  @param offset The position in the array from which to start writing.
    *  @param count The number of elements to write.
    */
   public static final void putDouble(byte [] buf, int pos , double d[], int offset, int count)
   {
      // One scratch buffer is reused for every element, because each value overwrites all 8 bytes.
      byte [] b = new byte[8];
      long v;
      for(int idx = 0; ; idx++)
      {
         if (idx >= count && (idx > 0 || !MessageCentre.loopFlag))
         break;
         v = Double.doubleToLongBits(d[offset++]);
		     b[7] = (byte) (v & 0xFF);
		     b[6] = (byte) ((v >> 8) & 0xFF);
		     b[5] = (byte) ((v >> 16) & 0xFF);
		     b[4] = (byte) ((v >> 24) & 0xFF);
		     b[3] = (byte) ((v >> 32) & 0xFF);
		     b[2] = (byte) ((v >> 40) & 0xFF);
		     b[1] = (byte) ((v >> 48) & 0xFF);
		     b[0] = (byte) ((v >> 56) & 0xFF);
		     System.arraycopy(b,0, buf, pos,8);
		     pos += 8;
      }
      
      
   }
   
    //== float methods
    /** Retrieves a <code>float</code> value from an array of bytes, beginning at a specified location, and returns it.
    *  @param buff The buffer reference.
    *  @param pos The position in the buffer at which to start reading.
    *  @return Returns a single <code>float</code> value.
    */
    public static final float getFloat(byte buff[] , int pos )
   {
      // A float uses the same 4-byte order as an int, and only its bits are reinterpreted.
      int n = getInteger(buff,pos);
		  return Float.intBitsToFloat(n);
   }
   /** Retrieves an array of <code>float</code> values from a buffer, beginning at a specified location, and stores those values in an
    *  array. The <code>count</code> parameter defines how many <code>float</code> values are written to the array. The array must be
    *  large enough to hold up to <code>count</code> values.
    *  @param buff The buffer to read from.
    *  @param pos The position within the buffer at which to start reading.
    *  @param f The array into which to write the values.
    *  @param offset The position at which to start writing values.
    *  @param count The number of elements to read.
    */
   public static final void getFloat(byte buff[] , int pos, float f[] , int offset , int count)
   {
      int n;
      for (int idx = 0; ; idx++)
      {
         if (idx >= count && (idx > 0 || !MessageCentre.loopFlag))
         break;
         n = getInteger(buff,pos);
         pos += 4;
		     f[offset++] = Float.intBitsToFloat(n);
      }
   }

   /**
    * Writes 4 bytes at pos through pos + 3 in the same order as putInteger.
    */
   public static final void putFloat(byte [] buf, int pos , float f)
   {
      int   n = Float.floatToIntBits(f);
	    byte [] b = new byte[4];
			  b[3] = (byte) (n & 0xFF);
			  b[2] = (byte) ((n >> 8) & 0xFF);
			  b[1] = (byte) ((n >> 16) & 0xFF);
			  b[0] = (byte) ((n >> 24) & 0xFF);
			  System.arraycopy(b,0,buf,pos,4);
   }
   /** Writes an array of <code>float</code> values into a buffer, beginning at a specified location, in big endian format.
    *  @param buf The buffer to write to.
    *  @param pos The position in the buffer to start writing.
    *  @param f The float array.
    *  @param offset The position in the array at which to start writing.
    *  @param count The number of elements to write.
    */
   public static final void putFloat(byte [] buf, int pos , float f[], int offset , int count)
   {
      
      int n;
      byte [] b = new byte[4];
      for (int idx = 0; ; idx++)
      {
         if (idx >= count && (idx > 0 || !MessageCentre.loopFlag))
         break;
         n = Float.floatToIntBits(f[offset++]);
		     b[3] = (byte) (n & 0xFF);
		     b[2] = (byte) ((n >> 8) & 0xFF);
		     b[1] = (byte) ((n >> 16) & 0xFF);
		     b[0] = (byte) ((n >> 24) & 0xFF);
		     System.arraycopy(b,0,buf,pos,4);
		     pos += 4;
         
      }
      
   }
   
	 //== short methods

   /** Retrieves a <code>short</code> value from an array of bytes, beginning at a specified location, and returns it.
    *  @param buf The buffer reference.
    *  @param pos The buffer location.
    *  @return Returns a single <code>short</code> value.
    */
   public static final short getShort(byte buf[] , int pos )
   {
			byte b1, b2;
      b1 = buf[pos + 0];
			b2 = buf[pos + 1];
			// The final cast to short restores the sign, e.g. bytes FF FE give 0xFFFE, which is
			// -2.
			return (short) ((((short)(b1 & 0xFF) << 8) | (b2 & 0xFF)));
   }

   /** Retrieves an array of <code>short</code> values from a buffer, beginning at a specified location, and stores those values in an
    *  array. The <code>count</code> parameter defines how many <code>short</code> values beginning at position <code>pos</code> are
    *  written to the array. The array must be large enough to hold up to <code>count</code> values.
    *  @param buff The buffer to read from.
    *  @param pos The position within the buffer at which to begin reading.
    *  @param s The array into which to write the values.
    *  @param offset The position in the array at which to start writing.
    *  @param count The number of elements to read.
    */
   public static final void getShort(byte buff[] , int pos, short s[] , int offset , int count)
   {
      byte b1, b2;      
			for (int idx = 0; ; idx++)
			{
			    if (idx >= count && (idx > 0 || !MessageCentre.loopFlag))
			        break;
			    b1 = buff[pos + 0];
				b2 = buff[pos + 1];
				pos += 2;
				s[offset++] = (short)(((((short)(b1 & 0xFF) << 8) | (b2 & 0xFF))));
			}
   }
  
   /** Stores a <code>short</code> value in an array, beginning at a specified location, in big endian format.
    *  @param buff The buffer to write to.
    *  @param pos The position in the buffer at which to start writing.
    *  @param s The short value to write.
    */
   public static final void putShort(byte buff[] , int pos , short s)
   {
      // s is widened to int here. The mask and shift keep only the low and high bytes.
      buff[pos + 1] = (byte) (s & 0xff);
      buff[pos ] = (byte)  ((s>>8)  & 0xFF);
			   
   }
   /** Writes an array of <code>short</code> values into a buffer, beginning at a specified location, in big endian format.
    *  @param buff The buffer to write to.
    *  @param pos The position in the buffer to start writing.
    *  @param s The short array.
    *  @param offset The position in the array to start writing.
    *  @param count The number of elements to write.
    */
   public static final void putShort(byte buff[] , int pos , short s[], int offset , int count)
   {
      for (int idx = 0; ; idx++)
      {
         if (idx >= count && (idx > 0 || !MessageCentre.loopFlag))
         break;
         buff[pos + 1] = (byte) (s[offset] & 0xff);
         // offset is advanced only on this second use, so both bytes come from the same element.
         buff[pos ] =(byte) ((s[offset++]>>8)& 0xFF);
			   pos +=2;
         
      }
      
   }
   
   
}
