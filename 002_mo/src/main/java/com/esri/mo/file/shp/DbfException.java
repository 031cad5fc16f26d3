package com.esri.mo.file.shp;

/**
 * Base class specifying error associated with the DBF file format.
 */
public class DbfException extends RuntimeException
{
    /**
     * Both names may be null; the getters turn null into an empty string.
     */
    protected String mFileName;
    protected String mFieldName;

    /**
     * Constructs a new DbfException.
     */
    public DbfException()
    {
        // DbfException is unchecked, so these errors can leave record and field methods without a
        // throws clause.
        super();
        mFileName = null;
        mFieldName = null;
    } // end of DbfException

    /**
     * Constructs a new DbfException specifying the name of the field that caused the exception.
     * 
     * @param strField String - The name of the field that caused the exception.
     */
    public DbfException(String strField)
    {
        super();
        // The file name is left null here and reads back as "".
        mFieldName = strField;
    } // end of DbfException(String)

    /**
     * Constructs a new DbfException specifying the name of the file and field that caused the exception.
     * 
     * @param strFile String - The name of the DBF file.
     * @param strField String - The name of the field.
     */
    public DbfException(String strFile, String strField)
    {
        super();
        mFileName = strFile;
        mFieldName = strField;
    } // end of DbfException(String, String)

    /**
     * Gets the name of the file that caused the exception.
     * 
     * @return String - The name of the file.
     */
    public String getFileName()
    {
        // Callers always receive a non-null string, never null.
        if (mFileName == null)
            return new String("");
        return mFileName;
    } // end of getFileName

    /**
     * Gets the name of field that caused the exception.
     * Returns an empty string if no field name was set.
     * 
     * @return String - The field name.
     */
    public String getFieldName()
    {
        if (mFieldName == null)
            return new String("");
        return mFieldName;
    } // end of getFieldName

    /**
     * Specifies the name of field that caused the exception.
     * 
     * @param strField String - The name of the field.
     */
    public void setFieldName(String strField)
    {
        mFieldName = strField;
    } // end of setFieldName

    /**
     * Specifies the filename that caused the exception.
     * 
     * @param strFile - The name of file.
     */
    public void setFileName(String strFile)
    {
        mFileName = strFile;
    } // end of setFileName

} // end of DbfException
