package com.esri.mo.file.shp;

/**<b>DbfCodePageException</b> is a <b>DbfException</b> thrown if an attempt
 * to convert a string to/from an unknown code page is encountered.
 */
public class DbfCodePageException extends DbfException {
	// constructs a <b>DbfCodePageException</b> with a file name and
	// field name.
public DbfCodePageException(String fileName, String fieldName) {
    // Keeps the file and field names so the handler can report where the code page lookup failed.
    super(fileName, fieldName);
  }
  
  // constructs a <b>DbfCodePageException</b> with a field name.
  public DbfCodePageException(String fieldName) {
    super(fieldName);
  }
  
  // constructs a <b>DbfCodePageException</b>.
  public DbfCodePageException() {
    super();
  }
}
