package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.RelativeCompare;

/**
*  The Polyconic projection
*
* @see GenericProjection
*
*/


public class Polyconic
    extends GenericProjection
{
private double originLatitude;
private double centralMeridian;
private double falseEasting;
private double falseNorthing;

/**
 * Meridian arc length from the equator to originLatitude, in the ellipsoid's linear units. Both
 * conversions use it, so it must be recomputed by init whenever originLatitude or the ellipsoid
 * changes.
 */
private double originMeridianDistance;

Polyconic()
{
}

/**
* Constructs a Polyconic projection.
*
*
* @param ellipsoid the {@link Ellipsoid}
*
* @param centralMeridian the central meridian in radians
*
* @param originLatitude the Latitude of origin in radians
*
* @param falseEasting the falseEasting
*
* @param falseNorthing the falseNorthing
*/

public Polyconic(Ellipsoid ellipsoid, double centralMeridian, double originLatitude, double falseEasting,
  double falseNorthing)
  throws ValidationException
{
    _ellipsoid=ellipsoid;
    this.originLatitude=originLatitude;
    this.centralMeridian=centralMeridian;
    this.falseEasting=falseEasting;
    this.falseNorthing=falseNorthing;
    // init reads originLatitude and centralMeridian, so it must run after all fields are assigned.
    init();

}

/**
* Constructs a Polyconic projection from a GeodeticRow
* @see Projection
* @see GeodeticRow
*
*/

public Polyconic(ProjectionSchema factory, GeodeticRow row, int offset)
  throws InvalidRowDataException
{
    super(factory, row, offset);
    loadParameters();
}

/**
 * Method used to create a mapping in property files
 * @return the key String
 */

public String getSchemaKey()
{
    return "POLYCONIC";
}

/**
* Constructor used to create an object from user input
*
* @see Unit#getAngularUnitTable()
* @see Unit#getLinearUnitTable()
*
* @param angularUnit the angular unit
*
* @param linearUnit the linear unit
*
* @param parameters the Projection parameters
*
* @param srid the spatial reference ID
*
* @param factory the {@link ProjectionSchema}
*
*/

public Polyconic(Unit angularUnit, Unit linearUnit, String[] parameters, int srid, ProjectionSchema factory)
  throws InvalidDataException
{
    super(angularUnit, linearUnit, parameters, srid, factory);
    loadParameters();
}





/**
 * Indices 2 to 5 must match those in assignValues so that a save and reload keeps each parameter
 * in its own slot.
 */
private void loadParameters()
{
    this.centralMeridian=getValue(2);
    this.originLatitude=getValue(3);
    this.falseEasting=getValue(4);
    this.falseNorthing=getValue(5);
}

protected void assignValues()
{
    super.assignValues();
    setValue(2,centralMeridian);
    setValue(3,originLatitude);
    setValue(4, falseEasting);
    setValue(5, falseNorthing);
}


/**
* Creates a GeodeticObject object from user parameters
*
* @param angularUnit the angular Unit
*
* @param linearUnit the linear Unit
*
* @param parameters the object parameters (as Strings)
*
* @param srid the spatial reference id as an int
*
* @return the GeodeticObject
*
* @see Unit#getAngularUnitTable()
* @see Unit#getLinearUnitTable()
* @see GeodeticObject
*
*/

public GeodeticObject createObject(Unit angularUnit, Unit linearUnit, String[] parameters, int srid)
  throws InvalidDataException
{
    return new Polyconic(angularUnit,linearUnit,parameters, srid, getSchema());
}


public Object clone()
{
    Polyconic p=(Polyconic)super.clone();
    p.centralMeridian=centralMeridian;
    p.originLatitude=originLatitude;
    p.falseEasting=falseEasting;
    p.falseNorthing=falseNorthing;
    try{
      p.init();
    } catch (ValidationException e){} //already ran init once
    return p;
}

/**
* Use this class's factory to create the object
*
* @param row the GeodeticRow
* @param offset the offset to the object's parameters in the row
*
*
* @return the GeodeticObject
*
* @see GeodeticRow
*
*/

public GeodeticObject createObject(GeodeticRow row, int offset)
  throws InvalidRowDataException
{
    return new Polyconic(getSchema(),row,offset);
}


public void init()
  throws ValidationException
{

    // With no ellipsoid nothing is derived, and originMeridianDistance keeps its previous value (0
    // on a new object).
    if (_ellipsoid==null)
      return;
    if(_ellipsoid.isSphere())
    {
	// On a sphere the meridian arc is radius times latitude in radians; for example, radius 1 and
	// 30 degrees give about 0.5236.
	originMeridianDistance=_ellipsoid.getRadius() * originLatitude;
    }
    else
	originMeridianDistance=_ellipsoid.meridianDistance(originLatitude);

    // The horizon always covers the full latitude range of plus or minus pi/2 around the central
    // meridian.
    makeHorizon(centralMeridian,-Utilities.PI_OVER_2, Utilities.PI_OVER_2);


}




/////////////////////////////////////////////////////////////
////   PROJECTION INTERFACE OVERRIDES
///////////////////////////////////////////////////////////


/**
*  Converts from the Polyconic Projection to Longitude,Latitude
*
* @see GenericProjection#init
*
* @param p the Point3D in the projection to be converted
*
* @exception CalculationException Should be thrown if an error occurs in calculation
* @see Point3D
* @see  #fromGeographic
*/

public void toGeographic(Point3D p)
  throws CalculationException
{


    double Ml,A;
    double ml,omc,B,t,s, P,SP,MP;




    p.x-=falseEasting;
    p.y-=falseNorthing;
    // This reverses the equator case of fromGeographic, which maps latitude 0 to y =
    // -originMeridianDistance and x = a times the longitude difference.
    if (RelativeCompare.eq(p.y,-originMeridianDistance))
    {
	p.y=0;
	p.x=p.x/_ellipsoid.semiMajor() + centralMeridian;

	return;

    }


    // Ml is the northing measured from the equator, divided by the semi-major axis, and A = Ml
    // squared + (x/a) squared. Both stay fixed while ml is iterated.
    Ml=(originMeridianDistance + p.y) / _ellipsoid.semiMajor();



    A=Ml*Ml + p.x*p.x/(_ellipsoid.semiMajor()* _ellipsoid.semiMajor());

    ml=Ml;

    if(_ellipsoid.isSphere())
    {
	// Newton iteration for the spherical inverse. There is no iteration limit, so the loop ends
	// only when successive estimates differ by at most 1e-13 radians.
	do {
	    omc=ml;
	    s=Math.tan(ml);
	    ml=ml-(Ml*(ml*s+1)-ml-0.5*(ml*ml+A)*s)/
		((ml-Ml)/s - 1);
	} while (Math.abs(ml - omc) > 1e-13);

	p.y=ml;
	// This inverts x = R cot(lat) sin(dLon sin(lat)) to recover the longitude difference.
	p.x=Math.asin(p.x*Math.tan(ml)/_ellipsoid.getRadius())/Math.sin(ml) + centralMeridian;

	return;

    }

    double E2=_ellipsoid.eccentricitySquared();


    // Ellipsoidal Newton iteration that uses the meridian distance B and its derivative MP, with t
    // = sqrt(1 - e2 sin^2) tan(lat).
    do {
	omc=ml;
	s= Math.sin(ml);
	SP=Math.sin(2*ml);
	B=_ellipsoid.meridianDistance(ml);
	MP=_ellipsoid.meridianDistancePrime(ml);

	P=B/_ellipsoid.semiMajor();
	t=Math.sqrt(1-E2*s*s)*Math.tan(ml);


	ml=ml-(Ml*(t*P+1)-P-0.5*(P*P+A)*t)/
	    ((E2*SP*(P*P+A-2*Ml*P)/(4*t)+
	      (Ml-P)*(t*
		      MP-2/SP)-MP));
    } while (Math.abs(ml-omc) > 1e-13);
    // s still holds the sine of the previous estimate, which differs from ml by at most 1e-13.
    t=Math.sqrt(1-E2*s*s)*Math.tan(ml);
    p.y=ml;
    p.x=Math.asin(p.x*t/_ellipsoid.semiMajor())/Math.sin(ml)+centralMeridian;


}

/**
* Converts from Longitude, Latitude to the Polyconic projection
*
* @see GenericProjection#init
*
* @param p the Point3D in the Lat,Long to be converted
*
* @exception CalculationException Should be thrown if an error occurs in calculation
* @see Point3D
* @see  #toGeographic
*/


public void fromGeographic(Point3D p)	throws CalculationException
{



    double El;
    double Input_x;
    double ct;

    // The longitude difference is reduced with Utilities.angle180 before it is used.
    Input_x=Utilities.angle180(p.x-centralMeridian);



    // cot(lat) is unbounded at the equator, so near latitude 0 the equator is mapped as a straight
    // line instead.
    if (Math.abs(p.y) < 1e-13)
    {
	p.x=_ellipsoid.semiMajor()*Input_x + falseEasting;
	p.y=-originMeridianDistance + falseNorthing;
        return;
    }


    // E = dLon times sin(lat), the angle along the parallel's arc.
    El=Input_x * Math.sin(p.y);

    ct=1/Math.tan(p.y);

    if (_ellipsoid.isSphere())
    {

      p.x=_ellipsoid.getRadius() * ct * Math.sin(El) + falseEasting;
      // Spherical forms: x = R cot(lat) sin E, and y = R(lat - lat0 + cot(lat)(1 - cos E)).
      p.y=_ellipsoid.getRadius() * (p.y - originLatitude + ct * (1. - Math.cos(El))) + falseNorthing;

      return;
    }

    // The ellipsoidal case uses the prime-vertical radius of curvature N in place of R.
    double rho=_ellipsoid.radiusOfCurvatureN(p.y);
    p.x=rho*ct*Math.sin(El) + falseEasting;

    p.y= _ellipsoid.meridianDistance(p.y) - originMeridianDistance
      + rho * ct * (1. - Math.cos(El)) + falseNorthing;
}



public static void main(String args[])
{
    // Round trip from -75, 40 degrees with origin -96, 30, run first on this ellipsoid and then on
    // a unit sphere.
    Ellipsoid ellipsoid=new Ellipsoid(6378206.4,0.00676866,true);
    Polyconic poly;
    try{
    poly=new Polyconic(ellipsoid, Utilities.decimalDegreesToRadians(-96),
			    Utilities.decimalDegreesToRadians(30),0,0);
    } catch (ValidationException e)
      {
          e.printStackTrace();
          return;
      }

    Point3D p=new Point3D(
	Utilities.decimalDegreesToRadians(-75),
	Utilities.decimalDegreesToRadians(40),0);

    try{
    poly.fromGeographic(p);
    System.out.println(""+p.x+","+p.y);
    poly.toGeographic(p);
    System.out.println(""+Utilities.radiansToDecimalDegrees(p.x)+", "+
		    Utilities.radiansToDecimalDegrees(p.y));
    }catch(CalculationException e){}

    Ellipsoid ellipsoid2=new Ellipsoid(1, 0);
	try{
    poly=new Polyconic(ellipsoid2, Utilities.decimalDegreesToRadians(-96),
			    Utilities.decimalDegreesToRadians(30),0,0);
      } catch (ValidationException e)
        {
            e.printStackTrace();
            return;
        }
    p=new Point3D(
	Utilities.decimalDegreesToRadians(-75),
	Utilities.decimalDegreesToRadians(40),0);

    try{
    poly.fromGeographic(p);
    System.out.println(""+p.x+","+p.y);
    poly.toGeographic(p);
    System.out.println(""+Utilities.radiansToDecimalDegrees(p.x)+", "+
		    Utilities.radiansToDecimalDegrees(p.y));
    }catch(CalculationException e){}

}
}
