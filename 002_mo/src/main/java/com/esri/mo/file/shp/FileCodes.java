package com.esri.mo.file.shp;

// Contains Codes for the 4 types of file layout.  
class FileCodes		{
	/**
	 * Four valid layout codes; UNKNOWN and any other value are rejected by the header constructor.
	 */
	public static final int FIXED_SEQUENTIAL	= 9991;
	public static final int VARIABLE_SEQUENTIAL	= 9992;
	public static final int FIXED_RANDOM		= 9993;
	public static final int VARIABLE_RANDOM		= 9994;
	public static final int UNKNOWN				= 0;
};
