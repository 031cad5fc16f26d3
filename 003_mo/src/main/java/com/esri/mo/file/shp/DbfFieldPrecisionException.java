package com.esri.mo.file.shp;

/**<b>DbfFieldPrecisionException</b> is a <b>DbfException</b> thrown if
 * an attempt is made to attach a <b>DbfField</b> whose precision (number of
 * decimal places), is inappropriate given its width (field length).
 */
public class DbfFieldPrecisionException extends DbfException {
	// constructs a <b>DbfFieldPrecisionException</b> with a file name and
	// field name.
	public DbfFieldPrecisionException(String fileName, String fieldName) {
		// Raised when the number of decimals does not fit in the field width.
		super(fileName, fieldName);
	}

	// constructs a <b>DbfFieldPrecisionException</b> with a field name.
	public DbfFieldPrecisionException(String fieldName) {
		super(fieldName);
	}

	// constructs a <b>DbfFieldPrecisionException</b>.
	public DbfFieldPrecisionException() {
		super();
	}
}
