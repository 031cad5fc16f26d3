package com.esri.mo.cs.geod;

/**
* Describes a unit of measurement that converts to MKS units by a
* constant factor. Such units are used in geodetic coordinate systems
* for coordinate values and Z values.
*
*
* @see Unit
*
*/
public abstract class FactorBasedUnit extends BaseUnit implements Unit {
   protected double _toMKS;


   /**
    * A factor of 1 makes both conversions identity.
    */
   FactorBasedUnit() {
      _toMKS = 1.0;
   }

   public FactorBasedUnit(GeodeticRow unitRow, int firstColumn) throws InvalidRowDataException {
      super(unitRow, firstColumn);
   }

   /**
   * Create a new factor based unit.
   *
   * @param name Name of the unit
   * @param abbrev Abbreviation of the unit
   * @param code Code for the unit
   * @param toMKS Conversion factor from this unit to MKS units.
   */
   public FactorBasedUnit(String name, String abbrev, int code, double toMKS) {
      super(name, abbrev, code);
      _toMKS = toMKS;
   }

   /**
   * Convert the input quantity to MKS units
   *
   * @param input Input value in these units
   * @exception ValidationException
   */
   public double convertToMKS(double input) throws ValidationException {
      // For a foot of 0.3048, 10 converts to 3.048.
      return input * _toMKS;
   }

   /**
   * Convert the input quantity from MKS units to these units
   *
   * @param input Input value in MKS units
   */
   public double convertFromMKS(double input) {
      // Divides by the factor, so a factor of 0 gives an infinite or NaN result.
      return input / _toMKS;
   }

   /**
   * Convert the input quantity to MKS units
   *
   * @param input Input value in these units (string)
   * @exception ValidationException
   * @exception java.lang.NumberFormatException
   */
   public double convertToMKS(String input) throws NumberFormatException,
                       ValidationException {
      return convertToMKS(Double.parseDouble(input));
   }

   /**
   * Convert the input quantity from MKS units to these units
   *
   * @param input Input value in MKS units
   */
   public String convertFromMKSToString(double input) {
      return Double.toString(convertFromMKS(input));
   }

   public String getPEString() {
      // For example, UNIT["Foot",0.3048].
      return new StringBuffer("UNIT[\"").append(getName()).append("\",").append(Double.toString(_toMKS)).append("]").toString();
   }
}
