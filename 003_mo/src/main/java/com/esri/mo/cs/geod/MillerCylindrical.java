package com.esri.mo.cs.geod;

/**
* The Miller Cylindrical map projection. A minor variant of the Mercator projection
* which is used in world maps. Meridians are equally spaced.
* <P>
* Parameters:
* <ol>
* <li>Central Meridian (L0) - Used to specify the central meridian.</li>
* <li>False Easting - The offset in meters in the X direction from the projection center.</li>
* <li>False Northing - The offset in meters in the Y direction from the projection center.</li>
* </ol>
*  Formulas used in the forward projection:
* <pre>
*X=fe+r*(L-L0)
*Y=fn+r*(1.25*LN(TAN(45+0.4*P)))
*
*Inverse Formula (X and Y without the false easting and northing):
*Y/r= 1.25*ln[Tan(45+0.4*p)]
*e^(0.8*Y/r) = Tan(45+0.4*p)
*p= 2.5*ATAN(e^(0.8*Y/r))-2.5*45
*l=l0+(X/r)
*
* </pre>
*/

public class MillerCylindrical extends GenericProjection {
    // 2.5 * PI/4
    private static double offset = 1.9634954084936207;
    private double centralMeridian;
    private double falseNorthing;
    private double falseEasting;

    public void fromGeographic(Point3D geographic) throws CalculationException {
        geographic.x= falseEasting+_ellipsoid.getRadius()*Utilities.longitude180(geographic.x-centralMeridian);
        // r/1.6*ln((1+s)/(1-s)) with s = sin(0.8P) equals 1.25*r*ln(tan(pi/4+0.4P)), so the
        // tangent never has to be evaluated. At P = 90 degrees, s = sin(72 degrees) < 1, so the
        // poles stay finite.
        double temp = Math.sin(0.8*geographic.y);
        geographic.y = falseNorthing+_ellipsoid.getRadius()/1.6*Math.log((1+temp)/(1-temp));
    }

    public void toGeographic(Point3D projected) throws CalculationException {
        projected.y -= falseNorthing;
        projected.x -= falseEasting;
        // The longitude is not wrapped after the central meridian is added.
        projected.x = centralMeridian+projected.x/_ellipsoid.getRadius();
        double tmp = Math.atan(Math.exp(0.8*projected.y/_ellipsoid.getRadius()));
        // phi = 2.5*atan(exp(0.8Y/r)) - 2.5*pi/4; for example Y = 0 gives 2.5*pi/4 - offset = 0.
        projected.y = 2.5*tmp-offset;
        return;
    }

    public void init() throws ValidationException {
        makeHorizon(centralMeridian,-Math.PI/2,Math.PI/2);
    }
    public MillerCylindrical(Ellipsoid e, double cmer, double fe, double fn) throws ValidationException {
        this._ellipsoid = e;
        this.falseEasting = fe;
        this.falseNorthing = fn;
        this.centralMeridian = cmer;
        init();
    }
     public  GeodeticObject createObject(GeodeticRow gi,int i) throws InvalidRowDataException {
     ProjectionSchema sm = (ProjectionSchema) this.getSchema();
     MillerCylindrical q = new MillerCylindrical(sm,gi,i);
     return (GeodeticObject) q;
  }
  public Object clone () {
    MillerCylindrical projection = (MillerCylindrical) super.clone();
    projection.centralMeridian = this.centralMeridian;
    projection.falseNorthing = this.falseNorthing;
    projection.falseEasting = this.falseEasting;
    try {
      projection.init();
    } catch (ValidationException ve) {
    }
    return projection;
  }

  /**
   * Create a schema-compliant Miller Cylindrical projection that can be legally included within the ProjectionSchema
   * @param p The parameter values to create the projection with.
   * @param u Linear Units of lengths for this projection.
   * @param a Angular Units for this projection, typically parameters.
   * @param precision The precision.
   * @return The schema-compliant projection.
   * @throws InvalidDataException Thrown if the data is invalid.
   */
  public GeodeticObject createObject(Unit u, Unit a, String p[], int precision) throws InvalidDataException {
    ProjectionSchema sm = (ProjectionSchema) this.getSchema();
    return (GeodeticObject) new MillerCylindrical(u, a, p, precision, sm);
  }
  /**
   * For Miller the slots are 2 = central meridian, 3 = false easting and 4 = false northing, since
   * there is no standard parallel.
   */
  protected void assignValues() {
    super.assignValues();
    setValue(2,centralMeridian);
    setValue(3,falseEasting);
    setValue(4,falseNorthing);
  }

  private void loadParameters() {
    centralMeridian = getValue(2);
    falseEasting = getValue(3);
    falseNorthing = getValue(4);
  }
  public MillerCylindrical(Unit u, Unit a, String units[], int precision, ProjectionSchema psp) throws InvalidDataException {
    super(u, a, units, precision, psp);
    loadParameters();
  }
  public MillerCylindrical(ProjectionSchema e, GeodeticRow gi, int i) throws InvalidRowDataException {
    super(e, gi, i);
    loadParameters();
  }
  MillerCylindrical() {
    super();
  }
}
