package com.esri.mo.file.shp;

/**<b>DbfFieldValueException</b> is a <b>DbfException</b> thrown
 * when there is an error in a field value, for example in a numeric field
 * which contains a non-numeric digit.
 */
public class DbfFieldValueException extends DbfException {
	// constructs a <b>DbfFieldValueException</b> with a file name and
	// field name.
	public DbfFieldValueException(String fileName, String fieldName) {
		// Names the field whose stored text could not be converted to its value type.
		super(fileName, fieldName);
	}

	// constructs a <b>DbfFieldValueException</b> with a field name.
	public DbfFieldValueException(String fieldName) {
		super(fieldName);
	}

	// constructs a <b>DbfFieldValueException</b>.
	public DbfFieldValueException() {
		super();
	}
}
