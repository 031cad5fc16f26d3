package com.esri.mo.file.shp;

/**
 * Represents the Header record for a database.
 */
public class DbfHeader
{
    public int mYear;           // of last update
    public int mMonth;          // of last update
    public int mDay;            // of last update
    public int mNumRecs;        // in the database
    public int mNumFields;      // in the database
    public int mRecSize;        // size of 1 data record.
    public int mLanguageId;     // language driver id
    /**
     * Stays null until a codepage is assigned.
     */
    public String mCodePage = null;  // code page name
    /**
     * The field arrays are parallel: index i describes the same field in each.
     */
    public String[] mFieldName;		 // list of field names
    public String[] mFieldType;		 // list of field types
    public int[] mFieldWidth;		 // list of field widths
    /**
     * May stay null when no precisions are recorded.
     */
    public int[] mFieldDecimal = null;  // list of field precisions.

    /**
     * Constructs a new default DbfHeader object.
     */
    public DbfHeader()
    {
        // The arrays are null until the header is filled in.
        mFieldName  = null;
        mFieldType  = null;
        mFieldWidth = null;
    } // end of DbfHeader()
} // end of DbfHeader
