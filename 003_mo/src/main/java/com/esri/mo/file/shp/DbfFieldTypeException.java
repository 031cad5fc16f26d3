package com.esri.mo.file.shp;

/**<b>DbfFieldTypeException</b> is a <b>DbfException</b> thrown if
 * an attempt is made to construct a field with an illegal field type.
 */
public class DbfFieldTypeException extends DbfException {
	// constructs a <b>DbfFieldTypeException</b> with a file name and
	// field name.
	public DbfFieldTypeException(String fileName, String fieldName) {
		// Identifies the field whose type code was not accepted.
		super(fileName, fieldName);
	}

	// constructs a <b>DbfFieldTypeException</b> with a field name.
	public DbfFieldTypeException(String fieldName) {
		super(fieldName);
	}

	// constructs a <b>DbfFieldTypeException</b>.
	public DbfFieldTypeException() {
		super();
	}
}
