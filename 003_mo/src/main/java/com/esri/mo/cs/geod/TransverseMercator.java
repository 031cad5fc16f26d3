/*
 * Transverse Mercator projection between geographic radians in a Point3D (x longitude, y latitude)
 * and projected coordinates, rewritten in place. Spheres use closed-form formulas, while other
 * ellipsoids use power series in the longitude offset times cos latitude. init builds the horizon
 * from the fields and caches the meridian distance of the origin latitude, which the ellipsoidal
 * series read. clone copies the parameters and reruns init.
 */
package com.esri.mo.cs.geod;

public class TransverseMercator extends GenericProjection {
  private double centralMeridian, latitudeOfOrigin, falseNorthing, falseEasting, scaleFactor;
  /**
   * Meridian arc from the equator to latitudeOfOrigin, set by init only for non-spherical
   * ellipsoids; northing is measured from it.
   */
  private double originMeridianDistance;

  public void fromGeographic(Point3D p) throws CalculationException {
    if( _ellipsoid.isSphere() ) {
      double lam = Utilities.longitude180( p.x - centralMeridian );
      double b = Math.cos( p.y ) * Math.sin( lam );
      p.x  = 0.5 * _ellipsoid.getRadius() * scaleFactor * Math.log( (1. + b) / (1. - b) ) + falseEasting;
      // Beyond a quarter turn either way cos(lam) is negative, so the atan lands in the wrong
      // half-turn and π·R·k is added. For example lam = 0 gives b = 0, x = falseEasting and y =
      // R·k·(lat − latitudeOfOrigin) + falseNorthing.
      if( lam < -Math.PI/2. ) {
        p.y = _ellipsoid.getRadius() * scaleFactor * (Math.atan( Math.tan( p.y ) / Math.cos( lam ) ) - latitudeOfOrigin) +
            falseNorthing + 2.*_ellipsoid.getRadius() * scaleFactor  * Math.PI/2.;
      } else if( lam > Math.PI/2. ) {
        p.y = _ellipsoid.getRadius() * scaleFactor * (Math.atan( Math.tan( p.y ) / Math.cos( lam ) ) - latitudeOfOrigin) +
            falseNorthing + 2.*_ellipsoid.getRadius() * scaleFactor  * Math.PI/2.;
      } else {
        p.y = _ellipsoid.getRadius() * scaleFactor * (Math.atan( Math.tan( p.y ) / Math.cos( lam ) ) - latitudeOfOrigin) +
            falseNorthing;
      }
    } else {
      double M = _ellipsoid.meridianDistance( p.y );
      double N = _ellipsoid.radiusOfCurvatureN( p.y );
      double cosPhi  = Math.cos( p.y );
      double sinPhi  = Math.sin (p.y);
      double lam = Utilities.longitude180( p.x - centralMeridian );
      // Near the poles cos latitude is replaced by ±1e-10 with its sign kept, so tan stays finite.
      double tanPhi = (Math.abs( cosPhi ) < 1.e-10) ? sinPhi / (Utilities.signum(cosPhi) * 1.e-10 ) :
          sinPhi /cosPhi;
      double tan2Phi  = tanPhi * tanPhi;
      double tan4Phi = tan2Phi * tan2Phi;
      double eta2 = _ellipsoid.eccentricityPrimeSquared() * cosPhi * cosPhi;
      double lcos  = lam * cosPhi;
      double l_cos2 = lcos * lcos;
      double l_cos3 = l_cos2 * lcos;
      double esq2  = _ellipsoid.eccentricityPrimeSquared();
      double l_cos5 = l_cos3 * l_cos2;
      // Easting is N·(L + (1 − t + η²)L³/6 + …L⁵/120) with L = lam·cos latitude and t = tan²
      // latitude, scaled by scaleFactor.
      p.x = falseEasting + scaleFactor *
          N * ( lcos + (1. - tan2Phi + eta2) * l_cos3/6. + (5. - 18.*tan2Phi + tan4Phi + 72.*eta2 - 58*esq2)*l_cos5/120 );


      double l_cos4 = l_cos2 * l_cos2;
      double l_cos6 = l_cos3 * l_cos3;

      // Northing is the meridian arc from the origin latitude plus even powers of L up to L⁶.
      p.y = falseNorthing + scaleFactor *
          ( M - originMeridianDistance + N*tanPhi* (l_cos2/2. +
            l_cos4*(5. - tan2Phi + 9.*eta2 + 4.*eta2*eta2) /24. +
                                                    l_cos6 * (61 - 58*tan2Phi + tan4Phi +
                                                              600*eta2 - 330*esq2)/720.) );
    }
  }

  public void toGeographic(Point3D p) throws CalculationException {
    if( _ellipsoid.isSphere() ) {
      p.y -= falseNorthing;
      p.x -= falseEasting;
      // phi1 is the latitude reached on the central meridian, and lambda is the easting in radians
      // of arc; sinh and cosh then recover longitude and latitude.
      double phi1 = p.y / (_ellipsoid.getRadius() * scaleFactor) + latitudeOfOrigin;
      double lambda = p.x / (_ellipsoid.getRadius() * scaleFactor);
      p.x = centralMeridian + Math.atan( Utilities.sinh( lambda ) / Math.cos( phi1 ) );
      p.y = Math.asin( Math.sin( phi1 ) / Utilities.cosh( lambda ) );
    } else {
      // M1 is the footpoint's meridian distance. It becomes the rectifying latitude mu as a
      // fraction of the quarter meridian, and then the footpoint latitude phi1.
      double M1 = originMeridianDistance + (p.y - falseNorthing)/scaleFactor;
      double x = p.x - falseEasting;
      double esq2 = _ellipsoid.eccentricitySquared();
      double esq4 = esq2 * esq2;

      double mu = M1*(Math.PI/2.) /_ellipsoid.meridianDistanceToPole();

      double phi1 = _ellipsoid.rectifyingToLatitude( mu );
      double esq3 = _ellipsoid.eccentricityPrimeSquared();

      double cosPhi1  = Math.cos( phi1 );
      double sinPhi1  = Math.sin (phi1);
      double tanPhi1  = (cosPhi1  > 1.e-14) ? sinPhi1  / cosPhi1  : 0.;
      double C1 = esq3 * cosPhi1 * cosPhi1;
      double t = tanPhi1 * tanPhi1;

      double E = 1. - esq2*sinPhi1*sinPhi1;
      double sqrtE = Math.sqrt(E);
      double N1 = _ellipsoid.semiMajor()/sqrtE;
      double Rho = _ellipsoid.semiMajor()*(1. - esq2) / (E * sqrtE);
      // DD is easting over N1·k, the expansion variable; latitude and longitude follow as series
      // corrections to phi1 and the central meridian.
      double DD = x / (N1 * scaleFactor );
      double DD2 = DD * DD;

      double C2 = C1 * C1;

      double DD3 = DD * DD2;
      double DD4 = DD2 * DD2, DD5 = DD4*DD, DD6 = DD4*DD2;

      double T2 =  t * t;

      p.y = phi1 - (N1 * tanPhi1/Rho)*( DD2/2. - (5. + 3.*t + 10.*C1 - 4.*C2 - 9.*esq3)*DD4/24. +
                                        (61. + 90.*t + 298.*C1 + 45.*T2 -252.*esq3 - 3.*C2)*DD6 /720. );
      p.x = centralMeridian + (DD - (1. + 2.*t + C1)*DD3/6. + (5. - 2.*C1 + 28.*t - 3.*C2 + 8.*esq3 + 24.*T2)*DD5/120.)/cosPhi1 ;
    }
  }

  public void init() throws ValidationException {
    // With no ellipsoid, as after the no-argument constructor, nothing is built.
    if( _ellipsoid == null ) return;

    if( !_ellipsoid.isSphere() ) {
      // The ellipsoidal series are only used within π/3 of the central meridian.
      makeHorizon( centralMeridian-Math.PI/3., centralMeridian+Math.PI/3., -1.5707963267948966, Math.PI/2. );
      originMeridianDistance = _ellipsoid.meridianDistance( latitudeOfOrigin );
    } else {
      double alternateCentralMeridian;
      // For example centralMeridian −1.0 gives 2.1416 and 1.0 gives −2.1416, which keeps the
      // opposite meridian within ±π.
      if( centralMeridian < 0. ) {
        alternateCentralMeridian = centralMeridian + Math.PI;
      } else {
        alternateCentralMeridian = centralMeridian - Math.PI;
      }
      // The sphere covers the whole globe: the band around the central meridian is joined with
      // north and south bands around the opposite meridian, each stopping 0.0001 radians from the
      // equator.
      makeHorizon( centralMeridian-1.5707961522619713, centralMeridian+1.5707961522619713, -1.5706963267948966, 1.5706963267948966 );
      Horizon horizon1 = _horizon;
      makeHorizon( alternateCentralMeridian-1.5707961522619713, alternateCentralMeridian+1.5707961522619713,
                   0.0001, 1.5706963267948966 );
      DoubleHorizon horizon2 = new DoubleHorizon( horizon1, _horizon );
      makeHorizon( alternateCentralMeridian-1.5707961522619713, alternateCentralMeridian+1.5707961522619713,
                   -1.5706963267948966, -0.0001 );
      _horizon = new DoubleHorizon( horizon2, _horizon );
    }
  }

  public TransverseMercator( Ellipsoid model, double centralMeridian,
                             double latitudeOfOrigin, double scaleFactor,
                             double easting, double northing
                             ) throws ValidationException {
    _ellipsoid = model;
    falseEasting = easting;
    falseNorthing = northing;

    this.centralMeridian = centralMeridian;
    this.latitudeOfOrigin = latitudeOfOrigin;

    this.scaleFactor      = scaleFactor;

    init();
  }

  TransverseMercator (){
  }


  public GeodeticObject createObject(GeodeticRow row, int mapTableID)
      throws InvalidRowDataException {


    return new TransverseMercator(getSchema(), row, mapTableID);
  }


  public Object clone(){
       // init is rerun so the copy's horizon and originMeridianDistance come from its own fields.
       TransverseMercator t = (TransverseMercator)super.clone();

       t.centralMeridian = centralMeridian;
       t.latitudeOfOrigin = latitudeOfOrigin;

       t.scaleFactor = scaleFactor;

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

    return new TransverseMercator(fromLinear, fromAngular, atts, mapID, getSchema());
  }


  protected void assignValues() {
    super.assignValues();

    // Schema slots 2 to 6 hold the five parameters, and loadValues reads the same slots, so the
    // two must stay in step.
    setValue(2, centralMeridian);
    setValue(3, latitudeOfOrigin);
    setValue(4, scaleFactor);


    setValue(5, falseEasting);
    setValue(6, falseNorthing);
  }

  public TransverseMercator(Unit fromLinear, Unit fromAngular, String atts[],
                               int mapID, ProjectionSchema schema)
      throws InvalidDataException{
    super(fromLinear, fromAngular, atts, mapID, schema);

    loadValues();
  }

  public TransverseMercator(
      ProjectionSchema schema, GeodeticRow row, int mapID)
      throws InvalidRowDataException {
    super(schema, row, mapID);

    loadValues();
  }

  private void loadValues(){

    centralMeridian = getValue(2);
    latitudeOfOrigin = getValue(3);

    scaleFactor = getValue(4);

    falseEasting = getValue(5);
    falseNorthing = getValue(6);
  }
}
