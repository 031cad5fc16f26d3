/*
 * Converts a point in place between geographic radians and planar coordinates for a conic
 * conformal projection with up to two standard parallels, on a sphere or an ellipsoid. init
 * chooses spherical or ellipsoidal formulas and caches the cone constant, coneScale, rhoOrigin and
 * a latitude horizon. fromGeographic and toGeographic read these cached values, so init must run
 * after any parameter change. _k0 multiplies both planar offsets; it is 1 here, and a subclass may
 * set it. Parameters use row slots 2 to 7.
 */
package com.esri.mo.cs.geod;

public class LambertTwoParallels extends GenericProjection {

	protected double _lat0;
	protected double _lat1;
	protected double _lat2;
	protected double _lon0;
	protected double _x0;
	protected double _y0;
	protected double _k0;
	/**
	 * rhoOrigin is the distance from the cone apex to the origin latitude, already scaled by the
	 * ellipsoid size.
	 */
	private double rhoOrigin; 
	/**
	 * The cone constant is negative when the parallels lie south of the equator, as in main with
	 * -45 and -33 degrees.
	 */
	private double coneConstant;

	private double coneScale;
	private double eccentricity;
	private double halfEccentricity;
	
	LambertTwoParallels()
	{
		super();
	}

	/**
	 * Runs a round trip at -75, -35 degrees, first on an ellipsoid and then on a unit sphere,
	 * printing planar values and recovered degrees. CalculationExceptions are ignored.
	 */
	public static void main(String[] args) {
		Ellipsoid spheroid = new Ellipsoid(6378206.4, 0.00676866, true);
		LambertTwoParallels lt = null;
		try {
			lt = new LambertTwoParallels(spheroid,  
				Utilities.decimalDegreesToRadians(-96), 
				Utilities.decimalDegreesToRadians(-23),
				Utilities.decimalDegreesToRadians(-45), 
				Utilities.decimalDegreesToRadians(-33), 0, 0);
		} catch (ValidationException e) {
			e.printStackTrace();
			return;
		}
		Point3D pt = new Point3D(Utilities.decimalDegreesToRadians(-75), Utilities.decimalDegreesToRadians(-35), 0);
		try {
			lt.fromGeographic(pt);
			System.out.println(pt.x + "," + pt.y);
			lt.toGeographic(pt);
			System.out.println(Utilities.radiansToDecimalDegrees(pt.x) + ", " + Utilities.radiansToDecimalDegrees(pt.y));
		} catch (CalculationException e) {
		}

		Ellipsoid sphere = new Ellipsoid(1, 0d);
		try {
			lt = new LambertTwoParallels(sphere,  
				Utilities.decimalDegreesToRadians(-96), 
				Utilities.decimalDegreesToRadians(-23),
				Utilities.decimalDegreesToRadians(-45), 
				Utilities.decimalDegreesToRadians(-33), 0, 0);
		} catch (ValidationException e) {
			e.printStackTrace();
			return;
		}
		pt = new Point3D(Utilities.decimalDegreesToRadians(-75), Utilities.decimalDegreesToRadians(-35), 0);
		try {
			lt.fromGeographic(pt);
			System.out.println(pt.x + "," + pt.y);
			lt.toGeographic(pt);
			System.out.println(Utilities.radiansToDecimalDegrees(pt.x) + ", " + Utilities.radiansToDecimalDegrees(pt.y));
		} catch (CalculationException e) {
		}

	}
	
	public void fromGeographic(Point3D p)
			throws CalculationException {
		// On a sphere, t is the cotangent of (pi/4 + lat/2); at lat 0 this is 1/tan(pi/4), which
		// is 1.
		double t = _ellipsoid.isSphere() ? 1 / Math.tan(Math.PI / 4 + p.y / 2.0) : calcT(p.y);

		double rho = coneScale * _ellipsoid.semiMajor() * Math.pow(t, coneConstant);
		double lng = coneConstant * Utilities.longitude180(p.x - _lon0);
		p.x = _x0 + _k0 * rho * Math.sin(lng);
		p.y = _y0 + _k0 * (rhoOrigin - rho * Math.cos(lng));
	}

	/**
	 * Returns cos(lat)/sqrt(1 - e²sin²lat). It reads the eccentricity field, which only the
	 * ellipsoidal branch of init sets.
	 */
	private double computeM(double lat)
	{
		double s = eccentricity * Math.sin(lat);
		return Math.cos(lat) / Math.sqrt(1 - s * s);
	}
	
	public void toGeographic(Point3D p)
			throws CalculationException {

		// The false origin and the scale factor are removed before rho is rebuilt.
		p.x = (p.x - _x0) / _k0;
		p.y = (p.y - _y0) / _k0;
		// Multiplying by the sign of the cone constant makes rho carry that sign, which keeps the
		// fractional power and the latitude formula consistent for negative cones.
		double sign = Utilities.signum(coneConstant); 
		double t = sign * Math.sqrt(p.x * p.x + (rhoOrigin - p.y) * (rhoOrigin - p.y)) / (_ellipsoid.semiMajor() * coneScale);
		t = Math.pow(t, 1 / coneConstant)  ; 
		// This spherical estimate is final on a sphere; on an ellipsoid it seeds the iteration.
		double lat = Math.PI / 2 - 2 * Math.atan (t);
		
		 // iterate...
		if (_ellipsoid.isSphere() == false) {
			double last;
			// The loop stops after 100 passes or once the latitude changes by no more than 1e-13.
			int count = 0;
			do {
				last = lat;
				double s = eccentricity * Math.sin(lat);
				lat = Math.PI / 2 - 2 * Math.atan (t * Math.pow((1 - s) / (1 + s), (halfEccentricity)));
				++count;
			} while (Math.abs(lat - last) > (1E-13) && count < 100);
		}

		double lng;
		// For negative cones both atan2 arguments are negated, so the angle is measured from the
		// same axis that the forward projection used.
		if (coneConstant >= 0) 
			lng = Utilities.atan2(p.x,  rhoOrigin - p.y);
		
		else 
			lng = Utilities.atan2(-p.x,  -rhoOrigin + p.y);
		
		lng = lng / coneConstant + _lon0;
		p.x = lng;
		p.y = lat;
	}

	@Override
	public void init() throws ValidationException {
		if (_ellipsoid == null)
			return;
		if (_ellipsoid.isSphere()) {			
			// With equal parallels the general formula becomes 0/0, so the limit sin(lat1) is
			// used.
			if (_lat1 == _lat2)
				coneConstant = Math.sin(_lat1);
			else
				coneConstant = Math.log( Math.cos(_lat1) / Math.cos(_lat2)) / Math.log(Math.tan(Math.PI / 4 + _lat2 / 2) / Math.tan(Math.PI / 4 + _lat1 / 2));
			coneScale = Math.cos(_lat1) * Math.pow(Math.tan(Math.PI / 4 + _lat1 / 2), coneConstant) / coneConstant;
			rhoOrigin = _ellipsoid.getRadius() * coneScale / Math.pow(Math.tan(Math.PI / 4 + _lat0 / 2), coneConstant);
			// Negative cones keep the south pole and stop at a fixed upper latitude; positive
			// cones mirror this.
			if (coneConstant < 0) 
				makeHorizon(_lon0, -Math.PI / 2, 1.0471975511965979);
			else
				makeHorizon(_lon0, -1.0471975511965979, Math.PI / 2);
			return;
		}
		// eccentricity and halfEccentricity are set only on this branch, and the spherical path
		// never reads them.
		eccentricity = _ellipsoid.eccentricity();
		halfEccentricity = eccentricity / 2;
		double m0 = computeM(_lat0);
		double t0 = calcT(_lat0);
		
		double m1 = computeM(_lat1);
		double t1 = calcT(_lat1);
		
		double m2 = computeM(_lat2);
		double t2 = calcT(_lat2);
		
		if (_lat1 == _lat2) 
			coneConstant = Math.sin(_lat1);
		else 
			coneConstant = (Math.log(m1) - Math.log(m2)) / (Math.log(t1)  - Math.log(t2));
		coneScale = m1 / (coneConstant * Math.pow(t1, coneConstant));
		rhoOrigin = coneScale * _ellipsoid.semiMajor() * Math.pow(t0, coneConstant);
		if (coneConstant < 0)
			makeHorizon(_lon0, -Math.PI / 2, 1.0471975511965979);
		else
			makeHorizon(_lon0, -1.0471975511965979, Math.PI / 2);

	}
	
	
	public GeodeticObject createObject(GeodeticRow r, int row) throws InvalidRowDataException {
		return new LambertTwoParallels(getSchema(), r, row, false);
	}
	
	public LambertTwoParallels(ProjectionSchema schema, GeodeticRow r, int row, boolean checkSuper) throws InvalidRowDataException {
		super(schema, r, row);
		// When checkSuper is true, parameter loading is left to the subclass constructor.
		if (checkSuper == false)
			loadParameters();
	}

	public LambertTwoParallels(Ellipsoid spheroid, double lon0, double lat0, double lat1, double lat2, double x0, double y0) throws ValidationException {
		super();
		_ellipsoid = spheroid;
	
		_lat1 = lat1;
		_lat2 = lat2;
		_lat0 = lat0;
		_lon0 = lon0;
		_x0 = x0;
		_y0 = y0;
		// _k0 is fixed at 1 because two-parallel rows carry no scale slot.
		_k0 = 1;
		init();
	}
	
	public Object clone()
	{
		LambertTwoParallels obj = (LambertTwoParallels)(super.clone());
		obj._lon0 = _lon0;
		obj._lat1 = _lat1;
		obj._lat2 = _lat2;
		obj._lat0 = _lat0;
		obj._x0 = _x0;
		obj._y0 = _y0;
		obj._k0 = _k0;
		// clone runs init again on the copied parameters. A ValidationException is dropped.
		try {
			obj.init();
		} catch (ValidationException e) {		
		}
		return obj;
	}
	
	public GeodeticObject createObject(Unit au, Unit lu, String[] row, int index) throws InvalidDataException {
		return new LambertTwoParallels(au, lu, row, index, getSchema());
	}	
	
	public LambertTwoParallels(Unit au, Unit lu, String[] row, int index, ProjectionSchema schema) throws InvalidDataException {
		super(au, lu, row, index, schema);
		loadParameters();
	}
	
	@Override
	protected void assignValues() {
		super.assignValues();
        setValue(2, _lon0);
        setValue(3, _lat0);
        setValue(4, _lat1);
        setValue(5, _lat2);
        setValue(6, _x0);
        setValue(7, _y0);
	}

	private void loadParameters()
	{
		_lon0 = getValue(2);
		_lat0 = getValue(3);
		_lat1 = getValue(4);
		_lat2 = getValue(5);
		_x0 = getValue(6);
		_y0 = getValue(7);
		_k0 = 1;
	}
	
}
