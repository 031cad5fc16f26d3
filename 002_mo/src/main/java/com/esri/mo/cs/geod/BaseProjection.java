package com.esri.mo.cs.geod;

import java.util.Iterator;

/**
 * Name and descriptions delegate to the schema, so a projection without one throws
 * NullPointerException.
 */
public abstract class BaseProjection implements Projection, NamedObject {

	protected Ellipsoid _ellipsoid;

	protected Unit _angleUnit, _linearUnit;

	private ProjectionSchema factory;

	BaseProjection() {
	}

	public void setFactory(ProjectionSchema factory) {
		this.factory = factory;
	}

	public ProjectionSchema getFactory() {
		return factory;
	}
	
	/**
	 * Whether this projection is a simple latitude/longitude one.
	 * 
	 * @return false by default.
	 */
	public boolean isLatitudeLongitude() {
	    return false;
	}

	/**
	 * Return the abbreviated name of the projection.
	 * 
	 * @return the code name of the projection.
	 */
	public String getName() {
		return factory.getName();
	}

	/**
	 * Return the description of the projection.
	 * 
	 * @return the description of the projection.
	 */
	public String getDescription() {
		return factory.getDescription();
	}

	/**
	 * Return the detailed description of the projection.
	 * 
	 * @return the detailed description of the projection.
	 */
	public String getLongDescription() {
		return factory.getLongDescription();
	}

	public BaseProjection(ProjectionSchema factory) {
		this.factory = factory;
	}

	/**
	 * Return the schema of this projection. When none is set, it is looked up
	 * in the projection schema table by matching the class name.
	 * 
	 * @return the projection schema, or null if none was found.
	 */
	protected ProjectionSchema getSchema() { // Apply default, derive from
												// class name
		int legit;
		ProjectionSchema gpf;
		Iterator<?> rows;
		String nom;
		GeodeticRow gr;
		int origin = ValidationException.traceFlag;

		// The schema is looked up once and cached in factory. The first row whose column 4 is a
		// suffix of this class name wins. If building that row fails, the search stops and null is
		// returned.
		if (factory == null) // Find the row whose class column matches this class
		{
			// When traced, the first pass runs before the iterator is checked
			legit = origin != 0 ? 1 : 0;
			for (rows = GeodeticDatabase.getDatabase().getProjectionSchemaTable()
					.rowIterator(), nom = getClass().getName(); legit != 0
					|| rows.hasNext();) {
                legit = 0;
                gr = (GeodeticRow) rows.next();
                if (nom.endsWith(gr.getColumn(4))) {
                    try {
                    gpf = new ProjectionSchema(gr);
                    factory = gpf;
                    gpf = null;
                    } catch (Exception e) {
                    	e.printStackTrace();
                    	if (origin != 0)
                    		continue;
                    }
                    break;
                }				
			}
		}
		return factory;
	}

	public Object clone() {

		BaseProjection copy = null;

		try {
			copy = (BaseProjection) super.clone();
		} catch (CloneNotSupportedException cns) {
		}
		// Deep-copies the ellipsoid, which must be set or this throws NullPointerException.
		copy._ellipsoid = (Ellipsoid) this._ellipsoid.clone();
		return copy;
	}

	/**
	 * Transform Lat/Lon to the projection.
	 */
	public void fromGeographic(Point3D location) throws CalculationException {
	}

	/**
	 * Transform the projection to Lat/Lon.
	 */
	public void toGeographic(Point3D location) throws CalculationException {
	}

	/**
	 * Set ellipsoid to use.
	 */
	public void setEllipsoid(Ellipsoid elp) {
		_ellipsoid = elp;
	}

	/**
	 * Return the ellipsoid assigned.
	 * 
	 * @return the ellipsoid being used.
	 */
	public Ellipsoid getEllipsoid() {
		return _ellipsoid;
	}

	/**
	 * Get the unit being used.
	 */
	public Unit getUnit() {
		return _linearUnit;
	}

	/** Get the angular unit being used. */
	public Unit getAngularUnit() {
		return _angleUnit;
	}

	/** Set the optional unit used by the projection. */
	public void setUnit(Unit unit) {
		_linearUnit = unit;
	}

	/**
	 * Ensure a row of sufficient breadth. Throws the exception if it isn't.
	 */
	protected void needColumns(GeodeticRow row, int id, int len)
			throws InvalidRowDataException {
		// Needs id + len columns; e.g. id 2 with len 5 needs 7.
		if (row.getLength() < id + len) // Ensure we have enough columns
			throw new InvalidRowDataException(row);
	}

	/**
	 * Convert a value into the unit of the client projection, including an
	 * angle.
	 */
	protected double getValue(GeodeticRow row, int id, int param)
			throws InvalidDataException {
		// Reads column id + param. param also tells the schema which unit to convert with.
		return factory.convertDouble(row.getColumn(id + param), param,
				_linearUnit, _angleUnit);
	}

	/** Initialize. */
	public void init() throws ValidationException {
	}

	/**
	 * Obtain value of <i>t</i>.
	 */
	protected double calcT(double lat) {
		// t = tan(π/4 - φ/2) / ((1 - e sin φ)/(1 + e sin φ))^(e/2); e.g. φ = 0 gives t = 1.
		double esinl;

		esinl = _ellipsoid.eccentricity() * Math.sin(lat);
		lat = Math.PI / 4. - lat / 2.;
		if (Utilities.angleIsHalfPi(Math.abs(lat)))
			return 0.;
		lat = Math.tan(lat);
		lat = lat / Math.pow((1. - esinl) / (1. + esinl),
				_ellipsoid.eccentricity() / 2.);
		return lat;
	}

}
