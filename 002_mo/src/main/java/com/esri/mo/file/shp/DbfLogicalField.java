package com.esri.mo.file.shp;

import java.io.UnsupportedEncodingException;

/** A logical field type. <p>
    You may choose how to write the logical data contained in
    this field. Valid values for this field are Boolean objects and
    DbfNullValue objects (see the putValue method). When a null value is
    written the '?' character is used.
<p>
  Here are the values you can write:
<li>true => per default 'T' (or 't', 'Y', 'y', depending on setCase);
<li>false => per default 'F' (or 'f', 'N', 'n', depending on setCase);
<li>null type => '?'
<li>else => not supported and IllegalArgumentException will be thrown
<p> When the value is read note that:
 <li>either 'T' or 'Y' characters (in any case) yield true
 <li>either 'F' or 'N' characters (in any case) yield false
 <li>for all other characters a DbfNullValue is returned
<br>
<br>
@see #setCase
*/

public class DbfLogicalField extends DbfField {

  /** Use one uppercase 'Y' or 'N' character to denote YES
      or NO (respectively). */
  public static final int UPPERCASE_YN = 1;

  /** Use one lowercase 'y' or 'n' character to denote YES
      or NO (respectively).  */
  public static final int LOWERCASE_YN = 2;

  /** Use one uppercase 'T' or 'F' character denoting TRUE or FALSE. */
  public static final int UPPERCASE_TF = 3;

  /** Use one lowercase 't' or 'f' character denoting TRUE or FALSE. */
  public static final int LOWERCASE_TF = 4;


  /** The case of the written logical characters (any of UPPERCASE_YN,
      LOWERCASE_YN, UPPERCASE_TF and LOWERCASE_TF). */
  int caseMode;

  /** The String representing the TRUE value, for example "T". */
  String trueText;

  /** The String representing the FALSE value, for example "F". */
  String falseText;

  /** The String representing a null value ("?"). */
  String nullText;


/** Constructs a DbfLogicalField instance. This field is written using
    one character. If true then per default 'T', if false
    'F' and if null type then '?'.
    @param fName The name of the field. */
  public DbfLogicalField(String fName)
  {
    // The one-argument constructor skips the width check because the width is fixed at 1 here;
    // setName may still reject the name.
    setName(fName);
    mType    = java.sql.Types.BIT;
    mWidth   = 1;
    mDec     = 0;
    mPos     = 0;
    mOwner   = null;
    // setCase must run before any putValue, since it fills trueText, falseText and nullText;
    // without it putValue would dereference null strings.
    setCase(UPPERCASE_TF);
  }


/** Constructs a DbfLogicalField instance. Only a width of 1 is acceptable.
    @param fName The name of the field.
    @param fWidth The width of the field.
    @exception DbfFieldWidthException if width is incompatible with the field
                                      type.
    @exception DbfFieldNameException if the field name is invalid */
  public DbfLogicalField(String fName, int fWidth)
      throws DbfFieldWidthException, DbfFieldNameException
  {
    // Width is checked before the name, so a bad width is reported even when the name is also
    // invalid.
    if (fWidth != 1) throw new DbfFieldWidthException(fName);
    setName(fName);
    mType    = java.sql.Types.BIT;
    mWidth   = fWidth;
    mDec     = 0;
    mPos     = 0;
    mOwner   = null;
    setCase(UPPERCASE_TF);
  }


/** Returns the case setting used to write true and false for this field.
   @return One of UPPERCASE_YN, LOWERCASE_YN, UPPERCASE_TF or LOWERCASE_TF. */
  public int getCase() { return caseMode; }


/** Calculates the text to represent true, false and unknown logical states.
                <p> If you set type to "UPPERCASE_YN" then "N" characters
		    will be written for "false" and "Y" characters
		    will be written for "true", if "LOWERCASE_YN" then
		    "n" and "y" for "false" and "true" values respectively.

                    <p> if you use "UPPERCASE_TF" then "F" is written for
		    "false" and "T" for "true", if "LOWERCASE_TF" then
		    "f" and "t" for "false" and "true" values respectively.
		   @param aCase One of UPPERCASE_YN, LOWERCASE_YN,
                                UPPERCASE_TF or LOWERCASE_TF.
		   @exception IllegalArgumentException for any other value.
		    */
  public void setCase(int aCase)
  {
    // Any value outside 1 to 4 throws before any text field changes, so a failed call leaves the
    // previous case setting intact.
    switch(aCase) {
    case UPPERCASE_YN:
      trueText  = new String("Y");
      falseText = new String("N");
      break;
    case LOWERCASE_YN:
      trueText  = new String("y");
      falseText = new String("n");
      break;
    case UPPERCASE_TF:
      trueText  = new String("T");
      falseText = new String("F");
      break;
    case LOWERCASE_TF:
      trueText  = new String("t");
      falseText = new String("f");
      break;
    default:
      throw new IllegalArgumentException();
    }
    // nullText is the same "?" for every case mode and is reset on each call.
    nullText = new String("?");
    // caseMode is stored only after a valid case has been matched, so getCase always returns one
    // of the four constants.
    caseMode = aCase;
  }


/** Returns a default value for the logical field in question. Also
    see the putValue method for more details.
    @return false
 */
  public Object getDefaultValue() { return new Boolean(false); }


/** Extracts the contents of a given table row for this record object
    according to the field definition, namely as a logical
    value. The table row is a byte vector which typically represents
    a bigger database record in which the database fields
    are glued together.
<p>True is obtained if the field contains 'T' or 'Y' (either lowercase
   or uppercase). False is obtained if the field contains 'F' or 'N'
   (either lowercase or uppercase). For all other contents
   a DbfNullValue is returned.
    @param fBytes The bytes of the record. An object of this
                  class only represents a portion of the byte array given
                  here. Which portion is being determined by the position
                  of the field object.
    @return True or false or a DbfNullValue object.
    @exception UnsupportedOperationException if the object is not yet
                               connected to a table.
    @exception DbfCodePageException if conversion to the appropriate code
                                    page is unsuccessful
                	  */
  public Object getValue(byte[] fBytes)
  {
    // mPos is counted from 1, since 0 means the field is not yet placed in a record; the read
    // starts at fBytes[mPos].
    if ((mPos < 1) || (mOwner == null)) throw new UnsupportedOperationException();
    try {
      // mWidth bytes are decoded, so with width 1 the string is exactly one character; a stored
      // "?" or a space matches no branch and yields a DbfNullValue.
      String sValue = new String(fBytes, mPos,
                                 mWidth, mCodepage);
      if (sValue.compareToIgnoreCase("t") == 0 ||
          sValue.compareToIgnoreCase("y") == 0)
        return new Boolean(true);
      if (sValue.compareToIgnoreCase("f") == 0 ||
          sValue.compareToIgnoreCase("n") == 0)
        return new Boolean(false);
    }
    catch(UnsupportedEncodingException e) {
      // An unknown code page name is reported as a DbfCodePageException rather than as the checked
      // encoding exception.
      throw new DbfCodePageException(mCodepage);
    }
    return new DbfNullValue();
  }


/** This method is used to write logical values as contents of this
    field. If the field is shorter than the value, then VALUE_OVERFLOW is
    returned, otherwise it is filled with spaces. DbfNullValue objects
    can be assigned to this field and cause the character "?" to be
    inserted in the record. Logical values true and false
    cause the characters chosen by setCase to be written.
@param fBytes The bytes. A new value will be written inside them,
       probably overwriting previous contents.
@param value Either a Boolean or a DbfNullValue object.
@return status codes: VALUE_OK, VALUE_OVERFLOW.
@exception IllegalArgumentException is thrown if any other object except
       one of the appropriate ones is provided.
@exception DbfFieldValueException If string value fails to translate
                	  */
  public int putValue(byte[] fBytes, Object value)
  {
    try {
      byte[] newBytes = null;

      if (value instanceof DbfNullValue) {
        newBytes = nullText.getBytes(mCodepage);
        // The overflow check comes first so that nothing is written into fBytes when the encoded
        // text is wider than the field.
        if (checkOverflow(fBytes, newBytes)) return VALUE_OVERFLOW;
        // The padding mode 0 used here differs from the 1 used by the numeric writers; both pad
        // the unused width with spaces.
        checkUnderflow(fBytes, newBytes, 0, ' ');
        return VALUE_OK;
      }
      if (value instanceof Boolean) {
        String sValue;
        // The written text depends on the current case setting, so a 'Y' written earlier still
        // reads back as true after switching to T/F mode.
        if (((Boolean) value).booleanValue()) sValue = trueText; else sValue = falseText;
        newBytes = sValue.getBytes(mCodepage);
        if (checkOverflow(fBytes, newBytes)) return VALUE_OVERFLOW;
        checkUnderflow(fBytes, newBytes, 0, ' ');
        return VALUE_OK;
      }
    }
    catch(UnsupportedEncodingException e) {
      throw new DbfFieldValueException();
    }
    // Reached for any value that is neither a Boolean nor a DbfNullValue, including null.
    throw new IllegalArgumentException();
  }


/** Resets the width of this field class to its correct value. The width
    is always 1.*/
  public void setWidth(int width) { mWidth = 1; }


/** Resets the number of decimals of this field class to its correct value.*/
  public void setNumDec(int numDec) { mDec = 0; }


}
