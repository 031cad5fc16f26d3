/*
 * Holds a named prime meridian longitude, built either from a geodetic database row or from a name
 * and value, and writes it out as a PE string in degrees.
 */
package com.esri.mo.cs.geod;

public class PrimeMeridian extends BaseNamedGeodeticObject implements PEObject
{
    public static final PrimeMeridian GREENWICH = new PrimeMeridian("GREENWICH", 0.0);

    private double longitude;

    PrimeMeridian()
    {
    }

    public PrimeMeridian(GeodeticRow row)
      throws InvalidRowDataException
    {
	super(row,0);

      // Columns 3 and 4 are read below, so rows of four or fewer columns are rejected up front.
      if (row.getLength()<=4)
        throw new InvalidRowDataException(row);

      try{

        // Column 3 names an angular unit looked up in the database's table, and column 4's value
        // is converted through it to MKS.
        longitude=((Unit) row.getDatabase().getAngularUnitTable().getObject(row.getColumn(3))).convertToMKS(row.getColumn(4));


    }catch(Exception e){
    e.printStackTrace();
    // Any lookup, cast or conversion failure is reported as invalid row data.
    throw new InvalidRowDataException(row);
    }
}

public PrimeMeridian(String name, double longitude)
{
  this.longitude=longitude;
  _name=new String(name);
}


    public GeodeticObject createObject(GeodeticRow row, int offset)
      throws InvalidRowDataException
    {
	// The offset is ignored; the row is always read starting at column 0.
	return new PrimeMeridian(row);
    }

    public double getPrimeMeridian()
    {
	return longitude;
}

/**
*  Get the PE string.
*  An example would be:  PRIMEM["Greenwich",0.0],UNIT["Degree",0.0174532925199433]
*
* @see PEObject
*
* @return  the PE string for the Prime Meridian in this Coordinate System
*
*/

public String getPEString()
{
  return new StringBuffer("PRIMEM[\"").append(getName()).append("\",").append(
    Utilities.radiansToDecimalDegrees(longitude)).append(
    "],UNIT[\"Degree\",0.0174532925199433]").toString();

}





}
