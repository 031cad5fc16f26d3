/*
 * Projects radians to the plane and back with x = R·λ·(cos φ1 + cos φ)/2 and y = R·φ, plus false
 * easting and northing, where λ is the longitude less the central meridian and φ1 is the standard
 * parallel. Settings come from the explicit constructor, which calls init, or from schema
 * parameter slots through readParameters; main runs one round trip.
 */
package com.esri.mo.cs.geod;

public class Winkel1 extends GenericProjection 
{
	private double standardParallel;
	private double centralMeridian;
	private double falseNorthing;
	private double falseEasting;

	/**
	 * On a unit sphere with φ1 = −10° and λ0 = −90°, the point (−75°, −50°) gives λ = 15° =
	 * 0.2618, x = 0.2618·(0.9848 + 0.6428)/2 ≈ 0.2131 and y ≈ −0.8727, and the inverse recovers
	 * −75°, −50°.
	 */
	public static void main(String[] arg)
	{
		try
		{
			double phi1 = Utilities.decimalDegreesToRadians(-10.0);
			double lambda0 = Utilities.decimalDegreesToRadians(-90.0);
			Ellipsoid ellip = new Ellipsoid(1.0, 0.0);
			Winkel1 w1 = new Winkel1(ellip, lambda0, phi1, 0.0, 0.0);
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
	
	public Winkel1(Ellipsoid ellipsoid, double cm, double sp, double fe, double fn) throws ValidationException {
		_ellipsoid = ellipsoid;
		falseEasting = fe;
		falseNorthing = fn;
		centralMeridian = cm;
		standardParallel = sp;
		init();
	}

	public Winkel1(Unit name, Unit angularUnit, String[] parms, int u, ProjectionSchema pschema) throws InvalidDataException
    {
        super(name, angularUnit, parms, u, pschema);
		// Slots 2 to 5 hold central meridian, standard parallel, false easting and false northing,
		// the same indices assignValues writes.
		readParameters();
    }
	public Winkel1(ProjectionSchema schema, GeodeticRow row, int u) throws InvalidRowDataException
    {
        super(schema,row,u);
		readParameters();
    }
	Winkel1()
	{
	}
	public void init() throws ValidationException
    {
		makeHorizon(centralMeridian,-Math.PI/2.0,Math.PI/2.0);
	}

	public GeodeticObject createObject(GeodeticRow row, int u) throws InvalidRowDataException
    {
        return new Winkel1(getSchema(), row, u);
    }

	public Object clone()
    {
		Winkel1 p = (Winkel1)super.clone();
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
        return new Winkel1(name, angularUnit, parms, u, getSchema());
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
		double lambda = Utilities.longitude180(coords.x - centralMeridian);
		// x is computed first because it needs the input latitude in coords.y, which the next line
		// overwrites.
		coords.x = falseEasting + (_ellipsoid.getRadius()*lambda*(Math.cos(standardParallel)+Math.cos(coords.y))/2.0);
		coords.y = falseNorthing + (_ellipsoid.getRadius()*coords.y);
	}

	public void toGeographic(Point3D coords) throws CalculationException
    {
		coords.y -= falseNorthing;
		coords.x -= falseEasting;
		// Latitude is recovered before longitude because the longitude's divisor uses the cosine
		// of that recovered latitude.
		coords.y /= _ellipsoid.getRadius();
		coords.x = Utilities.longitude180(centralMeridian+(2.0*coords.x/(_ellipsoid.getRadius()*(Math.cos(standardParallel)+Math.cos(coords.y)))));
	}		
}
