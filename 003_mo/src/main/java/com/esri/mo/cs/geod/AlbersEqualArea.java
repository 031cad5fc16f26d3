/*
 * init derives the cone constant, the C coefficient, rho0 and, on an ellipsoid, qp from the stored
 * angles. The main constructor and clone call it. fromGeographic and toGeographic then convert a
 * point in place, in radians, from those derived values. Parameters sit in value slots 2 to 7,
 * with the first standard parallel in slot 5 and the second in slot 4, both when written and when
 * read. The two loading constructors do not call init themselves.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/*
 Albers equal-area conic projection.
 */
public class AlbersEqualArea extends GenericProjection
{
	private double falseEasting;
	private double falseNorthing;
	private double centralMeridian;
	private double latitudeOfOrigin;
	private double standardParallel1;
	private double standardParallel2;
	/**
	 * Set by init; both conversions divide by it.
	 */
	private double coneConstant;
	/**
	 * Radius at the latitude of origin, set by init. It shifts y in both directions.
	 */
	private double rho0;
	private double cCoefficient;
	private double qp; // q at the pole

	public void fromGeographic(Point3D destPoint) throws CalculationException
	{
		double rho,q, arg;
		// On a sphere q reduces to 2 sin(latitude); otherwise the ellipsoid computes it.
		if (_ellipsoid.isSphere())
		{
			q = 2.0 * Math.sin(destPoint.y);
		} else
			q = _ellipsoid.calcQ(destPoint.y);

		// Holds (rho·n/a)², so rho is a times its square root, divided by n. A negative value
		// gives NaN.
		double rhoSquared = (cCoefficient - (coneConstant * q));

		rho = (_ellipsoid.semiMajor() * Math.sqrt( rhoSquared )) / coneConstant;
		arg = (coneConstant * Utilities.longitude180(destPoint.x-centralMeridian)); // theta
		destPoint.x = rho * Math.sin( arg ) + falseEasting;
		// y is measured downward from the cone apex, which lies rho0 above the origin.
		destPoint.y = (falseNorthing + rho0) - (rho * Math.cos( arg ));
	}

	public void toGeographic(Point3D srcPoint) throws CalculationException
	{
		double q,rho,arg,rho00, rx,ry;
		// remove false easting and northing
		srcPoint.y -= falseNorthing;
		srcPoint.x -= falseEasting;

		rx = srcPoint.x;
		ry = rho0 - srcPoint.y;
		arg = Math.atan(rx/ry);

		rho00 = Math.sqrt(rx*rx + ry*ry);
		// This is the forward rho scaled by n/a, so its square equals C - n·q, which the next line
		// solves for q.
		rho = rho00 * coneConstant / _ellipsoid.semiMajor();

		q = (cCoefficient - (rho*rho)) / coneConstant;
		srcPoint.x = centralMeridian + (arg / coneConstant);

		if (_ellipsoid.isSphere())
			srcPoint.y = Math.asin(q/2.0);
		else
		{
			double qDivqp = q/qp;
			// Rounding can push q/qp past ±1. The latitude is then set to a pole, ±π/2 by the sign
			// of q, instead of calling asin.
			if (Math.abs(qDivqp) >= 1.0)
			{
				srcPoint.y = Utilities.signum(q)*1.5707963267948966;
			} else
			{
				arg = Math.asin(qDivqp);
				srcPoint.y = _ellipsoid.authalicToLatitude(arg);
			}
		}
	}

	public void init() throws ValidationException
	{
		// With no ellipsoid nothing is derived, and the derived fields keep their current values.
		if (_ellipsoid == null)
			return;

		// Both standard parallels on the equator do not define a cone.
		if (Utilities.angleIsZero(standardParallel1) && Utilities.angleIsZero(standardParallel2))
		{
			throw new ValidationMessageException(Resource.formatMessage0("AEANorthAndSouthParallelsOnEquator"));
		}

		double q, q1, q2, m1, m2;

		// Starts with the full latitude range; it is narrowed at the end once the sign of n is
		// known.
		makeHorizon(centralMeridian,-1.5707963267948966,1.5707963267948966);
		if (_ellipsoid.isSphere())
		{
			double cosl1 = Math.cos(standardParallel1);
			// Sphere: n is the mean of the two sines. For parallels of 30° and 60°, (0.5 + 0.866)
			// / 2 ≈ 0.683.
			coneConstant = (Math.sin(standardParallel1) + Math.sin(standardParallel2)) / 2.0;
			cCoefficient = cosl1*cosl1 + (2.0 * coneConstant * Math.sin(standardParallel1));

			q = 2.0 * Math.sin(latitudeOfOrigin);
		} else
		{
			m1 = _ellipsoid.m(standardParallel1);
			m2 = _ellipsoid.m(standardParallel2);
			q = _ellipsoid.calcQ(latitudeOfOrigin);
			q1 = _ellipsoid.calcQ(standardParallel1);
			q2 = _ellipsoid.calcQ(standardParallel2);

			// Equal parallels make q2 - q1 zero, so sin(phi1) is used instead of the quotient.
			if (Utilities.angleIsZero(standardParallel1 - standardParallel2))
			{
				coneConstant = Math.sin(standardParallel1);
			}
			else
			{
				coneConstant = (m1*m1 - m2*m2) / (q2 - q1);
			}
			cCoefficient = m1*m1 + (coneConstant * q1);

			double eccentricity = _ellipsoid.eccentricity();
			// q evaluated at the pole; toGeographic divides by it before inverting the authalic
			// latitude.
			qp = 1.0 - ((1.0 - _ellipsoid.eccentricitySquared()) / (2.0 * eccentricity)) *
				Math.log((1.0 - eccentricity) / (1.0 + eccentricity));
		}

		// Same formula as rho in fromGeographic, evaluated at the latitude of origin.
		rho0 = (_ellipsoid.semiMajor() * Math.sqrt(cCoefficient - (coneConstant * q))) / coneConstant;

		// Limit the valid latitude range by the orientation of the cone.
		if (coneConstant < 0.0)
		{
			makeHorizon( centralMeridian, -1.5707963267948966, 1.0471975511965979 );
		}
		else
		{
			makeHorizon( centralMeridian, -1.0471975511965979, 1.5707963267948966 );
		}
	}

	public AlbersEqualArea(Ellipsoid ellipsoid,double _centralMeridian, double phi0, double _standardParallel1,
	double _standardParallel2,double _falseEasting,double _falseNorthing)
	throws ValidationException
	{
		_ellipsoid = ellipsoid;
		falseEasting = _falseEasting;
		falseNorthing = _falseNorthing;
		centralMeridian = _centralMeridian;
		latitudeOfOrigin = phi0;
		standardParallel1 = _standardParallel1;
		standardParallel2 = _standardParallel2;
		init();
	}

	public GeodeticObject createObject(GeodeticRow row, int dbtable) throws	InvalidRowDataException
	{
		// The new projection loads its parameters from the row; its constructor does not call
		// init.
		return new AlbersEqualArea( getSchema(), row, dbtable );
	}

	public Object clone()
	{
		AlbersEqualArea albersEqualArea = (AlbersEqualArea) super.clone();

		albersEqualArea.centralMeridian = this.centralMeridian ;
		albersEqualArea.latitudeOfOrigin = latitudeOfOrigin;
		albersEqualArea.standardParallel1 = standardParallel1;
		albersEqualArea.standardParallel2 = standardParallel2;
		albersEqualArea.falseNorthing = falseNorthing;
		albersEqualArea.falseEasting = falseEasting;
		
		// The clone is returned even when init rejects the copied parameters.
		try {albersEqualArea.init();}
		catch (ValidationException e) {}
		
		return albersEqualArea;
	}
	
	public GeodeticObject createObject(Unit xUnit,Unit yUnit,String[] strings,int symbolIndex) throws
	InvalidDataException
	{
		return new AlbersEqualArea(xUnit,yUnit,strings,symbolIndex, getSchema() );
	}

	protected void assignValues()
	{
		super.assignValues();
		// Slot 4 holds the second parallel and slot 5 the first. loadValues reads them back the
		// same way, so both methods must change together.
		setValue( 2, centralMeridian );
		setValue( 3, latitudeOfOrigin );
		setValue( 4, standardParallel2 );
		setValue( 5, standardParallel1 );
		setValue( 6, falseEasting );
		setValue( 7, falseNorthing );
	}

	private void loadValues()
	{
		centralMeridian = getValue( 2 );
		standardParallel1 = getValue( 5 );
		standardParallel2 = getValue( 4 ) ;
		latitudeOfOrigin = getValue( 3 );
		falseEasting = getValue( 6 );
		falseNorthing = getValue( 7 );
	}

	public AlbersEqualArea(Unit xUnit,Unit yUnit,String[] strings,int symbolIndex,ProjectionSchema ps) throws
	InvalidDataException
	{
		super(xUnit,yUnit,strings, symbolIndex, ps );
		loadValues();
	}

	public AlbersEqualArea(ProjectionSchema ps, GeodeticRow row, int dbtable) throws InvalidRowDataException
	{
		super(ps, row, dbtable );
		loadValues();
	}

	AlbersEqualArea()
	{
	}
}
