package com.esri.mo.file.shp;

/** A null value returned when the user requests the contents of a
    field that holds no value. <p>
    All fields can be null and this means that they have a blank value.
    That is why the putValue method accepts it as a valid argument.
<br>
<br>
    @see DbfField#getValue
    @see DbfField#putValue
*/

public class DbfNullValue {

/** You can use this method to write this value as a String object to
    component texts etc.
    @return The string &quot;null value&quot; */
  public String toString() { return new String("null value"); }

}
