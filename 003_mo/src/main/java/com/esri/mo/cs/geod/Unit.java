/*
 * Unit of measure: converts values to and from MKS base units, as numbers or strings, and supplies
 * display precision and suffix.
 */
package com.esri.mo.cs.geod;

public interface Unit extends PEObject, GeodeticObject, NamedObject {
  public String convertFromMKSToString( double value );

  public double convertToMKS( String value ) throws ValidationException, NumberFormatException;

  public double convertFromMKS( double value );

  public double convertToMKS( double value ) throws ValidationException;

  public int getDefaultPrecision(  );

  public String getSuffix();
}
