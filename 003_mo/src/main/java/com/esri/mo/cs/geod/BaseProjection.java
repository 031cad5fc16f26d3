package com.esri.mo.cs.geod;

import java.util.Iterator;

/**
 * Common attributes of projection classes. Concrete projection classes 
 * must extend this.
 */
public abstract class BaseProjection implements NamedObject, Projection { 
	protected Ellipsoid _ellipsoid;
	protected Unit _linearUnit;
	protected Unit _angleUnit;
	
	/**
	 * Private; getName and both description getters dereference it directly. Only getSchema()
	 * fills it in when it is null.
	 */
	private ProjectionSchema schema;
	
	/**
	 * Calculate t.
	 */
	protected double calcT(double rLat) {
		// Computes t = tan(pi/4 - lat/2) / ((1 - e sin lat) / (1 + e sin lat))^(e/2). For example,
		// on a sphere (e = 0) at lat 0, t = tan(pi/4) = 1; at lat pi/2, t = 0.
		double etph = _ellipsoid.eccentricity() * Math.sin(rLat);
		double pi_p = Math.PI / 4.0 - (rLat/2.0);
		double t = 0.0;
		// The tangent is skipped where Utilities.angleIsHalfPi accepts |pi_p|, for example lat =
		// -pi/2. In that case t is returned as 0.
		if (!Utilities.angleIsHalfPi(Math.abs(pi_p))) {
			double num = Math.tan(pi_p);
			double denom = Math.pow((1. - etph) / (1. + etph), 
				_ellipsoid.eccentricity() / 2.);
			t = num / denom;
		}
		return t;
	}
	
	// Essentially a constructor, this is a sanity check on the values set for the attributes
	// of the class, if any values are unacceptable it should throw a ValidationException so a 
    // custom UI can fix the bad value.
	public void init() throws ValidationException {
	}
	
	/**
	 * Get a value from the row, and convert it to a radian value if necessary.
	 */
	protected double getValue(GeodeticRow row, int base, int index)
		throws InvalidDataException {
		// Reads the schema field directly, so a schema not yet looked up by getSchema() is not
		// resolved here. The schema receives the bare parameter index, while the column read is
		// base + index.
		ProjectionSchema fac = this.schema;
		return fac.convertDouble(row.getColumn(base+index), index,
			_linearUnit, _angleUnit);
	}
	
	/**
	 * Check to see whether a row has enough columns.
	 */
	protected void needColumns(GeodeticRow row, int base, int count) throws InvalidRowDataException {
		// Requires count columns starting at base. For example, base 3 and count 4 need a length
		// of at least 7.
		if (row.getLength() >= base + count)
			return;
		throw new InvalidRowDataException(row);
	}
	
    /**
	 * See the parent interface <code>GeodeticObject</code> for a description of this method.
	 */
	abstract public GeodeticTable getTable();
	
    /**
	 * See the parent interface <code>GeodeticObject</code> for a description of this method.
	 */
	abstract public GeodeticObject createObject(GeodeticRow row, int index) throws InvalidRowDataException;
	
    /**
	 * Creates a GeodeticObject from units and an array of 
     * String objects and a start index. The contents of the array 
     * beginning at the start index provide the parameters for the 
     * object creation.
	 */
	abstract public GeodeticObject createObject(Unit linearUnit, Unit angleUnit, 
		String parameters[], int start) throws InvalidDataException;
	
    /**
	 * See the parent interface <code>NamedObject</code> for a description of this method.
	 */
	abstract public String getPEString();
    
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	abstract public String getPEDatumString();
    
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	abstract public String getPECoordSysString();

    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	abstract public Datum getDatum();
    
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	abstract public PrimeMeridian getPrimeMeridian();
    
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	abstract public Horizon getHorizon();
    
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	abstract public boolean hasDatumTransformation();
    
    /**
	 * See the parent interface <code>NamedObject</code> for a description of this method.
	 */
	public String getDescription() {
		return schema.getDescription();
	}
    
    /**
	 * See the parent interface <code>NamedObject</code> for a description of this method.
	 */
	public String getLongDescription() {
		return schema.getLongDescription();
	}
    
    /**
	 * See the parent interface <code>NamedObject</code> for a description of this method.
	 */
	public String getName() {
		return schema.getName();
	}
    
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	abstract public boolean hasSphereSolution();
	
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	abstract public boolean hasEllipsoidalSolution();
	
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	abstract public Object getParameterValue(int index);
		
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	public boolean isLatitudeLongitude() {
		// Defaults to false; only subclasses that override this report latitude/longitude.
		return false;
	}
	
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	public Ellipsoid getEllipsoid() {
		return _ellipsoid;
	}
	
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	public void setEllipsoid(Ellipsoid ellipsoid) {
		_ellipsoid = ellipsoid;
	}
	
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	public void toGeographic(Point3D point)
		throws CalculationException {
	}
	
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	public void fromGeographic(Point3D point)
		throws CalculationException {
	}
	
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	abstract public void toWGS84Geographic(Point3D point)
		throws CalculationException;
	
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	abstract public void fromWGS84Geographic(Point3D point)
		throws CalculationException;

    /**
	 * Initialize instance fields that are references to mutable objects.
	 * Shallow copy is used for other fields.
	 */
	public Object clone() {
		BaseProjection retval=null;
		try {
			retval=(BaseProjection)super.clone();
		} catch (CloneNotSupportedException e) {
			// Ignore.
		}
		// _ellipsoid must be non-null here. The copy gets its clone, while both units and the
		// schema remain shared references.
		retval._ellipsoid=(Ellipsoid)_ellipsoid.clone();
		return retval;
	}
	
	/**
	 * Package access on factory.
	 */
	BaseProjection() {
	}
	
	/**
	 * Create the projection with the given schema.
	 */
	public BaseProjection(ProjectionSchema factory) {
		// Constructing with a schema skips the table lookup in getSchema().
		schema = factory;
	}
	
	/**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	public void setUnit(Unit unit) {
		_linearUnit = unit;
	}
	
	/**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	public Unit getUnit() {
		return _linearUnit;
	}
	
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	public Unit getAngularUnit() {
		return _angleUnit;
	}
	
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	public void setFactory(ProjectionSchema factory) {
		schema = factory;
	}
	
    /**
	 * See the parent interface <code>Projection</code> for a description of this method.
	 */
	public ProjectionSchema getFactory() {
		return schema;
	}

	/**
	 * Return the schema, looking it up by class name in the projection
	 * schema table if it is not set yet.
	 */
	protected ProjectionSchema getSchema() {
		// Looked up at most once per instance when it succeeds. If construction fails, the stack
		// trace is printed, the loop still stops, and schema stays null, so the next call scans
		// again.
		if (schema==null) {
			Iterator iterator=GeodeticDatabase.getDatabase().getProjectionSchemaTable().rowIterator();
			String clName=getClass().getName();
			while (iterator.hasNext()) {
				GeodeticRow row=(GeodeticRow)iterator.next();
				// The first row whose column 4 is a suffix of the fully qualified class name wins.
				// Row order therefore decides between suffixes that both match.
				if (clName.endsWith(row.getColumn(4))) {
					try {
						schema=new ProjectionSchema(row);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
		return schema;
	}
}
