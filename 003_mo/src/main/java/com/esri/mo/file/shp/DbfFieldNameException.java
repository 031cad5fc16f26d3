package com.esri.mo.file.shp;

/**<b>DbfFieldNameException</b> is a <b>DbfException</b> thrown if an
 * attempt is made to construct a <b>DbfField</b> field with an illegal field
 * name.
 */
public class DbfFieldNameException extends DbfException {
	// constructs a <b>DbfFieldNameException</b> with a file name and
	// field name.
	public DbfFieldNameException(String fileName, String fieldName) {
		// Reports the offending name together with the file it was meant for.
		super(fileName, fieldName);
	}

	// constructs a <b>DbfFieldNameException</b> with a field name.
	public DbfFieldNameException(String fieldName) {
		super(fieldName);
	}

	// constructs a <b>DbfFieldNameException</b>.
	public DbfFieldNameException() {
		super();
	}
}
