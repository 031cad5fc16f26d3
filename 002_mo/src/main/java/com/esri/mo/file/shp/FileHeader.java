/*
 * Reads and writes a fixed 100-byte file header made of seven 32-bit integers stored big-endian at
 * offsets 0 through 24, followed by 72 bytes of user data at offset 28. A header is either built
 * for a new file from a file code and record length, or parsed from 100 raw bytes, and toBytes
 * writes it back out in the same layout. Record size and file size are held in 2-byte units, so
 * the constructor and setter halve with rounding up and the getters double.
 */
package com.esri.mo.file.shp;

import com.esri.mo.util.BigEndian;

class FileHeader	
{
	protected int mFileCode;
	protected int mUserFileType;
	/**
	 * Record length in 2-byte units; zero for the variable-length codes.
	 */
	protected int mRecSize;
	protected int mFreePtr;
	protected int mNotUsed;
	protected int mFreeSaved;
	/**
	 * File size in 2-byte units, counting the header itself.
	 */
	protected int mFileSize;
	protected byte [] mUserData;

	/**
	 * Only setUserData and setFileSize set this to true; every constructor leaves it false.
	 */
	protected boolean mModified;

	public static final int SIZE = 100;

	/**
	 * Leaves every field zero and mUserData null, for a subclass that fills the fields itself.
	 */
	FileHeader()		{
		mFileCode = 0;
		mUserFileType = 0;
		mRecSize = 0;
		mFreePtr = 0;
		mNotUsed = 0;
		mFreeSaved = 0;
		mFileSize = 0;
		mUserData = null;
		mModified = false;
	}

	public FileHeader(int fileCode,int reclen)
	{
		switch(fileCode)		{
			case FileCodes.FIXED_SEQUENTIAL:
			case FileCodes.FIXED_RANDOM:
				if (reclen < 2)
					throw new IllegalArgumentException();
				// Odd lengths round up: reclen 7 stores 4, so getRecSize reports 8.
				mRecSize = (reclen+1)/2;
				break;
			case FileCodes.VARIABLE_SEQUENTIAL:
			case FileCodes.VARIABLE_RANDOM:
				mRecSize = 0;
				break;
			case FileCodes.UNKNOWN:
			default:
				throw new IllegalArgumentException();
		}
		mFileCode = fileCode;
		mUserFileType = 0;
		mFreePtr = 0;
		mNotUsed = 0;
		mFreeSaved = 0;
		// 50 units is 100 bytes, the header alone, so a new file starts with no records.
		mFileSize = 50;
		mUserData = new byte[72];
		int len = 0;
		for ( ; len < 72  ; ++len)
			mUserData[len] = 0;
		mModified = false;
	}
	public FileHeader(byte [] input)
	{
		if (input == null)
			throw new IllegalArgumentException();

		if (input.length != SIZE)
			throw new IllegalArgumentException();

		mFileCode = BigEndian.getInteger(input,0);
		mUserFileType = BigEndian.getInteger(input,4);
		mRecSize =  BigEndian.getInteger(input,8);
		mFreePtr =  BigEndian.getInteger(input,12);
		mNotUsed =  BigEndian.getInteger(input,16);
		mFreeSaved =  BigEndian.getInteger(input,20);
		mFileSize =  BigEndian.getInteger(input,24);
		mUserData = new byte[72];
		// SIZE-28 is 72, which fills the whole user-data block.
		System.arraycopy(input,28,mUserData,0,SIZE-28);
		mModified = false;
	}
	/**
	 * A null argument gets a fresh array; otherwise the given 100-byte array is overwritten in
	 * place and that same array is returned.
	 */
	public byte [] toBytes(byte [] output)
	{
		byte [] check;
		if ( output == null )
			check =  new byte[SIZE];
		else
		{	
			if (output.length != SIZE)
				throw new IllegalArgumentException();
			check = output;
		}

		BigEndian.putInteger(check,0,mFileCode);
		BigEndian.putInteger(check,4,mUserFileType);
		BigEndian.putInteger(check,8,mRecSize);
		BigEndian.putInteger(check,12,mFreePtr);
		BigEndian.putInteger(check,16,mNotUsed);
		BigEndian.putInteger(check,20,mFreeSaved);
		BigEndian.putInteger(check,24,mFileSize);
		System.arraycopy(mUserData,0,check,28,SIZE-28);
		return check;
	}
	/**
	 * mNotUsed is left out of the text, and mRecSize and mFileSize are shown in raw 2-byte units.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer("[ ");

		buffer.append(new StringBuffer().append("[code is ").append(mFileCode).append("]").toString());
		buffer.append(new StringBuffer().append("[userType is ").append(mUserFileType).append("]").toString());
		buffer.append(new StringBuffer().append("[reclen is ").append(mRecSize).append("]").toString());
		buffer.append(new StringBuffer().append("[freePtr is ").append(mFreePtr).append("]").toString());
		if (mFreeSaved == 0)
			buffer.append("[free space not saved]");
		else
			buffer.append("[free space saved]");
		buffer.append(new StringBuffer().append("[file size is ").append(mFileSize).append("]").toString());
		buffer.append("[userData is ");
		int cnt = 0;
		while (cnt < 72 )
		{
			int i = 0;
			// high nibble first, then low nibble
			while ( i < 2 )
			{
				int value;
				if ( i != 0 )
					value = (int)mUserData[cnt] & 0x0000000f;	
				else
					value = ((int)mUserData[cnt] >> 4) & 0x0000000f;
				switch (value)
				{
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
						break;
					case 4:
						buffer.append("4");
						break;
					case 5:
						buffer.append("5");
						break;
					case 6:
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
						break;
					case 10:
						buffer.append("A");
						break;
					case 11:
						buffer.append("B");
						break;
					case 12:
						buffer.append("C");
						break;
					case 13:
						buffer.append("D");
						break;
					case 14:
						buffer.append("E");
						break;
					case 15:
						buffer.append("F");
						break;
					default:
						buffer.append("*");
				}

				++i;
			}
			buffer.append(" ");
			++cnt;
		}
		buffer.append("]");
		buffer.append("[Unix format]");
		buffer.append(" ]");
		return buffer.toString();
	}
	/**
	 * Compares every stored field except mNotUsed and mModified. Its parameter type makes it an
	 * overload, so it is chosen only when the argument's static type is FileHeader.
	 */
	public boolean equals(FileHeader other)
	{
		if (other.mFileCode != mFileCode)
			return false;
		if (other.mUserFileType != mUserFileType)
			return false;
		if (other.mRecSize != mRecSize)
			return false;
		if (other.mFreePtr != mFreePtr)
			return false;
		if (other.mFreeSaved != mFreeSaved)
			return false;
		if (other.mFileSize != mFileSize)
			return false;
		int cnt = 0;
		while (cnt < 72 )
		{
			if (other.mUserData[cnt] != mUserData[cnt])
				return false;
			++cnt;
		}
		return true;
	}
	/**
	 * Returns a copy, so changes to the result do not reach this header.
	 */
	public byte [] getUserData()	{		byte [] result = new byte[72];
		System.arraycopy(mUserData,0,result,0,72);
		return result;	}
	public void setUserData(byte [] data) {
		if (data.length != 72)	{
			throw new IllegalArgumentException();			}
		// Copies into the existing array rather than keeping the caller's.
		System.arraycopy(data,0,mUserData,0,72);
		mModified = true;	}
	public int getRecSize()	{		return (mRecSize*2);	}
	public int getFileSize()		{		return (mFileSize*2);	}
	public void setFileSize(int size)	{
		if (size < 100)
				throw new IllegalArgumentException();

		// A size of 101 bytes stores 51 units and reads back as 102.
		mFileSize = (size+1)/2;
		mModified = true;	}

	public int getFileCode()  {		return mFileCode;	}
	public boolean isModified()
	{
		return mModified;
	}

	/**
	 * Rounds each amount up separately and leaves mModified unchanged.
	 */
	public void incFileSize(int amount)
	{
		mFileSize += (amount+1)/2;
	}
}
