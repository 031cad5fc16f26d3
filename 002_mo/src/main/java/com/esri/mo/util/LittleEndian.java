package com.esri.mo.util;

/** Use to read and write numbers to and from byte array in little endian format.
 * There is a method for each of the types: Float, Double, Integer
 * and Short. Each type has a get and a put method for a single value
 * and for a sequential run of values.
 */
public class LittleEndian
{
/**
 * Holds only static methods, so instances are never needed.
 */
private LittleEndian()
{
}
/** Gets an Int based on Little Endian format. */
static public final int getInteger( byte[] buffer, int pos )
{
  // Each byte is masked with 0x00FF because Java bytes are signed; without the mask a byte such as
  // 0x80 would sign-extend and overwrite the higher bytes. Bytes 01 02 03 04 at pos give
  // 0x04030201. The buffer must reach pos+3.
  return(((buffer[pos+3] & 0x00FF) << 8 |
  (buffer[pos+2] & 0x00FF)) << 8 |
  (buffer[pos+1] & 0x00FF)) << 8 |
  (buffer[pos+0] & 0x00FF);
}
/** Gets a sequential run of ints. This method uses little endian format. */
static public final void getInteger( byte[] buffer, int pos, int[] intArray, int intPos, int nInts )
{
  // Reads nInts values from 4*nInts consecutive bytes starting at pos; nInts of zero or less reads
  // nothing.
  for( int i=0;i<nInts;i++,intPos++,pos+=4 )
    intArray[intPos] = getInteger( buffer, pos);
}
/** Puts integer to array based on Little Endian format. */
static public final void putInteger( byte[] buffer, int pos, int value )
{
  // The lowest byte goes first, so 0x04030201 is written as 01 02 03 04, the exact inverse of
  // getInteger.
  buffer[pos]   = (byte)(value & 0xff);
  buffer[pos+1] = (byte)((value >> 8) & 0xff);
  buffer[pos+2] = (byte)((value >> 16) & 0xff);
  buffer[pos+3] = (byte)((value >> 24) & 0xff);
}
/** Puts integers from the array to this array object in Little Endian format. */
static public final void putInteger( byte[] buffer, int pos, int[] intArray, int intPos, int nInts )
{
  int value;

  for( int i=0;i<nInts;i++,pos+=4,intPos++ )
  {
    value = intArray[intPos];

    buffer[pos]   = (byte)(value & 0xff);
    buffer[pos+1] = (byte)((value >> 8) & 0xff);
    buffer[pos+2] = (byte)((value >> 16) & 0xff);
    buffer[pos+3] = (byte)((value >> 24) & 0xff);
  }
}
/** Gets a <B>double</B> from the specified array object in the little endian format. */
static public final double getDouble( byte[] buffer, int pos )
{
  // The first byte is cast to long before shifting so the whole expression is 64-bit; in int
  // arithmetic the upper four bytes would be shifted out.
  return( Double.longBitsToDouble(
   (((((((long)(buffer[pos+7] & 0x00FF)<<8 |
   (buffer[pos+6] & 0x00FF))<<8 |
   (buffer[pos+5] & 0x00FF))<<8 |
   (buffer[pos+4] & 0x00FF))<<8 |
   (buffer[pos+3] & 0x00FF))<<8 |
   (buffer[pos+2] & 0x00FF))<<8 |
   (buffer[pos+1] & 0x00FF))<<8 |
   (buffer[pos+0] & 0x00FF) ) );
}
/** Gets a sequential run of <B>doubles</B> from the specified array object in the little endian format. */
static public final void getDouble( byte[] buffer, int pos, double[] doubleArray, int doublePos, int nDoubles )
{
  for( int i=0;i<nDoubles;i++,pos+=8,doublePos++ )
    doubleArray[doublePos] = getDouble( buffer, pos );
}
/** Puts <B>double</B> to array using the little endian format. */
static public final void putDouble( byte[] buffer, int pos, double value )
{
  // The raw IEEE 754 bits are written low byte first; doubleToLongBits maps every NaN to one
  // pattern, so NaN payloads do not survive a round trip.
  long longValue = Double.doubleToLongBits( value );

  buffer[pos]   = (byte)( longValue & 0xff);
  buffer[pos+1] = (byte)((longValue >> 8) & 0xff);
  buffer[pos+2] = (byte)((longValue >> 16) & 0xff);
  buffer[pos+3] = (byte)((longValue >> 24) & 0xff);
  buffer[pos+4] = (byte)((longValue >> 32) & 0xff);
  buffer[pos+5] = (byte)((longValue >> 40) & 0xff);
  buffer[pos+6] = (byte)((longValue >> 48) & 0xff);
  buffer[pos+7] = (byte)((longValue >> 56) & 0xff);
}
/** Puts <B>doubles</B> from the array to this array object in the little endian format. */
static public final void putDouble( byte[] buffer, int pos, double[] doubleArray, int doublePos, int nDoubles )
{
  long value;

  for( int i=0;i<nDoubles;i++,pos+=8,doublePos++ )
  {
    value = Double.doubleToLongBits(doubleArray[doublePos]);

    buffer[pos]   = (byte)( value & 0xff);
    buffer[pos+1] = (byte)((value >> 8) & 0xff);
    buffer[pos+2] = (byte)((value >> 16) & 0xff);
    buffer[pos+3] = (byte)((value >> 24) & 0xff);
    buffer[pos+4] = (byte)((value >> 32) & 0xff);
    buffer[pos+5] = (byte)((value >> 40) & 0xff);
    buffer[pos+6] = (byte)((value >> 48) & 0xff);
    buffer[pos+7] = (byte)((value >> 56) & 0xff);
  }
}
/** Gets a float based on Little Endian format. */
static public final float getFloat( byte[] buffer, int pos )
{
  // Assembles the same 32 bits as getInteger and reinterprets them, so a putFloat followed by
  // getFloat gives back the same value.
  return Float.intBitsToFloat(
     (((buffer[pos+3] & 0x00FF)<<8 |
     (buffer[pos+2] & 0x00FF))<<8 |
     (buffer[pos+1] & 0x00FF))<<8 |
     (buffer[pos+0] & 0x00FF) );
}
/** Gets a sequential run of <B>floats</B> using the little endian format. */
static public final void getFloat( byte[] buffer, int pos, float[] floatArray, int floatPos, int nFloats )
{
  for( int i=0;i<nFloats;i++,pos+=4,floatPos++ )
    floatArray[floatPos] = getFloat( buffer, pos);
}
/** Puts a float in the array object. */
static public final void putFloat( byte[] buffer, int pos, float value )
{
  // floatToIntBits collapses NaN payloads the same way putDouble does.
  int intValue = Float.floatToIntBits( value );

  buffer[pos]   = (byte)(intValue & 0xff);
  buffer[pos+1] = (byte)((intValue >> 8) & 0xff);
  buffer[pos+2] = (byte)((intValue >> 16) & 0xff);
  buffer[pos+3] = (byte)((intValue >> 24) & 0xff);
}
/** Sequentially puts array of <B>floats</B> to array using the little endian format. */
static public final void putFloat( byte[] buffer, int pos, float[] floatArray, int floatPos, int nFloats )
{
  int value;

  for( int i=0;i<nFloats;i++,pos+=4,floatPos++ )
  {
    value = Float.floatToIntBits(floatArray[floatPos]);

    buffer[pos]   = (byte)(value & 0xff);
    buffer[pos+1] = (byte)((value >> 8) & 0xff);
    buffer[pos+2] = (byte)((value >> 16) & 0xff);
    buffer[pos+3] = (byte)((value >> 24) & 0xff);
  }
}
/** Gets single <B>short</B> based on Little Endian format. */
static public final short getShort( byte[] buffer, int pos )
{
  // The final cast to short keeps the sign: bytes 34 12 give 0x1234, and FF FF give -1.
  return (short)((short)(buffer[pos+1] & 0x00FF)<< 8 |
  (short)(buffer[pos + 0] & 0x00FF));
}
/** Sequentially gets an array of <B>shorts</B> using the Little Endian format. */
static public final void getShort( byte[] buffer, int pos, short[] shortArray, int shortPos, int nShorts )
{
  for( int i=0;i<nShorts;i++,pos+=2,shortPos++ )
    shortArray[shortPos] = getShort( buffer, pos );
}
/** Puts short to array object part using the little endian format. */
static public final void putShort( byte[] buffer, int pos, short value )
{
  // value is sign-extended to int before the shift, but the mask keeps only the wanted byte, so
  // negative shorts are written correctly.
  buffer[pos]   = (byte)( value & 0xff);
  buffer[pos+1] = (byte)((value >> 8) & 0xff);
}
/** Sequentially puts <B>shorts</B> from the array to this array object in the little endian format. */
static public final void putShort( byte[] buffer, int pos, short[] shortArray, int shortPos, int nShorts )
{
  short value;

  for( int i=0;i<nShorts;i++,pos+=2,shortPos++ )
  {
    value = shortArray[shortPos];

    buffer[pos]   = (byte)( value & 0xff);
    buffer[pos+1] = (byte)((value >> 8) & 0xff);
  }
}
}
