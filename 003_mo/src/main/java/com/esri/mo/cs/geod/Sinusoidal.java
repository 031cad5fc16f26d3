/*
 * Sinusoidal projection between radians and plane coordinates, with separate spherical and
 * ellipsoidal formulas chosen by _ellipsoid.isSphere(). Both directions overwrite the Point3D in
 * place and apply the central meridian and false offsets held in three fields. Those fields come
 * either from the four-argument constructor, which then runs init, or from value slots 2 to 4
 * through readParameters; assignValues writes the same slots back.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.axl.client.CatchImpl;

/**
 * Implementation for Sinusoidal projection.
 */
public class Sinusoidal extends GenericProjection
{
	private double centralMeridian;
	private double falseEasting;
	private double falseNorthing;

	public void fromGeographic(Point3D p) throws CalculationException {
		try {
			double dlambda = Utilities.longitude180(p.x - centralMeridian);

			if (_ellipsoid.isSphere()) {
				// Easting is the longitude difference times the parallel radius R cos(lat); it is
				// computed before p.y is overwritten because it needs the input latitude.
				p.x = falseEasting + _ellipsoid.getRadius() * dlambda * Math.cos(p.y);
				p.y = falseNorthing + _ellipsoid.getRadius() * p.y;
			} else {
				// On the ellipsoid the parallel radius is N(lat) cos(lat), and the northing is the
				// meridian arc length from the equator.
				p.x = falseEasting + _ellipsoid.radiusOfCurvatureN(p.y) * dlambda * Math.cos(p.y);
				p.y = falseNorthing + _ellipsoid.meridianDistance(p.y);
			}
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public void toGeographic(Point3D p) throws CalculationException {
		try {
			p.x -= falseEasting;
			p.y -= falseNorthing;
			if (_ellipsoid.isSphere()) {
				// Longitude is computed first because it needs the northing still in p.y to
				// recover latitude as y/R before p.y is replaced.
				p.x = centralMeridian + p.x / (_ellipsoid.getRadius() * Math.cos(p.y / _ellipsoid.getRadius()));
				p.y = p.y / _ellipsoid.getRadius();
			} else {
				// Northing is turned into rectifying latitude, then into geodetic latitude.
				double md = _ellipsoid.meridianDistanceToRectifying(p.y);

				p.y = _ellipsoid.rectifyingToLatitude(md);
				// at the poles the longitude is undefined
				if (Math.abs(Math.abs(p.y) - 1.5707963267948966) < 1e-13) {
					p.x = centralMeridian;
				} else {
					// Easting is divided by a cos(lat)/sqrt(1 - (e sin lat)^2), the prime-vertical
					// radius times cos(lat), undoing the forward scaling.
					double temp = _ellipsoid.eccentricity() * Math.sin(p.y);
					double sq = Math.sqrt(1.0 - temp * temp);
					p.x = centralMeridian + p.x * sq / (_ellipsoid.semiMajor() * Math.cos(p.y));
				}
			}
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public void init() throws ValidationException {
		try {
			makeHorizon(centralMeridian, -1.5707963267948966, 1.5707963267948966);
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public Sinusoidal(Ellipsoid ellipsoid, double centMeridian, double falseEast, double falseNorth) throws ValidationException{
		_ellipsoid = ellipsoid;
		centralMeridian = centMeridian;
		falseEasting = falseEast;
		falseNorthing = falseNorth;
		init();
	}
	
	public GeodeticObject createObject(GeodeticRow record, int inputCoordinateSystem) throws InvalidRowDataException {
		try {
			ProjectionSchema schema = getSchema();
			Sinusoidal proj = new Sinusoidal(schema, record, inputCoordinateSystem);
			return proj;
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public Object clone() {
		try {
			Sinusoidal obj = (Sinusoidal) super.clone();
			obj.centralMeridian = centralMeridian;
			obj.falseEasting = falseEasting;
			obj.falseNorthing = falseNorthing;
			try {
				obj.init();
			} catch (ValidationException e) {
			}
			return obj;
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public GeodeticObject createObject(Unit from, Unit to, String values[], int dimension) throws InvalidDataException {
		try {
			Sinusoidal proj = new Sinusoidal(from, to, values, dimension, getSchema());
			return proj;
		} catch (CatchImpl e) {
			throw e;
		}
	}

	protected void assignValues() {
		try {
			super.assignValues();
			setValue(2, centralMeridian);
			setValue(3, falseEasting);
			setValue(4, falseNorthing);
		} catch (CatchImpl e) {
			throw e;
		}
	}

	private void readParameters() {
		centralMeridian = getValue(2);
		falseEasting = getValue(3);
		falseNorthing = getValue(4);
	}

	public Sinusoidal(Unit from, Unit to, String[] values, int dim, ProjectionSchema schema) throws InvalidDataException {
		super(from, to, values, dim, schema);
		readParameters();
	}

	public Sinusoidal(ProjectionSchema fromSchema, GeodeticRow record, int dim) throws InvalidRowDataException {
		super(fromSchema, record, dim);
		readParameters();
	}
	
	Sinusoidal(){}

}
