package com.esri.mo.cs.geod;

public class Mollweide extends GenericProjection {

	public void fromGeographic(Point3D p) throws CalculationException {
		double lat = p.y;
		double dlat;
		int i = 0;
		if (Math.abs(Math.sin(p.y)) == 1.0) {
			// At a pole the root is 2t = +/-pi, where the derivative vanishes, so no iteration is run.
			lat = Math.PI * Math.sin(p.y);
		} else {
			do {
				// Newton iteration for the auxiliary angle: solves 2t + sin 2t = pi sin(lat), with lat
				// holding 2t until the halving below. It stops once a step is under 1e-13 radians,
				// or after 50 steps, as near a pole rounding keeps the step above that.
				dlat = -(lat + Math.sin(lat) - Math.PI * Math.sin(p.y)) / (1.0 + Math.cos(lat));
				lat += dlat;
			} while (Math.abs(dlat) > 1e-13 && ++i < 50);
		}
		// The loop solves for twice the angle, so halve it here. At the equator lat stays 0; at a
		// pole it is pi, giving pi/2.
		lat /= 2.0;
		// Longitude is taken relative to the central meridian and wrapped to the 180-degree range
		// before scaling, so points across the antimeridian land on the correct side.
		p.x = falseEasting + xScale / Math.PI * Utilities.longitude180(p.x - centralMeridian) * Math.cos(lat);
		p.y = falseNorthing + yScale * Math.sin(lat);
	}

	/**
	 * Inverse of fromGeographic: offsets are removed first, then the auxiliary angle is recovered
	 * directly with no iteration.
	 */
	public void toGeographic(Point3D p) throws CalculationException {
		p.x -= falseEasting;
		p.y -= falseNorthing;
		double theta = Math.asin(p.y / yScale);
		p.y = Math.asin((2.0 * theta + Math.sin(2.0 * theta)) / Math.PI);
		p.x = centralMeridian + Math.PI * p.x / (xScale * Math.cos(theta));
	}

	public void init() throws ValidationException {
		makeHorizon(centralMeridian, -Math.PI / 2.0, Math.PI / 2.0);
		// Scale factors follow the spherical Mollweide form: y = R*sqrt(2)*sin t and x =
		// R*sqrt(8)/pi * dlon * cos t.
		yScale = _ellipsoid.getRadius() * Math.sqrt(2);
		xScale = _ellipsoid.getRadius() * Math.sqrt(8);
	}

	public Mollweide(Ellipsoid elpsd, double centralMeridian,
			double falseEasting, double falseNorthing)
			throws ValidationException {
		super();
		_ellipsoid = elpsd;
		this.falseEasting = falseEasting;
		this.falseNorthing = falseNorthing;
		this.centralMeridian = centralMeridian;
		init();
	}

	public GeodeticObject createObject(GeodeticRow row, int tableFormatID)
			throws InvalidRowDataException {
		return new Mollweide(getSchema(), row, tableFormatID);
	}

	/**
	 * Derived scales are not copied here; init() rebuilds them from the copied parameters. A
	 * ValidationException is ignored.
	 */
	public Object clone() {
		Mollweide obj = (Mollweide) super.clone();
		obj.centralMeridian = centralMeridian;
		obj.falseNorthing = falseNorthing;
		obj.falseEasting = falseEasting;
		try {
			obj.init();
		} catch (ValidationException ex) {
		}
		return obj;
	}

	public GeodeticObject createObject(Unit fromUnit, Unit toUnit,
			String[] values, int begin) throws InvalidDataException {
		return new Mollweide(fromUnit, toUnit, values, begin, getSchema());
	}

	protected void assignValues() {
		super.assignValues();
		setValue(2, centralMeridian);
		setValue(3, falseEasting);
		setValue(4, falseNorthing);
	}

	/**
	 * Indices 2 to 4 must match those used in assignValues.
	 */
	private void readParameters() {
		centralMeridian = getValue(2);
		falseEasting = getValue(3);
		falseNorthing = getValue(4);
	}

	public Mollweide(Unit fromUnit, Unit toUnit, String[] values, int begin,
			ProjectionSchema schema) throws InvalidDataException {
		super(fromUnit, toUnit, values, begin, schema);
		readParameters();
	}

	public Mollweide(ProjectionSchema schema, GeodeticRow row, int tableFormatID)
			throws InvalidRowDataException {
		super(schema, row, tableFormatID);
		readParameters();
	}

	public String getSchemaKey() {
		return "MOLLWEIDE";
	}

	private double centralMeridian;
	private double falseEasting;
	private double falseNorthing;
	private double xScale;
	private double yScale;

	Mollweide() {
	}
}
