/*
 * Converts a point in place between geographic coordinates in radians and planar coordinates for
 * an azimuthal equal-area projection on an ellipsoid, working through authalic latitude. init
 * turns the four parameters into cached values: qPole, the authalic radius, the sine and cosine of
 * the origin's authalic latitude, and a scale factor. fromGeographic and toGeographic only read
 * these cached values, so init must run whenever the parameters or the ellipsoid change.
 * Parameters are read from schema row slots 2 to 5 and written back to the same slots, and the
 * ellipsoid constructor and clone both run init themselves.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.RelativeCompare;

public class LambertAzimuthalEqualArea extends GenericProjection {

	private double centralMeridian;
	private double originLat;
	/**
	 * calcQ at the pole, used to divide q into the sine of authalic latitude, which keeps beta
	 * between -pi/2 and pi/2.
	 */
	private double qPole;
	/**
	 * These two hold the cosine and sine of the origin's authalic latitude computed in init, not
	 * of originLat itself.
	 */
	private double cosOriginLat;
	private double sinOriginLat;
	private double authalicRadius;
	/**
	 * Forward x is multiplied by this value and y divided by it, and toGeographic reverses both.
	 */
	private double scaleFactor;
	private double falseEasting;
	private double falseNorthing;
	
	LambertAzimuthalEqualArea()
	{
		super();
	}
	
	public LambertAzimuthalEqualArea(ProjectionSchema schema, GeodeticRow r, int row) throws InvalidRowDataException {
		super(schema, r, row);
		loadParameters();
	}

	public void fromGeographic(Point3D p) throws CalculationException {
		double q = _ellipsoid.calcQ(p.y);
		double beta = Math.asin(q / qPole);
		double cosb = Math.cos(beta);
		double sinb = Math.sin(beta);
		double dLng = p.x - centralMeridian;
		double cosDlng = Math.cos(dLng);
		double sinDlng = Math.sin(dLng);
		
		// tmp ranges from 0 to 2. At the origin itself, sinb and cosb equal the cached origin
		// values and dLng is 0, so tmp is 2 and m equals authalicRadius. The y bracket is then 0,
		// so the point lands on the false origin.
		double tmp = 1 + sinOriginLat * sinb + cosOriginLat * cosb * cosDlng;
		double m = authalicRadius * Math.sqrt(2 / tmp);
		
		p.x = falseEasting + scaleFactor * m * cosb * sinDlng;
		p.y = falseNorthing + m / scaleFactor * (cosOriginLat * sinb - sinOriginLat * cosb * cosDlng);
	}

	public void toGeographic(Point3D p)
			throws CalculationException {
		// The false offsets are removed first and the scale factor is undone second, which
		// reverses the forward order.
		p.y -= falseNorthing;
		p.x -= falseEasting;
		
		double x = p.x / scaleFactor;
		double y = scaleFactor * p.y;
		double rh = Math.sqrt(x * x + y * y);
		if (rh == 0) {
			p.y = originLat;
			p.x = centralMeridian;
			return;
		}
		// c is the angular distance from the centre. Where rh is more than twice authalicRadius,
		// asin gets an argument above 1 and returns NaN.
		double c = 2 * Math.asin(rh / (2 * authalicRadius));
		double cosc = Math.cos(c);
		double sinc = Math.sin(c);
		
		// The projection centre, where rh is zero, returns above, so y / t is defined here.
		double t = rh;
		double q = qPole * (cosc * sinOriginLat + y * sinc * cosOriginLat / t);
		
		double e = _ellipsoid.eccentricity();
		// qPole1 recomputes q at the pole from the eccentricity. When the recovered q matches it,
		// the latitude is set to plus or minus pi/2 directly, because the iteration step divides
		// by cos b, which is zero there.
		double tmp = (1 - _ellipsoid.eccentricitySquared()) / (2 * e) * Math.log((1 - e) / (1 + e));
		double qPole1 = 1.0 - tmp;
		if (RelativeCompare.eq(Utilities.signum(q) * Math.abs(qPole1), q))
			p.y = Utilities.signum(q) * Math.PI / 2.0;
		else {
			// The loop starts from asin(q/2) and repeats the correction until two successive
			// latitudes differ by at most 1e-12 radians. It has no pass limit.
			double b = Math.asin(q / 2.0);
			double last;
			do {
				last = b;
				double cosb = Math.cos(b);
				double sinb = Math.sin(b);
				double sc = _ellipsoid.eccentricity() * sinb;
				double scSqr = 1.0 - sc * sc;

				b += scSqr * scSqr / (2.0 * cosb) * ((q / (1.0 - _ellipsoid.eccentricitySquared())) - sinb / scSqr + 
					(1.0 / (2.0 * _ellipsoid.eccentricity())) * Math.log((1.0 - sc) / (1.0 + sc)));
			} while (Math.abs(b - last) > 1e-12);
			p.y = b;
		}
		// atan2 uses the signs of both terms, so the longitude offset covers the full -180 to 180
		// degrees.
		double deltaLng = Math.atan2(p.x * sinc, scaleFactor * rh * cosOriginLat * cosc - y * scaleFactor * sinOriginLat * sinc);
		// The longitude offset is added to centralMeridian without wrapping.
		p.x = centralMeridian + deltaLng;
		
	}

	@Override
	protected void assignValues() {
		super.assignValues();
        setValue(2, centralMeridian);
        setValue(3, originLat);
        setValue(4, falseEasting);
        setValue(5, falseNorthing);
	}

	private void loadParameters() {
		centralMeridian = getValue(2);
		originLat = getValue(3);
		falseEasting = getValue(4);
		falseNorthing = getValue(5);
	}

	@Override
	public void init() throws ValidationException {
		if (_ellipsoid == null)
			return;
		// The horizon keeps the full latitude range around the central meridian.
		makeHorizon(centralMeridian, -Math.PI / 2.0, Math.PI / 2.0);
		double a = _ellipsoid.semiMajor();
		qPole =  _ellipsoid.calcQ(Math.PI / 2.0);
		authalicRadius = a * Math.sqrt(qPole / 2.0);
		double beta = Math.asin(_ellipsoid.calcQ(originLat) / qPole);
		cosOriginLat = Math.cos(beta);
		sinOriginLat = Math.sin(beta);
		scaleFactor = (a * _ellipsoid.m(originLat)) / (authalicRadius * cosOriginLat);
	}

	
	public LambertAzimuthalEqualArea(Ellipsoid spheroid, double centralMeridian, double originLat, double falseEasting, double falseNorthing) throws ValidationException {
		super();
		_ellipsoid = spheroid;
		this.falseEasting = falseEasting;
		this.falseNorthing = falseNorthing;
		this.centralMeridian = centralMeridian;
		this.originLat = originLat;
		init();
	}
	
	public GeodeticObject createObject(GeodeticRow r, int row) throws InvalidRowDataException {
		return new LambertAzimuthalEqualArea(getSchema(), r, row);
	}
	
	public GeodeticObject createObject(Unit au, Unit lu, String[] row, int index) throws InvalidDataException {
		return new LambertAzimuthalEqualArea(au, lu, row, index, getSchema());
	}	

	public LambertAzimuthalEqualArea(Unit au, Unit lu, String[] row, int index, ProjectionSchema schema) throws InvalidDataException {
		super(au, lu, row, index, schema);
		loadParameters();
	}
	
	public Object clone()
	{
		// clone copies the parameters and runs init again to rebuild the derived values. A
		// ValidationException from that init is dropped.
		LambertAzimuthalEqualArea obj = (LambertAzimuthalEqualArea)(super.clone());
		obj.centralMeridian = centralMeridian;
		obj.originLat = originLat;
		obj.falseNorthing = falseNorthing;
		obj.falseEasting = falseEasting;
		try {
			obj.init();
		} catch (ValidationException e) {		
		}
		return obj;
	}
	
}
