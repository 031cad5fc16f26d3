/*
 * Two-point equidistant projection on a sphere of the ellipsoid's radius, where the projected
 * distances from two control points equal their great-circle distances. init caches the sines and
 * cosines of both control latitudes, the angle between the points, an azimuth and the horizon; the
 * constructor and clone run it after setting the fields. fromGeographic and toGeographic read
 * those cached values and rewrite a Point3D of radians (x longitude, y latitude) in place.
 */
package com.esri.mo.cs.geod;

public class TwoPointEquidistant extends GenericProjection {
  private double   longitude1, longitude2, latitude1, latitude2,
          falseNorthing, falseEasting;
  /**
   * These are derived by init; angularDistance is the great-circle angle between the control
   * points in radians.
   */
  private double angularDistance, azimuth, sinLatitude1, sinLatitude2, cosLatitude1, cosLatitude2;

  /**
   * Round trip on a unit sphere with control points at (−90°, −10°) and (0°, 10°): it projects
   * (−75°, −50°), prints the result, then inverts it and prints degrees.
   */
  public static void main(String [] args ){

    try{
      TwoPointEquidistant tpe = new TwoPointEquidistant(
          new Ellipsoid( 1., 0. ),
          Utilities.decimalDegreesToRadians( -90. ), Utilities.decimalDegreesToRadians( -10. ),
          Utilities.decimalDegreesToRadians( 0. ), Utilities.decimalDegreesToRadians( 10. ), 0., 0.
          );

      Point3D p1 = new Point3D( Utilities.decimalDegreesToRadians( -75. ), Utilities.decimalDegreesToRadians(-50.), 0. );
      tpe.fromGeographic( p1 );
      System.out.println(  p1.x + "," + p1.y );

      tpe.toGeographic( p1 );
      System.out.println( Utilities.radiansToDecimalDegrees(p1.x) + ", " + Utilities.radiansToDecimalDegrees(p1.y) );

    }catch( Exception e ){
    }
  }

  public void fromGeographic(Point3D p) throws CalculationException {
    double lam = p.x;
    double phi = p.y;
    double sinPhi = Math.sin(phi);
    double cosPhi  = Math.cos(phi);

    // p1 and p2 are the great-circle angles to each control point from the spherical law of
    // cosines; clamping keeps rounding from making acos return NaN.
    double t = sinLatitude1 * sinPhi + cosLatitude1*cosPhi*Math.cos(Utilities.longitude180( lam - longitude1) );

    t = (t > 1.) ? 1. : (t < -1.) ? -1. : t;
    double p1 = Math.acos(t);

    t = sinLatitude2 * sinPhi + cosLatitude2*cosPhi*Math.cos(Utilities.longitude180( lam - longitude2 ) );
    t = (t > 1.) ? 1. : (t < -1.) ? -1. : t;

    double p2 = Math.acos(t);
    double delta = angularDistance;

    // Coincident control points would divide by zero below, so the distance is replaced by 1e-13.
    if( Utilities.angleIsZero( angularDistance ) ) {
      delta = (delta >= 0.) ? 1.e-13 : -1.e-13;
    }

    // Only the sign of C is used, and it sets the sign of the northing.
    double C = cosLatitude1 * cosLatitude2 * sinPhi *
               Math.sin(Utilities.longitude180(longitude2 - longitude1)) -
               cosLatitude1 * sinLatitude2 * cosPhi  *
               Math.sin(Utilities.longitude180(lam - longitude1)) +
               sinLatitude1  * cosLatitude2 * cosPhi  *
               Math.sin(Utilities.longitude180(lam - longitude2));
    double R = _ellipsoid.getRadius();
    // For the first control point p1 = 0 and p2 = δ, so x = R(−δ²)/(2δ) = −Rδ/2 and the factor (−δ
    // + p1 + p2) is zero, giving y = falseNorthing.
    p.x = falseEasting +
          R * (p1 - p2)*(p1 + p2)/(2.*delta);

    // The root is Heron's formula for the triangle with sides δ, p1 and p2, so |y| is its height
    // over the baseline; abs absorbs small negative products from rounding.
    p.y = falseNorthing + Utilities.signum(C) * R *
                          Math.sqrt( Math.abs( (-delta + p1 - p2) *
                                 (-delta - p1 + p2) * (-delta + p1 + p2) * (delta + p1 + p2) ) )/(2.*delta);

  }

  public void toGeographic(Point3D p) throws CalculationException {
    double easting = p.x - falseEasting;
    double northing = p.y - falseNorthing;
    double del = Utilities.longitude180( longitude2 - longitude1 );
    double sDel = Math.sin(del);
    double cDel = Math.cos(del);

    double mp = Math.tan(angularDistance/2.);
    double R = _ellipsoid.getRadius();

    easting /= R;
    northing /= R;

    // After dividing by R, s and d are the planar distances to the control points at (−δ/2, 0) and
    // (δ/2, 0).
    double s = Math.sqrt( northing*northing + (easting + angularDistance/2.)*
                                  (easting + angularDistance/2.) );
    double d = Math.sqrt( northing*northing + (easting - angularDistance/2.)*
                                              (easting - angularDistance/2.) );
    double cs = Math.cos(s);
    double cd = Math.cos(d);
    double H = cs + cd;
    double S = cs - cd;
    double P = -Math.atan2(S, H*mp);
    double D = Math.sqrt(mp*H*(mp*H) + S*S)/(2.*Math.sin(angularDistance/2.));
    D = D > 1. ? 1. : D < -1. ? -1. : D;

    double Q;
    // Q takes the sign of the northing, so points below the baseline get a negative angle.
    if( northing >= 0. ) {
      Q = Math.acos(D);
    } else {
      Q = -Math.acos(D);
    }

    // B is the initial azimuth of the great circle from the first control point toward the second;
    // lP repeats their separation, and latP and lon0 set the frame in which phi and lam are
    // solved.
    double B = Math.atan2( cosLatitude2*sDel,
                           cosLatitude1*sinLatitude2 -
                           sinLatitude1*cosLatitude2*cDel );

    double A = Math.sin(B);
    double t = cosLatitude1 * A;
    double latP = Math.asin(t < -1. ? -1. : t > 1. ? 1. : t);
    t = sinLatitude1*sinLatitude2 + cosLatitude1*cosLatitude2*cDel;
    double lP = Math.acos(t < -1. ? -1. : t > 1. ? 1. : t);


    double lon0 = Utilities.longitude180( Math.atan2( cosLatitude1*Math.cos(B),
                                                                       sinLatitude1) - lP/2.);

    double cQ = Math.cos(Q);
    double sQ = Math.sin(Q);
    double phi = Math.sin(latP)*sQ + Math.cos(latP) * cQ * Math.cos(P - lon0);
    phi = phi > 1. ? 1 : phi < -1 ? -1 : phi;
    phi = Math.asin(phi);
    double lam = Math.atan2( cQ * Math.sin(P - lon0),
                   Math.sin(latP)*cQ*Math.cos(P-lon0) - Math.cos(latP)*sQ);

    p.y = phi;
    // The longitude is shifted by init's azimuth and normalized with longitude180.
    p.x = Utilities.longitude180(lam + azimuth);
  }

  public void init() throws ValidationException {
    sinLatitude1 = Math.sin(latitude1);
    cosLatitude1 = Math.cos(latitude1);
    sinLatitude2 = Math.sin(latitude2);
    cosLatitude2 = Math.cos(latitude2);
    angularDistance =  sinLatitude1  * sinLatitude2 +
                       cosLatitude1   * cosLatitude2 *
                       Math.cos(Utilities.longitude180(longitude2 - longitude1));
    // Clamped before acos, since rounding can push the cosine just past ±1 for identical or
    // antipodal control points.
    angularDistance = angularDistance > 1.0 ? 1.0 : (angularDistance < -1.) ? -1. : angularDistance;

    angularDistance = Math.acos( angularDistance);

    azimuth = Math.atan2( cosLatitude1 * sinLatitude2 * Math.cos(longitude1) -
                          sinLatitude1 * cosLatitude2 * Math.cos(longitude2),
                          sinLatitude1 * cosLatitude2* Math.sin(longitude2) -
                          cosLatitude1 * sinLatitude2* Math.sin(longitude1)
                          );

    makeHorizon( azimuth, -Math.PI/2., Math.PI/2.);
  }

  public TwoPointEquidistant( Ellipsoid model, double originLongitude,
                         double originLatitude, double attachLongitude,
                         double attachLatitude, double easting, double northing
                         ) throws ValidationException {
    _ellipsoid = model;
    falseEasting = easting;
    falseNorthing = northing;

    longitude1 = originLongitude;
    longitude2 = attachLongitude;

    latitude1 = originLatitude;
    latitude2 = attachLatitude;

    init();
  }

  TwoPointEquidistant (){
  }


  public GeodeticObject createObject(GeodeticRow row, int mapTableID)
      throws InvalidRowDataException {


    return new TwoPointEquidistant(getSchema(), row, mapTableID);
  }


  public Object clone(){
     TwoPointEquidistant t = (TwoPointEquidistant)super.clone();

     t.longitude1 = longitude1;
     t.latitude1 = latitude1;

     t.longitude2 = longitude2;
     t.latitude2 = latitude2;

     t.falseNorthing = falseNorthing;
     t.falseEasting = falseEasting;

     try{
       t.init();
     }catch(ValidationException e){
     }
     return t;
  }


  public GeodeticObject createObject(
      Unit fromLinear, Unit fromAngular, String[] atts, int mapID)
      throws InvalidDataException {

    return new TwoPointEquidistant(fromLinear, fromAngular, atts, mapID, getSchema());
  }


  protected void assignValues() {
    super.assignValues();

    // Slots 2 to 7 store latitude before longitude for each control point, unlike the
    // constructor's longitude-first order; loadValues reads the same slots.
    setValue(2, latitude1);
    setValue(3, longitude1);

    setValue(4, latitude2);
    setValue(5, longitude2);

    setValue(6, falseEasting);
    setValue(7, falseNorthing);
  }

  public TwoPointEquidistant(Unit fromLinear, Unit fromAngular, String atts[],
                               int mapID, ProjectionSchema schema)
      throws InvalidDataException{
    super(fromLinear, fromAngular, atts, mapID, schema);

    loadValues();
  }

  public TwoPointEquidistant(
      ProjectionSchema schema, GeodeticRow row, int mapID)
      throws InvalidRowDataException {
    super(schema, row, mapID);
    loadValues();
  }

   private void loadValues(){
     latitude1 = getValue(2);
     longitude1 = getValue(3);

     latitude2 = getValue(4);
     longitude2 = getValue(5);

     falseEasting = getValue(6);
     falseNorthing = getValue(7);
   }
}
