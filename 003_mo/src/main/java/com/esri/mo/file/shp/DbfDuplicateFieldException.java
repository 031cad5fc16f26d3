package com.esri.mo.file.shp;

/**<b>DbfDuplicateFieldException</b> is a <b>DbfException</b> subclass thrown if an
 * attempt is made to add a field whose field name exactly matches that of
 * another field which is already in the field list.
 */
public class DbfDuplicateFieldException extends DbfException {
	// constructs a <b>DbfDuplicateFieldException</b> with the name of
	// the file to which the field addition was attempted and the field name.
public DbfDuplicateFieldException(String fileName, String fieldName) {
    // Records the target file and the field name that was already in use.
    super(fileName, fieldName);
  }
  
  // constructs a <b>DbfDuplicateFieldException</b> with the field name.
  public DbfDuplicateFieldException(String fieldName) {
    super(fieldName);
  }
  
  // constructs a <b>DbfDuplicateFieldException</b>.
  public DbfDuplicateFieldException() {
    super();
  }
}
