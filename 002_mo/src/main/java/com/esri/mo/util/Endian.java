package com.esri.mo.util;

/**
 * Methods for converting between Java-style signed bytes and
 * unsigned byte values.
 */
public class Endian {

	private Endian() {
	}

	/**
	 * Get an unsigned byte from a Java-style signed byte.
	 */
	public static final int getUnsignedByte(byte b) {
		// The mask drops sign extension: byte -1 gives 255, byte 0x80 gives 128.
		return (int) b & 0xff;
	}

	/**
	 * Get an unsigned byte from a Java-style signed byte array.
	 * @param bytes		Byte data array to read
	 * @param offset	Byte data offset in array
	 */
	public static final int getUnsignedByte(byte[] bytes, int offset) {
		return getUnsignedByte(bytes[offset + 0]);
	}

	/**
	 * Get unsigned integers from an array of Java-style signed bytes.
	 * @param bytes		Byte data array to read from
	 * @param srcOffset	Byte data offset in array
	 * @param ints		Int data array to write into
	 * @param dstOffset	Int data offset in array
	 * @param count		Number of values to read and convert
	 */
	public static final void getUnsignedByte(byte[] bytes, int srcOffset,
			int[] ints, int dstOffset, int count) {
		// No bounds check: an offset or count past either array throws
		// ArrayIndexOutOfBoundsException after earlier values are already written.
		for (int index = 0; index < count; index++) {
			int value = getUnsignedByte(bytes, srcOffset + index);
			ints[dstOffset + index] = value;
		}
	}

	/**
	 * Put a Java-int unsigned byte into a byte.
	 * Note that no range checking is done.
	 */
	public static final byte putUnsignedByte(int i) {
		// Only the low 8 bits are kept: 255 becomes byte -1, 256 becomes 0, 300 becomes 44.
		return (byte) (i & 0xff);
	}

	/**
	 * Put a Java-int unsigned byte into a Java-style signed byte array.
	 * @param bytes		Byte data array to write into
	 * @param offset	Byte data offset in array
	 * @param i			Int value to store
	 */
	public static final void putUnsignedByte(byte[] bytes, int offset, int i) {
		bytes[offset + 0] = putUnsignedByte(i);
	}

	/**
	 * Put Java-int unsigned bytes into an array of Java-style signed bytes.
	 * @param bytes		Byte data array to write into
	 * @param dstOffset	Byte data offset in array
	 * @param ints		Int data array to read from
	 * @param srcOffset	Int data offset in array
	 * @param count		Number of values to read and convert
	 */
	public static final void putUnsignedByte(byte[] bytes, int dstOffset,
			int[] ints, int srcOffset, int count) {
		// Same partial-write behaviour as the reading loop when an offset or count is out of
		// range.
		for (int index = 0; index < count; index++) {
			putUnsignedByte(bytes, dstOffset + index, ints[srcOffset + index]);
		}
	}

}
