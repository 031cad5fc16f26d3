package com.esri.mo.cs.geod;

/**
* The Loximuthal map projection.
* <P>
* Parameters:
* <ol>
*  <li>Central Meridian (L0) - Used to specify the central meridian.</li>
*  <li>Standard Parallel (P1) - Used to specify the standard parallel.</li>
*  <li>False Easting - The offset in meters in the X direction from the projection center.</li>
*  <li>False Northing - The offset in meters in the Y direction from the projection center.</li>
* </ol>
* <P>
* Formulas used in the forward projection:
* <pre>x=fe+r*(L-L0)*(P-P1)/ln(tan(PI/4+P/2)/tan(PI/4+P1/2))
*y=fn+r*(P-P1)
*On the standard parallel: x=fe+r*(L-L0)*cos(P1), y=fn
*</pre>
*/

public class Loximuthal extends GenericProjection {
    private double standardParallel;
    private double centralMeridian;
    private double falseNorthing;
    private double falseEasting;
    /**
     * Test case on a unit sphere: it projects 75W 50S with central meridian 90W and standard
     * parallel 10S, then inverts the result. Both results are printed.
     */
    public static void main(String argv[]) {
        // Test case 1
         try {
          Ellipsoid e = new Ellipsoid( 1.0, 0.0 );
          double cmer = Utilities.decimalDegreesToRadians(-90);
          double splat = Utilities.decimalDegreesToRadians(-10);
          double fe = 0;
          double fn = 0;
          Loximuthal d = new Loximuthal(e,cmer,splat,fe,fn );
          Point3D p = new Point3D(Utilities.decimalDegreesToRadians(-75),Utilities.decimalDegreesToRadians(-50),0);
          d.fromGeographic(p);

          System.out.println(""+p.x+","+p.y);

          d.toGeographic(p);

          System.out.println(""+Utilities.radiansToDecimalDegrees(p.x)+", "+Utilities.radiansToDecimalDegrees(p.y));
        } catch (Exception ex) {}
    }


    public void fromGeographic(Point3D geographic) throws CalculationException {
        // Normalising the longitude difference into -180..180 degrees avoids wraparound at the
        // antimeridian.
        double deltaLongitude = Utilities.longitude180(geographic.x-centralMeridian);
        // On the standard parallel the general formula is 0/0, so the limit r*dL*cos(P1) is used
        // with y = fn.
        if (Utilities.angleIsZero(standardParallel-geographic.y)) {
            double deltaY;
            deltaY = _ellipsoid.getRadius()*deltaLongitude*(Math.cos(standardParallel));
            geographic.x = falseEasting+deltaY;
            geographic.y = falseNorthing;
            return;
        }
        // At a pole tan(pi/4+P/2) is infinite or zero, so the latitude is pulled 1e-12 radians
        // toward the equator to keep the logarithm finite.
        if (Utilities.angleIsHalfPi(Math.abs(geographic.y)))
            geographic.y -= Utilities.signum(geographic.y)*1.0e-12;
        geographic.x = falseEasting+_ellipsoid.getRadius()*deltaLongitude*(geographic.y-standardParallel)/
                 Math.log(Math.tan(Math.PI/4+geographic.y/2)/Math.tan(Math.PI/4+standardParallel/2));
        geographic.y = falseNorthing+_ellipsoid.getRadius()*(geographic.y-standardParallel);
    }
    public void toGeographic(Point3D projected) throws CalculationException {
        double phiX,phiY;
        projected.y-=falseNorthing;
        projected.x-=falseEasting;
        // y = 0 means the standard parallel, where the x formula divides by cos(P1) instead of by
        // the logarithm ratio.
        if (Utilities.angleIsZero(projected.y)) {
            phiY = standardParallel;
            phiX = projected.x/(Math.cos(standardParallel)*_ellipsoid.getRadius());
        } else {
            phiY =  projected.y/_ellipsoid.getRadius()+standardParallel;
            // Dividing by r*(phiY-P1) is nonzero here because y is nonzero.
            double tmpfy = projected.x/(_ellipsoid.getRadius()*(phiY-standardParallel));
            phiX = tmpfy*Math.log(Math.tan(Math.PI/4+phiY/2)/Math.tan(Math.PI/4+standardParallel/2));
        }
        // The result is wrapped back into -180..180 degrees after the central meridian is added.
        phiX = Utilities.longitude180(centralMeridian+phiX);
        projected.x = phiX;
        projected.y = phiY;
    }

    public void init() throws ValidationException {
        // The horizon spans pole to pole around the central meridian.
        makeHorizon(centralMeridian,-Math.PI/2,Math.PI/2);
    }
    public Loximuthal(Ellipsoid e,double cmer, double splat, double fe, double fn) throws ValidationException {
        this._ellipsoid = e;
        this.falseEasting = fe;
        this.falseNorthing = fn;
        this.centralMeridian = cmer;
        this.standardParallel = splat;
        init();
    }
  public  GeodeticObject createObject(GeodeticRow gi,int i) throws InvalidRowDataException {
     ProjectionSchema sm = (ProjectionSchema) this.getSchema();
     Loximuthal q = new Loximuthal(sm,gi,i);
     return (GeodeticObject) q;
  }
  /**
   * The copied parameters are re-initialised to rebuild the horizon; a validation failure there is
   * ignored.
   */
  public Object clone () {
    Loximuthal projection = (Loximuthal) super.clone();
    projection.centralMeridian = this.centralMeridian;
    projection.standardParallel = this.standardParallel;
    projection.falseNorthing = this.falseNorthing;
    projection.falseEasting = this.falseEasting;
    try {
      projection.init();
    } catch (ValidationException ve) {
    }
    return projection;
  }

  /**
   * Create a schema-compliant Loximuthal projection that can be legally included within the ProjectionSchema
   * @param p The parameter values to create the projection with.
   * @param u Linear Units of lengths for this projection.
   * @param a Angular Units for this projection, typically parameters.
   * @param precision The precision.
   * @return The schema-compliant projection.
   * @throws InvalidDataException Thrown if the data is invalid.
   */
  public GeodeticObject createObject(Unit u, Unit a, String p[], int precision) throws InvalidDataException {
    ProjectionSchema sm = (ProjectionSchema) this.getSchema();
    return (GeodeticObject) new Loximuthal(u, a, p, precision, sm);
  }
  /**
   * Parameter slots 2 to 5 hold the central meridian, standard parallel, false easting and false
   * northing, matching loadParameters.
   */
  protected void assignValues() {
    super.assignValues();
    setValue(2,centralMeridian);
    setValue(3,standardParallel);
    setValue(4,falseEasting);
    setValue(5,falseNorthing);
  }

  private void loadParameters() {
    centralMeridian = getValue(2);
    standardParallel = getValue(3);
    falseEasting = getValue(4);
    falseNorthing = getValue(5);
  }
  public Loximuthal(Unit u, Unit a, String units[], int precision, ProjectionSchema psp) throws InvalidDataException {
    super(u, a, units, precision, psp);
    loadParameters();
  }
  public Loximuthal(ProjectionSchema e, GeodeticRow gi, int i) throws InvalidRowDataException {
    super(e, gi, i);
    loadParameters();
  }
  Loximuthal() {
    super();
  }
}
