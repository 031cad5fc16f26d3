package com.esri.mo.cs.geod;

/**
 * A unit of angular measure, defined by a factor to radians.
 */
public class AngularUnit extends FactorBasedUnit implements Unit  {
	
	
	/** Template DECIMAL_DEGREES measurement for use by other classes. */
	public static final AngularUnit DECIMAL_DEGREES = new AngularUnit(
		"Decimal Degrees", "deg.", 3, Math.PI /180.0);
		
		
	/** This constructor is only for internal use; it leaves the unit unset.
	 */
	AngularUnit() {
	}
	
	
	/** An internal constructor used to build DB version of this object.
	 * @param row
	 * The row from which this object is created.
	 * @param id
	 * The ID of the GeodeticRow.
	 * @throws InvalidRowDataException Thrown if <I>row</I> contains invalid data.
	 */
	public AngularUnit(GeodeticRow row, int id) throws InvalidRowDataException {
		super(row, id);
		
		// Columns 4 to 6 are read below, so at least 7 columns are required.
		if (row.getLength() < 7)
			throw new InvalidRowDataException(row);
		/* Load the suffix, factor and precision from columns 4 to 6 of the row.
		 */
		try {
			// Any parse failure, such as a non-numeric factor or precision, is reported as invalid
			// row data.
			_suffix = row.getColumn(4);
			_toMKS = Double.parseDouble(row.getColumn(5));
			_precision = Integer.parseInt(row.getColumn(6));
		}
		catch (Exception ex) {
			throw new InvalidRowDataException(row);
		}
	} // constructor
	
	
	/** Creates an AngularUnit from a name, suffix, precision and factor to radians.
	 */
	public AngularUnit(String n_name, String suffix, int precision, double multiplier) {
		// multiplier converts to radians; for degrees it is pi / 180, so 90 becomes about 1.5708.
		super(n_name, suffix, precision, multiplier);
	}
	
	
	/** Creates a new instance of this object from the given row.
	 * @param row The row from which to generate an instance of this object.
	 * @param id ID from the GeodeticObjects table.
	 * @return New instance of this object
	 * @throws InvalidRowDataException Thrown if <I>row</I> contains invalid data.
	 */
	public GeodeticObject createObject(GeodeticRow row, int id)
	throws InvalidRowDataException {
		return new AngularUnit(row, id);
	}
}
