package com.esri.mo.cs.geod;

/**
 * Keeps the source and target ellipsoids. forward and inverse do nothing here.
 */
public abstract class BaseDatumTransformation implements DatumTransformation {

	protected Ellipsoid _sourceEllipsoid, _targetEllipsoid;

	protected VariableSchema _schema;

	public Ellipsoid targetEllipsoid() {
		return _targetEllipsoid;
	}

	public Object clone() {
		BaseDatumTransformation dc = null;
		try {
			dc = (BaseDatumTransformation) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		// The clone gets its own ellipsoid copies, so changing one leaves the other alone. Both
		// ellipsoids must be set, or this throws NullPointerException.
		dc._sourceEllipsoid = (Ellipsoid) _sourceEllipsoid.clone();
		dc._targetEllipsoid = (Ellipsoid) _targetEllipsoid.clone();
		return dc;
	}

	public boolean hasDatumTransformation() {
		return true;
	}

	public Ellipsoid sourceEllipsoid() {
		return _sourceEllipsoid;
	}

	/**
	 * Transform datum forward from source to target. This should be
	 * re-implemented by the concrete class.
	 * 
	 * @param p
	 *            Point to be translated
	 */
	public void forward(Point3D p) throws CalculationException {
	}

	/**
	 * Transform datum inversely from target to source. This should be
	 * re-implemented by the concrete class.
	 * 
	 * @param p
	 *            Point to be translated
	 */
	public void inverse(Point3D p) throws CalculationException {
	}

	/**
	 * Assign source Ellipsoid.
	 */
	public void setSourceEllipsoid(Ellipsoid el) {
		_sourceEllipsoid = el;
	}

	/**
	 * Assign target Ellipsoid.
	 */
	public void setTargetEllipsoid(Ellipsoid el) {
		_targetEllipsoid = el;
	}

	public void setFactory(VariableSchema f) {
		_schema = f;
	}

	/**
	 * Name and descriptions come from the schema given to setFactory. Calling these before it
	 * throws NullPointerException.
	 */
	public String getName() {
		return _schema.getName();
	}

	public String getDescription() {
		return _schema.getDescription();
	}

	public String getLongDescription() {
		return _schema.getLongDescription();
	}

	public GeodeticTable getTable() {
		return GeodeticDatabase.getDatabase().getDatumTransformationSchemaTable();
	}

}
