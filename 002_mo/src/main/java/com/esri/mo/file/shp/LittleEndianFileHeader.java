/*
 * Uses the same 100-byte layout as FileHeader, but stores the seven integers in little-endian byte
 * order. Building from a file code delegates to the parent constructor, while reading from bytes
 * and toBytes repeat the parent's steps with the LittleEndian helpers. Getters, setters and equals
 * are inherited, so sizes are still kept in 2-byte units.
 */
package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

class LittleEndianFileHeader extends FileHeader		{
	public LittleEndianFileHeader(int fileCode,int reclen)		{
		super(fileCode,reclen);	}
	/**
	 * super() first zeroes every field; all of them are then overwritten from the input, which
	 * must be exactly SIZE bytes long.
	 */
	public LittleEndianFileHeader(byte [] input)		{		super();
		if (input == null)
			throw new IllegalArgumentException();
		if (input.length != SIZE)
			throw new IllegalArgumentException();
		mFileCode = LittleEndian.getInteger(input,0);
		mUserFileType = LittleEndian.getInteger(input,4);
		mRecSize =  LittleEndian.getInteger(input,8);
		mFreePtr =  LittleEndian.getInteger(input,12);
		mNotUsed =  LittleEndian.getInteger(input,16);		mFreeSaved =  LittleEndian.getInteger(input,20);
		// The 72 bytes from offset 28 to the end become the user data, copied so that later
		// changes to input do not affect this header.
		mFileSize =  LittleEndian.getInteger(input,24);		mUserData = new byte[72];		System.arraycopy(input,28,mUserData,0,SIZE-28);
		mModified = false;	}
	/**
	 * Same contract as the parent: null gets a new array, and a non-null array must be 100 bytes,
	 * is filled in place and is returned.
	 */
	public byte [] toBytes(byte [] output)		{		byte [] check;
		if ( output == null )			{
			check =  new byte[SIZE];		}
		else
		{			if (output.length != SIZE)				throw new IllegalArgumentException();
			check = output;		}
		LittleEndian.putInteger(check,0,mFileCode);
		LittleEndian.putInteger(check,4,mUserFileType);
		LittleEndian.putInteger(check,8,mRecSize);
		LittleEndian.putInteger(check,12,mFreePtr);
		LittleEndian.putInteger(check,16,mNotUsed);		LittleEndian.putInteger(check,20,mFreeSaved);
		LittleEndian.putInteger(check,24,mFileSize);		System.arraycopy(mUserData,0,check,28,SIZE-28);		return check;	}
	/**
	 * Produces the same text as the parent except for the closing format tag.
	 */
	public String toString()		{
		StringBuffer buffer = new StringBuffer("[ ");
		buffer.append(new StringBuffer().append("[code is ").append(mFileCode).append("]").toString());		buffer.append(new StringBuffer().append("[userType is ").append(mUserFileType).append("]").toString());
		buffer.append(new StringBuffer().append("[reclen is ").append(mRecSize).append("]").toString());
		buffer.append(new StringBuffer().append("[freePtr is ").append(mFreePtr).append("]").toString());		if (mFreeSaved == 0)			{
			buffer.append("[free space not saved]");			}
		else
			buffer.append("[free space saved]");
		buffer.append(new StringBuffer().append("[file size is ").append(mFileSize).append("]").toString());		buffer.append("[userData is ");
		// value is declared outside the loops here, but it is always assigned before the switch
		// reads it.
		int cnt = 0;		int value = 0;		while (cnt < 72 )			{			int i = 0;
			// high nibble first, then low nibble
			while ( i < 2 )
				{
					if ( i != 0 )
						value = (int)mUserData[cnt] & 0x0000000f;
					else
						value = ((int)mUserData[cnt] >> 4) & 0x0000000f;
					switch (value)						{
						case 0:
							buffer.append("0");
							break;
						case 1:
							buffer.append("1");
							break;
						case 2:
							buffer.append("2");
							break;
						case 3:
							buffer.append("3");
							break;						case 4:
							buffer.append("4");
							break;
						case 5:
							buffer.append("5");
							break;						case 6:
							buffer.append("6");
							break;
						case 7:
							buffer.append("7");
							break;
						case 8:
							buffer.append("8");
							break;
						case 9:
							buffer.append("9");
							break;						case 10:
							buffer.append("A");
							break;						case 11:
							buffer.append("B");
							break;
						case 12:							buffer.append("C");
							break;						case 13:
							buffer.append("D");
							break;						case 14:
							buffer.append("E");
							break;						case 15:
							buffer.append("F");
							break;
						default:
							buffer.append("*");						}
					++i;
				}			buffer.append(" ");
			++cnt;
			}		buffer.append("]");
		buffer.append("[PcArc format]");
		buffer.append(" ]");
		return buffer.toString();	}}
