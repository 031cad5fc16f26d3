/*
 * Stereographic projection centred on (_lon0, _lat1) with scale factor _k0 and false offsets _x0
 * and _y0, with spherical and ellipsoidal branches. On the ellipsoid it works through conformal
 * latitude: init stores the origin's conformal latitude, its sine and cosine, and meridianFactor,
 * and both transforms reuse them, so init must run after the parameters and ellipsoid are set.
 * fromGeographic and toGeographic overwrite the Point3D in place. Parameters live in value slots 2
 * to 6, written by assignValues and read by readParameters.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.axl.client.CatchImpl;
import com.esri.mo.util.Resource;

/**
 * Implementation for Stereographic projection.
 */
public class Stereographic extends GenericProjection
{

	// central longitude
	protected double _lon0;

	// latitude of origin
	protected double _lat1;

	// scale factor
	protected double _k0;

	// false easting
	protected double _x0;

	// false northing
	protected double _y0;

	// conformal latitude of the origin
	private double conformalLat1;

	/**
	 * Set by init from _ellipsoid.m(_lat1) on the ellipsoid only; the spherical branches never
	 * read it.
	 */
	private double meridianFactor;

	/**
	 * Cosine and sine of conformalLat1, which equals _lat1 on a sphere.
	 */
	private double cosLat1;

	private double sinLat1;

	/**
	 * for testing only
	 */
	public static void main(String[] args)
	{
		Stereographic proj;
		try {

			// Four round trips: origin -100/40 with point -90/30, and origin 0/0 with point
			// 100/-40, each first on an ellipsoid with a nonzero second argument and then on one
			// built with zero, printing plane coordinates and recovered degrees.
			Ellipsoid e = new Ellipsoid(6378206.4, .00676866, true);
			try {
				proj = new Stereographic(e, Utilities.decimalDegreesToRadians(-100),
						Utilities.decimalDegreesToRadians(40), .9999, 0.0,
						0.0);
			} catch (ValidationException e1) {
				e1.printStackTrace();
				return;
			}
			Point3D p = new Point3D(Utilities.decimalDegreesToRadians(-90),
					Utilities.decimalDegreesToRadians(30), 0.0);

			try {
				proj.fromGeographic(p);
				System.out.println(p.x + "," + p.y);
				proj.toGeographic(p);
				System.out.println("" + Utilities.radiansToDecimalDegrees(p.x) + ", "
						+ Utilities.radiansToDecimalDegrees(p.y));
			} catch (CalculationException e1) {
			}

			e = new Ellipsoid(6378206.4, .00676866, true);
			try {
				proj = new Stereographic(e, Utilities.decimalDegreesToRadians(0),
						Utilities.decimalDegreesToRadians(0), .9999, 0.0, 0.0); // centered
																				// on the equator
			} catch (ValidationException e1) {
				e1.printStackTrace();
				return;
			}
			p = new Point3D(Utilities.decimalDegreesToRadians(100), Utilities
					.decimalDegreesToRadians(-40), 0.0);

			try {
				proj.fromGeographic(p);
				System.out.println(p.x + "," + p.y);
				proj.toGeographic(p);
				System.out.println("" + Utilities.radiansToDecimalDegrees(p.x) + ", "
						+ Utilities.radiansToDecimalDegrees(p.y));
			} catch (CalculationException e1) {
			}
			e = new Ellipsoid(6378206.4, 0);
			try {
				proj = new Stereographic(e, Utilities.decimalDegreesToRadians(-100),
						Utilities.decimalDegreesToRadians(40), .9999, 0.0,
						0.0);
			} catch (ValidationException e1) {
				e1.printStackTrace();
				return;
			}
			p = new Point3D(Utilities.decimalDegreesToRadians(-90),
					Utilities.decimalDegreesToRadians(30), 0.0);

			try {
				proj.fromGeographic(p);
				System.out.println(p.x + "," + p.y);
				proj.toGeographic(p);
				System.out.println("" + Utilities.radiansToDecimalDegrees(p.x) + ", "
						+ Utilities.radiansToDecimalDegrees(p.y));
			} catch (CalculationException e1) {
			}

			e = new Ellipsoid(6378206.4, 0);
			try {
				proj = new Stereographic(e, Utilities.decimalDegreesToRadians(0),
						Utilities.decimalDegreesToRadians(0), .9999, 0.0, 0.0); // centered
																				// on the equator
			} catch (ValidationException e1) {
				e1.printStackTrace();
				return;
			}
			p = new Point3D(Utilities.decimalDegreesToRadians(100), Utilities
					.decimalDegreesToRadians(-40), 0.0);

			try {
				proj.fromGeographic(p);
				System.out.println(p.x + "," + p.y);
				proj.toGeographic(p);
				System.out.println("" + Utilities.radiansToDecimalDegrees(p.x) + ", "
						+ Utilities.radiansToDecimalDegrees(p.y));
			} catch (CalculationException e1) {
			}
		} catch (CatchImpl e) {
			throw e;
		}
	}

	/**
	 * Forward transform from geographic coordinates.
	 */
	public void fromGeographic(Point3D p) throws CalculationException {
		try {
			double x, y;
			double dlambda = Utilities.longitude180(p.x - _lon0);
			double cosp, coslam = Math.cos(dlambda), sinp, k;

			// perform calculations on the sphere
			if (_ellipsoid.isSphere()) {
				cosp = Math.cos(p.y);
				sinp = Math.sin(p.y);
				// t is 1 plus the cosine of the angular distance from the origin and nears zero at
				// the antipode, so any |t|·R below 0.01 is replaced by the positive 0.01/R,
				// bounding k.
				double t = 1.0 + sinLat1 * sinp + cosLat1 * cosp * coslam;
				// keep the denominator away from zero

				if (Math.abs(t) * _ellipsoid.getRadius() < .01) {
					t = .01 / _ellipsoid.getRadius();
				}
				k = 2 * _ellipsoid.getRadius() * _k0 / t;
			}
			// perform calculations on the ellipse
			else {
				// On the ellipsoid the latitude is replaced by its conformal latitude, and cosLat1
				// and meridianFactor are folded into the scale.
				double ll = _ellipsoid.conformalLatitude(p.y);
				cosp = Math.cos(ll);
				sinp = Math.sin(ll);

				double t = cosLat1 * (1.0 + sinLat1 * sinp + cosLat1 * cosp * coslam);
				// keep the denominator away from zero
				if (Math.abs(t) * _ellipsoid.semiMajor() < .01) {
					t = .01 / _ellipsoid.semiMajor();
				}
				k = 2 * _ellipsoid.semiMajor() * _k0 * meridianFactor
						/ t;
			}
			// Shared by both branches; cosp and sinp are of the geodetic latitude on a sphere and
			// of the conformal latitude on the ellipsoid.
			x = k * cosp * Math.sin(dlambda);
			y = k * (cosLat1 * sinp - sinLat1 * cosp * coslam);

			p.x = _x0 + x;
			p.y = _y0 + y;
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public void toGeographic(Point3D p) throws CalculationException {
		try {
			double dlambda = 0.0;
			p.y -= _y0;
			p.x -= _x0;
			// r is the distance from the false origin; a point within 1e-13 of it maps straight
			// back to the centre, avoiding division by r.
			double r = Math.sqrt(p.x * p.x + p.y * p.y);

			// spherical case
			if (_ellipsoid.isSphere()) {
				// c is the angular distance from the centre, from r = 2 R k0 tan(c/2).
				double c = 2.0 * Math.atan2(r, 2.0 * _ellipsoid.getRadius() * _k0); // subtended
																					// angle

				if (Math.abs(r) < 1e-13) {
					p.x = _lon0;
					p.y = _lat1;
				} else {
					double cosc = Math.cos(c);
					double sinc = Math.sin(c);

					dlambda = Math.atan2(p.x * sinc, r * cosLat1 * cosc
							- p.y * sinLat1 * sinc);
					p.y = Math.asin(cosc * sinLat1 + p.y * sinc * cosLat1
							/ r);
					p.x = _lon0 + dlambda;
				}
			}
			// ellipsoidal case
			else {
				double cosc, sinc;
				double ll;

				// avoid zero division
				if (Math.abs(r) < 1e-13) {
					ll = conformalLat1;
					p.x = _lon0;
				} else {
					// Same inversion, with r scaled by cosLat1 and the radius built from
					// semiMajor, _k0 and meridianFactor to match the forward scale.
					double c = 2.0 * Math.atan2(r * cosLat1, 2.0
							* _ellipsoid.semiMajor() * _k0 * meridianFactor); // subtended
																				// angle
					cosc = Math.cos(c);
					sinc = Math.sin(c);
					ll = Math.asin(cosc * sinLat1 + p.y * sinc * cosLat1 / r);
					dlambda = Math.atan2(p.x * sinc, r * cosLat1 * cosc - p.y
							* sinLat1 * sinc);
					p.x = _lon0 + dlambda;
				}
				// Both paths end with a conformal latitude ll, converted back to geodetic
				// latitude; near r = 0 that is the conformal latitude of the origin.
				p.y = _ellipsoid.conformalLatitudeToLatitude(ll);

			}
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public void init() throws ValidationException {
		try {
			// A scale factor below 1e-12, including zero or negative, is rejected first, so it is
			// checked even when no ellipsoid is set.
			if (_k0 < 1e-12) {
				throw new ValidationMessageException(Resource
						.getBundleText("SScaleFactor"));
			}

			// Without an ellipsoid init stops here, leaving the horizon and the origin terms
			// untouched.
			if (_ellipsoid == null) {
				return;
			}
			makeHorizon(_lon0, -1.5707963267948966, 1.5707963267948966);

			if (_ellipsoid.isSphere()) {
				conformalLat1 = _lat1;
			} else {
				meridianFactor = _ellipsoid.m(_lat1);
				conformalLat1 = _ellipsoid.conformalLatitude(_lat1);
			}
			sinLat1 = Math.sin(conformalLat1);
			cosLat1 = Math.cos(conformalLat1);
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public Stereographic(Ellipsoid ellipsoid, double lon0,
			double lat1, double k0, double x0, double y0)
			throws ValidationException {
		_ellipsoid = ellipsoid;
		_x0 = x0;
		_y0 = y0;
		_lon0 = lon0;
		_lat1 = lat1;
		_k0 = k0;

		init();
	}

	public GeodeticObject createObject(GeodeticRow record,
			int inputCoordinateSystem) throws InvalidRowDataException {
		try {
			ProjectionSchema schema = getSchema();
			Stereographic proj = new Stereographic(schema, record,
					inputCoordinateSystem);
			return proj;
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public Object clone() {
		try {
			Stereographic obj = (Stereographic) super.clone();
			obj._lon0 = _lon0;
			obj._k0 = _k0;
			obj._lat1 = _lat1;
			obj._y0 = _y0;
			obj._x0 = _x0;

			try {
				// init recomputes the conformal origin terms on the copy from the copied
				// parameters.
				obj.init();
			} catch (ValidationException e) {
			}
			return obj;
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public GeodeticObject createObject(Unit from, Unit to, String values[],
			int dimension) throws InvalidDataException {
		try {
			Stereographic proj = new Stereographic(from, to, values, dimension,
					getSchema());
			return proj;
		} catch (CatchImpl e) {
			throw e;
		}
	}

	protected void assignValues() {
		try {
			super.assignValues();
			// Slots 2 to 6 hold centre longitude, origin latitude, scale factor, false easting and
			// false northing; readParameters reads them in the same order.
			setValue(2, _lon0);
			setValue(3, _lat1);
			setValue(4, _k0);
			setValue(5, _x0);
			setValue(6, _y0);
		} catch (CatchImpl e) {
			throw e;
		}
	}

	private void readParameters() {
		_lon0 = getValue(2);
		_lat1 = getValue(3);
		_k0 = getValue(4);
		_x0 = getValue(5);
		_y0 = getValue(6);
	}

	public Stereographic(Unit from, Unit to, String[] values, int dim,
			ProjectionSchema schema) throws InvalidDataException {
		super(from, to, values, dim, schema);
		readParameters();
	}

	protected Stereographic(ProjectionSchema fromSchema, GeodeticRow record,
			int dim) throws InvalidRowDataException {
		super(fromSchema, record, dim);
		readParameters();
	}

	Stereographic() {
	}
}
