package com.esri.mo.file.shp;

/**
 * <b>DbfHeader</b> holds the values of the header portion of a DBF file.
 */
public class DbfHeader {
	// Date of last update.
	public int mYear;
	/**
	 * mMonth and mDay complete the last-update date that starts with mYear above.
	 */
	public int mMonth;
	public int mDay;

	// Number of records in the file.
	public int mNumRecs;

	// total size of a record
	public int mRecSize;

	// code page.
	public String mCodePage;

	// language driver id.
	public int mLanguageId;

	// Number of fields.
	public int mNumFields;

	// field name.
	public String mFieldName[];

	// field type as a String (1st char is a letter).
	public String mFieldType[];

	// field width in bytes.
	public int mFieldWidth[];

	// field decimal places (for floating point etc.)
	public int mFieldDecimal[];

	/**
	 * The arrays stay null until the field count is known; mNumFields gives their length once they
	 * are filled.
	 */
	public DbfHeader() {
		mCodePage = null;
		mFieldName = null;
		mFieldType = null;
		mFieldWidth = null;
		mFieldDecimal = null;
	}
}
