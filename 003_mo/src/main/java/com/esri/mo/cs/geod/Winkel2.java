/*
 * Projects radians to the plane and back with y = R·φ and x = R·λ·(√(1 − A²) + cos φ1)/2, plus
 * false easting and northing, where A = 2φ/π, λ is the longitude less the central meridian and φ1
 * is the standard parallel. Settings come from the explicit constructor, which calls init, or from
 * schema parameter slots through readParameters; main runs one round trip.
 */
package com.esri.mo.cs.geod;

public class Winkel2 extends GenericProjection 
{
	private double standardParallel;
	private double centralMeridian;
	private double falseNorthing;
	private double falseEasting;

	/**
	 * With φ1 = −10° and λ0 = −90° on a unit sphere, (−75°, −50°) gives A = −0.5556 and √(1 − A²)
	 * = 0.8315, so x = 0.2618·(0.8315 + 0.9848)/2 ≈ 0.2378 and y ≈ −0.8727.
	 */
	public static void main(String[] arg)
	{
		try
		{
			double phi1 = Utilities.decimalDegreesToRadians(-10.0);
			double lambda0 = Utilities.decimalDegreesToRadians(-90.0);
			Ellipsoid ellip = new Ellipsoid(1.0, 0.0);
			Winkel2 w1 = new Winkel2(ellip, lambda0, phi1, 0.0, 0.0);
			Point3D p3d = new Point3D(Utilities.decimalDegreesToRadians(-75.0), Utilities.decimalDegreesToRadians(-50.0),0.0);
			w1.fromGeographic(p3d);
			System.out.println(p3d.x + "," + p3d.y);
			w1.toGeographic(p3d);
			System.out.println(Utilities.radiansToDecimalDegrees (p3d.x)
				+ ", " + Utilities.radiansToDecimalDegrees (p3d.y));
		}
		catch (Exception ex)
		{
		}
	}
	
	public Winkel2(Ellipsoid ellipsoid, double cm, double sp, double fe, double fn) throws ValidationException {
		_ellipsoid = ellipsoid;
		falseEasting = fe;
		falseNorthing = fn;
		centralMeridian = cm;
		standardParallel = sp;
		init();
	}

	public Winkel2(Unit name, Unit angularUnit, String[] parms, int u, ProjectionSchema pschema) throws InvalidDataException
    {
        super(name, angularUnit, parms, u, pschema);
		// Slots 2 to 5 hold central meridian, standard parallel, false easting and false northing,
		// as in assignValues.
		readParameters();
    }
	public Winkel2(ProjectionSchema schema, GeodeticRow row, int u) throws InvalidRowDataException
    {
        super(schema,row,u);
		readParameters();
    }
	Winkel2()
	{
	}
	public void init() throws ValidationException
    {
		makeHorizon(centralMeridian,-Math.PI/2.0,Math.PI/2.0);
	}

	public GeodeticObject createObject(GeodeticRow row, int u) throws InvalidRowDataException
    {
        return new Winkel2(getSchema(), row, u);
    }

	public Object clone()
    {
		Winkel2 p = (Winkel2)super.clone();
        p.centralMeridian = centralMeridian;
		p.standardParallel = standardParallel;
		p.falseNorthing = falseNorthing;
		p.falseEasting = falseEasting;
		try
		{
			// Rebuilds the horizon; a ValidationException is ignored and the copy is still
			// returned.
			p.init();
		}
		catch(ValidationException ve)
		{
		}
        return p;
    }

	public GeodeticObject createObject(Unit name, Unit angularUnit, String[] parms, int u) throws InvalidDataException
    {
        return new Winkel2(name, angularUnit, parms, u, getSchema());
    }

	protected void assignValues()
	{
		super.assignValues();
		setValue(2, centralMeridian);
		setValue(3, standardParallel);
		setValue(4, falseEasting);
		setValue(5, falseNorthing);
	}

	private void readParameters()
	{
		centralMeridian = getValue(2);
		standardParallel = getValue(3);
		falseEasting = getValue(4);
		falseNorthing = getValue(5);
	}

	public void fromGeographic(Point3D coords) throws CalculationException
    {
		double A, lambda = Utilities.longitude180(coords.x - centralMeridian);
		A = 2.0*coords.y / Math.PI;
		// Latitudes past ±90° clamp A to ±1, which makes the root zero, so there x = R·λ·cos φ1/2,
		// as at the poles.
		if(Math.abs(A)>1)
			A = A>0? 1 : -1;
		coords.x = falseEasting + (_ellipsoid.getRadius()*lambda*(Math.sqrt(1 - A*A) + Math.cos(standardParallel))/2.0);
		// This is written after x because x needs the input latitude held in coords.y.
		coords.y = falseNorthing + (_ellipsoid.getRadius()*coords.y);
	}

	public void toGeographic(Point3D coords) throws CalculationException
    {
		coords.y -= falseNorthing;
		coords.x -= falseEasting;
		coords.y /= _ellipsoid.getRadius();
		double A = 2.0*coords.y/Math.PI;
		// Clamping keeps the square root real for northings beyond R·π/2.
		if (Math.abs(A)>1)
			A = A>0? 1 : -1;
		coords.x = Utilities.longitude180(centralMeridian+(2.0*coords.x/(_ellipsoid.getRadius()*(Math.sqrt(1 - A*A) + Math.cos(standardParallel)))));
	}		
}
