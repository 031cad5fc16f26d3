/*
 * Builds an angular unit either from an explicit name, suffix, precision and MKS factor, or from a
 * table row. In a row, columns 4 to 6 hold the suffix, the MKS factor and the precision.
 */
package com.esri.mo.cs.geod;

/*
 Angular unit defined by its scale factor to MKS units.
 */
public class AngularUnit extends FactorBasedUnit implements Unit
{
	public GeodeticObject createObject(GeodeticRow row, int xdbtable)
	throws InvalidRowDataException
	{
		return new AngularUnit( row, xdbtable );
	}

	public AngularUnit(String _name,String _suffix, int _degPrecision, double _mksScaleFactor)
	{
		super(_name, _suffix, _degPrecision, _mksScaleFactor );
	}

	public AngularUnit(GeodeticRow row, int dbtable) throws InvalidRowDataException
	{
		super(row, dbtable);
		// A row with fewer than seven columns is rejected before column 6 is read. A parse failure
		// in any of the three columns is also rejected.
		if (row.getLength() < 7)
			throw new InvalidRowDataException(row);
		try
		{
			_suffix = row.getColumn(4);
			_toMKS = Double.parseDouble(row.getColumn(5));
			_precision = Integer.parseInt(row.getColumn(6));
		} catch (Exception e)
		{
			throw new InvalidRowDataException(row);
		}
	}

	AngularUnit()
	{
	}

	/**
	 * A factor of π/180, so one decimal degree becomes about 0.01745 in MKS.
	 */
	public static final AngularUnit DECIMAL_DEGREES = new AngularUnit("Decimal Degrees", "deg.", 3,
		0.017453292519943295);
}
