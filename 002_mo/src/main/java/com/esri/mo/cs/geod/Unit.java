package com.esri.mo.cs.geod;

/**
This interface describes the Unit object, which is able to translate to a notation such
as degrees, feet, meters, or microns.
*/
public interface Unit extends NamedObject,GeodeticObject, PEObject
{
    /** Gets a value that holds a unit's representation as an abbreviated string.
        @return The unit's suffix.  **/
    public String getSuffix();
    
    /** Gets default precision for displaying the unit, amount of decimals to display.
        @return The precision.  **/
    public int getDefaultPrecision();

    /** Converts a value in this unit to Meter-Kilogram-Second units.
        @param from the value to be converted.
        @return The value in MKS.
        @throws ValidationException thrown if unable to convert. */
    public double convertToMKS(double from) throws ValidationException;
     
    /** Converts a Meter-Kilogram-Second value to this unit.
        @param from the value in MKS to be converted.
        @return The value in this unit. */
    public double convertFromMKS(double from);
    
    /** Converts a String value in this unit to Meter-Kilogram-Second units.
        @throws NumberFormatException if unable to convert the value to a number. 
        @throws ValidationException thrown if unable to convert. 
        @return The value in MKS. */
    public double convertToMKS(String from) throws NumberFormatException,ValidationException;
    
    /** Converts a Meter-Kilogram-Second value to a String value in this unit.
        @param from the value in MKS to be converted.
        @return The value in this unit as a String. */
    public String convertFromMKSToString(double from);
}
