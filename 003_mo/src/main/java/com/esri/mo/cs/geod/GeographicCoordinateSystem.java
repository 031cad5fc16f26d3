/*
 * Models a latitude/longitude coordinate system made of a datum, an angular unit and a prime
 * meridian, built either from a geodetic table row or directly from those parts. Conversions to
 * and from geographic or WGS84 coordinates only shift x by the meridian's longitude, and only when
 * usesPrimeMeridian is set; y and z pass through untouched. getPECoordSysString serializes the
 * name, datum, ellipsoid and meridian into one bracketed string.
 */
package com.esri.mo.cs.geod;

/**
 * A 3D spherical 3D <code>Point3D</code> coordinate system expressing latitude, longitude, and height.
 */
public class GeographicCoordinateSystem extends BaseNamedGeodeticObject implements CoordinateSystem {
	private int				code;
	/**
	 * Set by each constructor; when false, the four conversion methods return without touching the
	 * point.
	 */
	private boolean			usesPrimeMeridian;
	private double			primeMeridianLongitude;
	private PrimeMeridian	primeMeridian;
	private Datum			datum;
	private Unit			unit;

	/**
	 * Shared instances on the WGS84 datum and Greenwich meridian that differ only in the angular
	 * unit passed in.
	 */
	public static GeographicCoordinateSystem	WGS84	= new GeographicCoordinateSystem(new AngularUnit(
                                                                "Decimal Degrees", " deg.", 3,
                                                                0.017453292519943295), Datum.WGS84, PrimeMeridian.GREENWICH);

	public static GeographicCoordinateSystem	WGS84_IN_RADIANS	= new GeographicCoordinateSystem(new AngularUnit(
                                                                    "Radians", " rads.", 5, 1.0),
                                                                    Datum.WGS84, PrimeMeridian.GREENWICH);

	public Horizon getHorizon () {
		return null;
	}

	public boolean hasDatumTransformation () {
		return false;
	}

	/**
	 * Get the Projection Engine string that represents the coordinate system.
	 * @return Projection Engine string
	 */
	public String getPECoordSysString () {
		// Builds text of the form GEOGCS["name",DATUM["datum",ellipsoid],meridian], with the
		// ellipsoid and meridian fragments supplied by their own getPEString methods.
		StringBuffer pe = new StringBuffer();
		pe.append("GEOGCS[\"");
		pe.append(getName());
		pe.append("\",DATUM[\"");
		pe.append(datum.getName());
		pe.append("\",");
		pe.append(datum.getEllipsoid().getPEString());
		pe.append("],");
		pe.append(primeMeridian.getPEString());
		pe.append("]");
		return pe.toString();
	}

	/**
	 * Get the Projection Engine string that represents the datum transformation.
	 * @return Projection Engine string
	 */
	public String getPEDatumString () {
		return "";
	}

	public void fromWGS84Geographic (Point3D point) throws CalculationException {
		if (!usesPrimeMeridian)
			return;
		// Subtracts the meridian's longitude and passes the result through Utilities.angle180;
		// with a meridian at 0.04 and x at 0.10, x becomes angle180(0.06), and toWGS84Geographic
		// adds the 0.04 back.
		point.x = Utilities.angle180(point.x - primeMeridianLongitude);
	}

	public void toWGS84Geographic (Point3D point) throws CalculationException {
		if (!usesPrimeMeridian)
			return;
		point.x = Utilities.angle180(point.x + primeMeridianLongitude);
	}

	public void fromGeographic (Point3D point) throws CalculationException {
		if (!usesPrimeMeridian)
			return;
		point.x = Utilities.angle180(point.x - primeMeridianLongitude);
	}

	public void toGeographic (Point3D point) throws CalculationException {
		if (!usesPrimeMeridian)
			return;
		point.x = Utilities.angle180(point.x + primeMeridianLongitude);
	}

	public PrimeMeridian getPrimeMeridian () {
		return primeMeridian;
	}

	public Ellipsoid getEllipsoid () {
		return datum.getEllipsoid();
	}

	public Datum getDatum () {
		return datum;
	}

	public Unit getUnit () {
		return unit;
	}

	public GeodeticObject createObject (GeodeticRow row, int offset) throws InvalidRowDataException {
		return new GeographicCoordinateSystem(row, offset);
	}

	GeographicCoordinateSystem () {
	}

	/**
	 * Construct a geographic coordinate system based on table row.
	 * @param row table row describing object
	 * @param offset row offset from which to build object
	 * @exception InvalidRowDataException the row is of insufficient length
	 */
	public GeographicCoordinateSystem (GeodeticRow row, int offset) throws InvalidRowDataException {
		super(row, offset);
		int idx;
		try {
			// Columns 3, 4 and 5 past the offset hold the code, the ellipsoid name and the angular
			// unit name; the datum takes this system's own name.
			code = Integer.parseInt(row.getColumn(3 + offset));
			Ellipsoid e = (Ellipsoid) GeodeticDatabase.getDatabase().getEllipsoidTable().getObject(
				row.getColumn(4 + offset));
			datum = new Datum(_name, e);
			unit = (Unit) GeodeticDatabase.getDatabase().getAngularUnitTable().getObject(row.getColumn(5 + offset));
			// A name such as "X@PARIS" selects its meridian by the text after '@', here "PARIS",
			// and turns the shift on; names without '@' keep Greenwich at 0.0 with no shift.
			if ((idx = _name.indexOf('@')) == -1) {
				primeMeridian = (PrimeMeridian) GeodeticDatabase.getDatabase().getPrimeMeridianTable().getObject(
					"GREENWICH"); // default applies to all unnamed meridians in CS
				primeMeridianLongitude = 0.0;
				usesPrimeMeridian = false;
			} else {
				primeMeridian = (PrimeMeridian) GeodeticDatabase.getDatabase().getPrimeMeridianTable().getObject(
					_name.substring(idx + 1));
				primeMeridianLongitude = primeMeridian.getPrimeMeridian();
				usesPrimeMeridian = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new InvalidRowDataException(row);
		}
	}

	public GeographicCoordinateSystem (Unit unit, Datum datum, PrimeMeridian meridian) {
		// Name and descriptions come from the datum, not from the unit or meridian.
		_name = new String(datum.getName());
		_description = new String(datum.getDescription());
		_longDescription = new String(datum.getLongDescription());
		this.unit = unit;
		this.datum = datum;
		this.primeMeridian = meridian;
		// The shift is enabled only when Utilities.angleIsZero rejects the meridian's longitude.
		primeMeridianLongitude = primeMeridian.getPrimeMeridian();
		if (Utilities.angleIsZero(primeMeridianLongitude))
			usesPrimeMeridian = false;
		else
			usesPrimeMeridian = true;
	}
}
