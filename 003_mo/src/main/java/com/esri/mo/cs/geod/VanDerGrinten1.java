/*
 * Projects longitude and latitude in radians onto the plane with the spherical Van der Grinten
 * equations on the ellipsoid radius R, adds false easting and northing, and inverts the result.
 * Settings come either from the explicit constructor, which calls init, or from schema parameter
 * slots through readParameters. Both transforms overwrite the given Point3D in place.
 */
package com.esri.mo.cs.geod;

public class VanDerGrinten1 extends GenericProjection 
{
	private double centralMeridian;
	private double falseNorthing;
	private double falseEasting;

	public VanDerGrinten1(Ellipsoid ellipsoid, double cm, double fe, double fn) throws ValidationException {
		_ellipsoid = ellipsoid;
		falseEasting = fe;
		falseNorthing = fn;
		centralMeridian = cm;
		init();
	}

	public VanDerGrinten1(Unit name, Unit angularUnit, String[] parms, int u, ProjectionSchema pschema) throws InvalidDataException
    {
        super(name, angularUnit, parms, u, pschema);
		// Slots 2, 3 and 4 hold central meridian, false easting and false northing, the same
		// indices assignValues writes.
		readParameters();
    }
	public VanDerGrinten1(ProjectionSchema schema, GeodeticRow row, int u) throws InvalidRowDataException
    {
        super(schema,row,u);
		readParameters();
    }
	VanDerGrinten1()
	{
	}
	public void init() throws ValidationException
    {
		makeHorizon(centralMeridian,-Math.PI/2.0,Math.PI/2.0);
	}

	public GeodeticObject createObject(GeodeticRow row, int u) throws InvalidRowDataException
    {
        return new VanDerGrinten1(getSchema(), row, u);
    }

	public Object clone()
    {
		VanDerGrinten1 p = (VanDerGrinten1)super.clone();
        p.centralMeridian = centralMeridian;
		p.falseNorthing = falseNorthing;
		p.falseEasting = falseEasting;
		try
		{
			// Rebuilds the horizon for the copy; a ValidationException is ignored and the copy is
			// still returned.
			p.init();
		}
		catch(ValidationException ve)
		{
		}
        return p;
    }

	public GeodeticObject createObject(Unit name, Unit angularUnit, String[] parms, int u) throws InvalidDataException
    {
        return new VanDerGrinten1(name, angularUnit, parms, u, getSchema());
    }

	protected void assignValues()
	{
		super.assignValues();
		setValue(2, centralMeridian);
		setValue(3, falseEasting);
		setValue(4, falseNorthing);
	}

	private void readParameters()
	{
		centralMeridian = getValue(2);
		falseEasting = getValue(3);
		falseNorthing = getValue(4);
	}

	public void fromGeographic(Point3D coords) throws CalculationException
    {
		try
		{
			double A, cosTheta, sinTheta, theta, f, g, p, q, fsq, psq, pfsq, gmp, qsq;
			
			double lambda = Utilities.longitude180(coords.x - centralMeridian);
			// Clamping A to 1 keeps asin defined for latitudes past ±90°.
			A = Math.abs(2.0*coords.y/Math.PI);
			if (A>1)
				A = 1.0;
			theta = Math.asin(A);
			sinTheta = Math.sin(theta);
			cosTheta = Math.cos(theta);
			if (Utilities.angleIsZero(coords.y))
			{
				// On the equator x = R·λ, so λ = π gives x = πR.
				coords.y = 0;
				coords.x = _ellipsoid.getRadius()*lambda;
			}
			else if (Utilities.angleIsZero(lambda) 
				|| Utilities.angleIsZero(Math.abs(coords.y)- Math.PI/2.0)) 
			{
				// On the central meridian or at a pole the point lies on the y axis; at a pole
				// tan(π/4) = 1, so y = ±πR.
				coords.x = 0;
				coords.y= Utilities.signum(coords.y)*Math.abs(Math.PI*_ellipsoid.getRadius()*Math.tan(theta/2.0));
			}
			else
			{
				// general case: intersection of the meridian and parallel circles
				f = 0.5 *Math.abs(Math.PI/lambda - lambda/Math.PI);
				// The earlier branches keep λ ≠ 0 and keep θ away from 0 and π/2, where f or this
				// denominator would be undefined.
				g = cosTheta/(sinTheta+cosTheta-1.0);
				q = f*f + g;
				p = g*(2.0/sinTheta-1.0);
				psq = p*p;
				fsq = f*f;
				pfsq = psq + fsq;
				gmp = g - psq;
				qsq = q*q;
				coords.x = Utilities.signum(lambda)*Math.PI*_ellipsoid.getRadius()
					*(f*gmp+Math.sqrt(fsq*gmp*gmp-pfsq*(g*g-psq)))/pfsq;
				coords.y = Utilities.signum(coords.y)*Math.PI*_ellipsoid.getRadius()
					*(p*q-f*Math.sqrt((fsq+1.0)*pfsq-qsq))/pfsq;
			}
			coords.x += falseEasting;
			coords.y += falseNorthing;
		}
		catch (Exception ex)
        {
            // Any exception is reported as a new CalculationException, and the original is
            // dropped.
            throw new CalculationException();
		}
	}

	public void toGeographic(Point3D coords) throws CalculationException
    {
		try
		{
			coords.y -= falseNorthing;
			coords.x -= falseEasting;

			// Dividing by πR puts the boundary circle at radius 1, so the poles land at y = ±1.
			double x = coords.x/(Math.PI*_ellipsoid.getRadius()),
				y = coords.y/(Math.PI*_ellipsoid.getRadius());
			double xsq = x*x;
			double ysq = y*y;
			double r = xsq + ysq;

			// latitude from the trigonometric solution of a cubic
			double c1 = -Math.abs(y)*(1.0+r);
			double c2 = c1 - 2.0*ysq + xsq;
			double c3 = -2.0*c1 + 1.0 + 2.0*ysq + r*r;
			double c2sq = c2*c2;
			double c2cube = c2sq*c2;
			double c3sq = c3*c3;
			double d = ysq/c3 + (2.0*c2cube/(c3sq*c3) - 9.0*c1*c2/c3sq)/27.0;
			double a1 = (c1 - c2sq/(3.0*c3))/c3;
			double m1 = 2.0*Math.sqrt(-a1/3.0);
			double theta1 = (1.0/3.0)*Math.acos(3.0*d/(a1*m1));
			// The sign comes from coords.y, which still holds the shifted northing here; the
			// longitude below reads only the local x and y, so overwriting coords.y now does not
			// affect it.
			coords.y = Utilities.signum(coords.y)*Math.PI
				*(-m1*Math.cos(theta1+Math.PI/3.0) - c2/(3.0*c3));
			// A point on the y axis returns the central meridian, which avoids the division by 2x.
			if (Math.abs(x) < 1.0E-10)
				coords.x = centralMeridian;
			else
				coords.x = centralMeridian + Math.PI*(r-1.0+Math.sqrt(1.0+2.0*(xsq-ysq)+r*r))/(2.0*x);
		}
		catch (Exception ex)
        {
            throw new CalculationException();
		}
	}		
}
