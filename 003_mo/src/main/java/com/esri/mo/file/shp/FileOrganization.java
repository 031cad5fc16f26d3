/*
 * Integer codes for how a file is organized; ShpFile.openNew passes VARIABLE_RANDOM when it
 * creates a new file.
 */
package com.esri.mo.file.shp;

class FileOrganization {
	public static final int UNKNOWN				= 0;
	public static final int VARIABLE_RANDOM		= 9994;
	public static final int FIXED_RANDOM		= 9993;
	public static final int VARIABLE_SEQUENTIAL	= 9992;
	public static final int FIXED_SEQUENTIAL	= 9991;
}
