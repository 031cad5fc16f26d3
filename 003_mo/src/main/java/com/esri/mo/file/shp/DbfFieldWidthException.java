package com.esri.mo.file.shp;

/**<b>DbfFieldWidthException</b> is a <b>DbfException</b> thrown
 * if an attempt is made to create a <b>DbfField</b> of an illegal width.
 */
public class DbfFieldWidthException extends DbfException {
	// constructs a <b>DbfFieldWidthException</b> with a file name and
	// field name.
	public DbfFieldWidthException(String fileName, String fieldName) {
		// The field classes throw this when a constructor is given a width other than their fixed
		// one.
		super(fileName, fieldName);
	}

	// constructs a <b>DbfFieldWidthException</b> with a field name.
	public DbfFieldWidthException(String fieldName) {
		super(fieldName);
	}

	// constructs a <b>DbfFieldWidthException</b>.
	public DbfFieldWidthException() {
		super();
	}
}
