package com.esri.mo.data.feat;

import com.esri.mo.axl.map.FieldElement;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.util.Locale;

/******************************************************************************
 ** The fields for a table or cursor of data
 ******************************************************************************/


public interface Field extends Cloneable {
  /**
   * The shape field uses the ESRI_SHAPE type code and the reserved name defined below; the three
   * must stay the same.
   */
  Field ShapeField = new BaseField("#SHAPE#", -98, 0, 0);
  int ESRI_SHAPE = -98;

  String ShapeFieldName = "#SHAPE#";

  FieldElement toAXL(XmlDocument _XmlDocument, Object data) throws IOException;

  boolean isNumeric();

  boolean isComparable();

  boolean isTimeStamp();

  boolean isTime();

  boolean isDate();

  boolean isByteArray();

  boolean isDouble();

  boolean isFloat();

  boolean isLong();

  boolean isInteger();

  boolean isShort();

  boolean isByte();

  boolean isBoolean();

  boolean isBigDecimal();

  boolean isString();

  /*****************************************************************************
  *it may be some extended object, an ESRI Shape, Image data or some other specific
  *implmenetation from the 3rd party source, this may indicate whom the Object
  *is
  *@return true if it is an object field
  *****************************************************************************/

  boolean isObject();

  boolean isShape();

  Object defaultValue();

  /**
   * This variant throws on bad input instead of falling back to a default value.
   */
  Object parseNoDefault(String value, Locale locale) throws Exception;

  Object parse(String value, Locale locale);

  Object parse(String value);

  String format(Object value, Locale locale);

  String format(Object value);

  boolean equals(Field field);

  /**********************
  * Perform a clone on a data value, if a simple type just return it, if the
  * data item is an array then clone it.
  @param data value to be cloned
  @return the clone of the object
  **********************/

  Object cloneData(Object data);


  Object clone();

  /**********************
  * The user friendly name of the field
  @return the name
  **********************/

  String getName();
  /**********************
  * The real name of the field
  @return the name
  **********************/

  String getInternalName();

  int getType();

  int getDisplaySize();

  int getPrecision();
}
