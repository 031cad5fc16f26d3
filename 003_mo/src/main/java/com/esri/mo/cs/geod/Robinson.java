/*
 * Maps longitude and latitude in radians to Robinson plane coordinates and back, using two static
 * 21-slot tables of x and y factors sampled every 5 degrees of latitude. fromGeographic looks up
 * both factors by quadratic interpolation and scales them by radii that init derives from the
 * ellipsoid's authalic radius. toGeographic inverts the y lookup by iteration and then divides out
 * the x factor. Both transforms overwrite the Point3D in place, and init must run after the
 * ellipsoid and central meridian are set, as the four-argument constructor and clone do.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.axl.client.CatchImpl;

public class Robinson extends GenericProjection {

	// x factors, one entry per 5 degrees of latitude
	private static double xTable[] = new double[21];
	// y factors, one entry per 5 degrees of latitude
	private static double yTable[] = new double[21];
	static {
		// Slot i+2 holds latitude 5*i degrees, so slot 2 is the equator and slot 20 is 90 degrees;
		// slot 1 mirrors 5 degrees south (y negated, x equal) so interpolation near the equator
		// has a point on both sides, and slot 0 is never read by interpolate.
		yTable[1] = -.062;
		xTable[1] = .9986;
		yTable[2] = 0.0;
		xTable[2] = 1.0;
		yTable[3] = .062;
		xTable[3] = .9986;
		yTable[4] = .124;
		xTable[4] = .9954;
		yTable[5] = .186;
		xTable[5] = .99;
		yTable[6] = .248;
		xTable[6] = .9822;
		yTable[7] = .31;
		xTable[7] = .973;
		yTable[8] = .372;
		xTable[8] = .96;
		yTable[9] = .434;
		xTable[9] = .9427;
		yTable[10] = .4958;
		xTable[10] = .9216;
		yTable[11] = .5571;
		xTable[11] = .8962;
		yTable[12] = .6176;
		xTable[12] = .8679;
		yTable[13] = .6769;
		xTable[13] = .8350;
		yTable[14] = .7346;
		xTable[14] = .7986;
		yTable[15] = .7903;
		xTable[15] = .7597;
		yTable[16] = .8435;
		xTable[16] = .7186;
		yTable[17] = .8936;
		xTable[17] = .6732;
		yTable[18] = .9394;
		xTable[18] = .6213;
		yTable[19] = .9761;
		xTable[19] = .5722;
		yTable[20] = 1.0;
		xTable[20] = .5322;
	}

	private double authalicRadius;
	private double scaleX;
	private double scaleY;
	private double centralMeridian;

	private double falseNorthing;

	private double falseEasting;

	// quadratic interpolation between neighbouring table entries
	private double interpolate(int i, double d, double[] table) {
		try {
			return table[i + 2] + d * (table[i + 3] - table[i + 1]) * .5 + (d * d) * (table[i + 3] - 2 * table[i + 2] + table[i + 1]) * .5;
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public void fromGeographic(Point3D p) throws CalculationException {
		try {
			double dlambda = Utilities.longitude180(p.x - centralMeridian);
			// Clamping to ±pi/2 keeps the table index below from passing slot 20.
			if (p.y > 1.5707963267948966) {
				p.y = 1.5707963267948966;
			} else if (p.y < -1.5707963267948966) {
				p.y = -1.5707963267948966;
			}
			// dphi is |latitude| in 5-degree steps: 38 degrees gives 7.6, so dphiInt is 7 and
			// fract is 0.6, centring on slot 9 (35 degrees) and moving toward slot 10 (40
			// degrees).
			double dphi = Math.abs(p.y / 3.141592653589793 * 36.0);
			// Subtracting 1e-14 makes exactly 90 degrees (dphi 18) give index 17 with fract near
			// 1, instead of index 18, which would read slot 21.
			int dphiInt = (int) (dphi - 1e-14);
			double fract = dphi - dphiInt;

			p.x = falseEasting + scaleX * interpolate(dphiInt, fract, xTable)
					* dlambda;
			// The sign comes from p.y, which still holds the input latitude here; only p.x has
			// been overwritten so far.
			p.y = falseNorthing + scaleY * Utilities.signum(p.y)
					* interpolate(dphiInt, fract, yTable);
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public void toGeographic(Point3D p) throws CalculationException {
		try {
			p.y -= falseNorthing;
			p.x -= falseEasting;
			double k;
			// The search runs on the absolute northing and restores its sign at the end; the first
			// guess is northing over the authalic radius, capped at pi/2.
			double y = Math.abs(p.y);
			double yp = Math.min(Math.abs(p.y / authalicRadius), 1.5707963267948966);
			int i = 0;
			int kint;
			double fract;
			double delta;
			// iterate the latitude until the table y matches
			do {
				// Converts the radian guess to 5-degree steps, the same index scheme
				// fromGeographic uses.
				k = 0.2 * yp;
				k = k / 0.017453292519943295;
				kint = (int) (k - 1e-14);
				fract = k - kint;
				delta = y
						- scaleY
								* interpolate(kint, fract, yTable);
				// Newton-like correction: the remaining northing error is turned back into radians
				// and added to the guess; negative guesses are reset to 0 because only the
				// positive half of the table is searched, and guesses past the pole are held at it.
				yp = yp + delta / authalicRadius;
				if (yp < 0.0) {
					yp = 0.0;
				} else if (yp > 1.5707963267948966) {
					yp = 1.5707963267948966;
				}
			} while ((++i < 50) && (Math.abs(delta) > 1e-12));
			p.y = yp * Utilities.signum(p.y);
			// kint and fract come from the final pass, so the x factor matches the latitude whose
			// residual ended the loop; the longitude is then clamped to ±pi.
			p.x = centralMeridian + p.x
					/ (scaleX * interpolate(kint, fract, xTable));
			if (p.x < -3.141592653589793) {
				p.x = -3.141592653589793;
			} else if (p.x > 3.141592653589793) {
				p.x = 3.141592653589793;
			}
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public void init() throws ValidationException {
		try {
			authalicRadius = _ellipsoid.authalicR();
			// scaleY is built from scaleX, so both scales follow the authalic radius.
			scaleX = .8487 * authalicRadius;
			scaleY = .5072 * scaleX * 3.141592653589793;

			makeHorizon(centralMeridian, -1.5707963267948966, 1.5707963267948966);
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public Robinson(Ellipsoid ellipsoid, double centMeridian, double falseEast,
			double falseNorth) throws ValidationException {
		_ellipsoid = ellipsoid;
		falseEasting = falseEast;
		falseNorthing = falseNorth;
		centralMeridian = centMeridian;
		init();
	}

	public GeodeticObject createObject(GeodeticRow record,
			int inputCoordinateSystem) throws InvalidRowDataException {
		try {
			ProjectionSchema schema = getSchema();
			Robinson proj = new Robinson(schema, record,
					inputCoordinateSystem);
			return proj;
		} catch (CatchImpl e) {
			throw e;
		}
	}

	public Object clone() {
		try {
			Robinson obj = (Robinson) super.clone();
			obj.centralMeridian = centralMeridian;
			obj.falseNorthing = falseNorthing;
			obj.falseEasting = falseEasting;
			try {
				// init rebuilds authalicRadius and both scales on the copy from the copied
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
			Robinson proj = new Robinson(from, to, values, dimension,
					getSchema());
			return proj;
		} catch (CatchImpl e) {
			throw e;
		}
	}

	/**
	 * Writes the three parameters to value slots 2 to 4; readParameters reads the same slots, so
	 * the two must change together.
	 */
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

	public Robinson(Unit from, Unit to, String[] values, int dim, ProjectionSchema schema)
			throws InvalidDataException {
		super(from, to, values, dim, schema);
		readParameters();
	}

	public Robinson(ProjectionSchema fromSchema, GeodeticRow record, int dim)
			throws InvalidRowDataException {
		super(fromSchema, record, dim);
		readParameters();
	}

	Robinson() {
	}

	public static void main(String[] args) {
		Robinson proj;
		try {

			// Round trip on a sphere of radius 6371000: projects 0.1 E, 38 N, prints the plane
			// coordinates, then inverts them and prints degrees.
			Ellipsoid e = new Ellipsoid(6371000.0, 0.0); // sphere
			try {
				proj = new Robinson(e, 0, 0, 0);
			} catch (ValidationException e1) {
				e1.printStackTrace();
				return;
			}
			Point3D p = new Point3D(Utilities.decimalDegreesToRadians(.1),
					Utilities.decimalDegreesToRadians(38), 0.0);
			try {
				proj.fromGeographic(p);
				System.out.println(p.x + "," + p.y);
				proj.toGeographic(p);
				System.out.println("" + Utilities.radiansToDecimalDegrees(p.x)
						+ ", " + Utilities.radiansToDecimalDegrees(p.y));
			} catch (CalculationException e1) {
			}
		} catch (CatchImpl e) {
			throw e;
		}
	}
}
