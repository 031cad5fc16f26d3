/*
 * Projects between geographic radians and planar coordinates with the spherical orthographic
 * formulas, using the ellipsoid's radius and a center at centralMeridian and centerLatitude. init
 * caches the sine and cosine of centerLatitude, which both directions read, so it must run again
 * whenever centerLatitude changes. The ellipsoid constructor and clone both call it. Parameters
 * live in value slots 2 to 5; assignValues writes them and readParameters reads them back in the
 * same order.
 */
package com.esri.mo.cs.geod;

public class Orthographic extends GenericProjection {

	public void fromGeographic(Point3D p) throws CalculationException {
		double dl = (p.x - centralMeridian);
		double sinphi = Math.sin(p.y);
		double cosphi = Math.cos(p.y);
		double coslam = Math.cos(dl);
		double z = sinCenterLatitude * sinphi + cosCenterLatitude * cosphi * coslam;
		// x is R cos(lat) sin(dl) plus the false easting; for lat 0 and dl pi/2 it gives
		// falseEasting + R.
		p.x = falseEasting + _ellipsoid.getRadius() * cosphi * Math.sin(dl);
		p.y = falseNorthing + _ellipsoid.getRadius() * (cosCenterLatitude * sinphi - sinCenterLatitude * cosphi * coslam);
	}

	public void toGeographic(Point3D p) throws CalculationException {
		p.y -= falseNorthing;
		p.x -= falseEasting;
		double rho = Math.sqrt(p.x * p.x + p.y * p.y);
		// A point at the false origin maps straight to the center, which also avoids dividing by
		// rho below.
		if (Math.abs(rho) < 1e-13) {
			p.y = centerLatitude;
			p.x = centralMeridian;
			return;
		}
		// c is the angular distance from the center; asin gives a real angle only while rho is no
		// larger than the radius.
		double c = Math.asin(rho / _ellipsoid.getRadius());
		double cosc = Math.cos(c);
		double sinc = Math.sin(c);
		// atan2 picks the longitude quadrant, and the sum with centralMeridian is then passed
		// through Utilities.angle180.
		p.x = centralMeridian + Math.atan2(p.x * sinc, rho * cosCenterLatitude * cosc - p.y * sinCenterLatitude * sinc);
		p.x = Utilities.angle180(p.x);
		p.y = Math.asin(cosc * sinCenterLatitude + p.y * sinc * cosCenterLatitude / rho);
	}

	public void init() throws ValidationException {
		cosCenterLatitude = Math.cos(centerLatitude);
		sinCenterLatitude = Math.sin(centerLatitude);
		makeHorizon(centralMeridian, -Math.PI / 2.0, Math.PI / 2.0);
	}

	public Orthographic(Ellipsoid elpsd, double centralMeridian,
			double centerLatitude, double falseEasting, double falseNorthing)
			throws ValidationException {
		super();
		_ellipsoid = elpsd;
		this.falseEasting = falseEasting;
		this.falseNorthing = falseNorthing;
		this.centralMeridian = centralMeridian;
		this.centerLatitude = centerLatitude;
		init();
	}

	public GeodeticObject createObject(GeodeticRow row, int tableFormatID)
			throws InvalidRowDataException {
		return new Orthographic(getSchema(), row, tableFormatID);
	}

	public Object clone() {
		Orthographic obj = (Orthographic) super.clone();
		obj.centralMeridian = centralMeridian;
		obj.centerLatitude = centerLatitude;
		obj.falseNorthing = falseNorthing;
		obj.falseEasting = falseEasting;
		// clone cannot throw ValidationException, so one raised by init is dropped here.
		try {
			obj.init();
		} catch (ValidationException ex) {
		}
		return obj;
	}

	public GeodeticObject createObject(Unit fromUnit, Unit toUnit,
			String[] values, int begin) throws InvalidDataException {
		return new Orthographic(fromUnit, toUnit, values, begin, getSchema());
	}

	protected void assignValues() {
		super.assignValues();
		setValue(2, centralMeridian);
		setValue(3, centerLatitude);
		setValue(4, falseEasting);
		setValue(5, falseNorthing);
	}

	private void readParameters() {
		centralMeridian = getValue(2);
		centerLatitude = getValue(3);
		falseEasting = getValue(4);
		falseNorthing = getValue(5);
	}

	public Orthographic(Unit fromUnit, Unit toUnit, String[] values, int begin,
			ProjectionSchema schema) throws InvalidDataException {
		super(fromUnit, toUnit, values, begin, schema);
		readParameters();
	}

	public Orthographic(ProjectionSchema schema, GeodeticRow row,
			int tableFormatID) throws InvalidRowDataException {
		super(schema, row, tableFormatID);
		readParameters();
	}

	private double centralMeridian;
	private double centerLatitude;
	private double falseEasting;
	private double falseNorthing;

	private double sinCenterLatitude;
	private double cosCenterLatitude;

	Orthographic() {
	}
}
