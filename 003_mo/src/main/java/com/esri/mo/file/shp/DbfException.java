package com.esri.mo.file.shp;

/**
 * Base <b>DbfException</b> class is a runtime exception for the Dbf files
 * implemented here. It carries the names of the file and the field involved,
 * and is extended uniquely to provide additional information relevant to the
 * nature of the error.
 */
public class DbfException extends RuntimeException {
	/**
	 * The names may be null; the getters return an empty string in that case, so callers never get
	 * null back.
	 */
	protected String mFileName;

	protected String mFieldName;

	// Set the file name.
	/** Sets the name of the file being accessed. */
	public void setFileName(String fileName) {
		mFileName = fileName;
	}

	// Sets the field name.
	/** Sets the name of the field being accessed. */
	public void setFieldName(String fieldName) {
		mFieldName = fieldName;
	}

	// Retrieves the field name.
	/** Retrieves the name of the field being accessed. */
	public String getFieldName() {
		if (mFieldName == null) {
			return new String("");
		} else {
			return mFieldName;
		}
	}

	// Retrieves the file name.
	/** Retrieves the name of the file being accessed. */
	public String getFileName() {
		if (mFileName == null) {
			return new String("");
		} else {
			return mFileName;
		}
	}

	// constructs a <b>DbfException</b> with a file name and field name.
	public DbfException(String fileName, String fieldName) {
		mFileName = fileName;
		mFieldName = fieldName;
	}

	// constructs a <b>DbfException</b> with a field name.
	public DbfException(String fieldName) {
		// The file name stays null here and can be supplied later through setFileName.
		mFieldName = fieldName;
	}

	// constructs a <b>DbfException</b>.
	public DbfException() {
		mFileName = null;
		mFieldName = null;
	}
}
