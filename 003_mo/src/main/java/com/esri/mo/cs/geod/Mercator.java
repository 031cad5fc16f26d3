package com.esri.mo.cs.geod;

/**
* The Mercator projection class. A projection with meridians parallel to the central meridian
* and parallels perpendicular, such that the spacing increases infinitely from the equator
* to the pole. Parallels along which the projection is neither elongated nor compressed are called
* the standard parallels.
* <P>
* Parameters:
* <ol>
*  <li>Central Meridian (L0) - Used to specify the central meridian.</li>
*  <li>Standard Parallel (P1) - Used to specify the standard parallel.</li>
*  <li>False Easting - The offset in meters in the X direction from the projection center.</li>
*  <li>False Northing - The offset in meters in the Y direction from the projection center.</li>
* </ol>
* <P>
* Formulas used in the forward projection (k is the scale at the standard parallel):
* <pre>x=fe+r*k*(L-L0)
*y=fn+r*k*(LN(tan(45+P/2)))
* if ellipsoidal:
*x=fe+r*k*(L-L0)
*y=fn+r*k*(LN(((1-(e*Sin(P)))/((1+(e*Sin(P)))))^(e/2)*Tan(45+(P/2))))
*Note that the values "L" and "P" are provided in RADIANS.
* </pre>
* <P>
* Formulas used in the inverse projection: (Iterative for phi)
* <pre>
*  X=(x-fe)/k, Y=(y-fn)/k
*  Initial estimate:
*  PHI[0]=90-2*ATAN(e^-(Y/r))
*  Iterate (ellipsoidal only):
*  PHI[i+1]=90-2*arctan([e^-(Y/r)]*[((1-e*sin(PHI[i]))/(1+e*sin(PHI[i])))]^(e/2))
*  keep iterating until abs(PHI[i]-PHI[i+1])<=1e-12 or 50 iterations are done
*  L=L0+X/r
*</pre>
*/

public class Mercator extends GenericProjection {
    private double scale;
    private double centralMeridian;
    private double standardParallel;
    private double falseNorthing;
    private double falseEasting;

    // Forward calculate x,y from geographic.
    public void fromGeographic(Point3D geographic) throws CalculationException {
        if (_ellipsoid.isSphere()) {
            double deltaLongitude = Utilities.longitude180(geographic.x-centralMeridian);
            geographic.x  = falseEasting+_ellipsoid.getRadius()*deltaLongitude*scale;
            // Within 1e-13 of a pole, y is set to plus or minus 1e30 instead of taking the log of
            // an infinite tangent. The false northing is not added.
            if (Math.abs(geographic.y) + 1e-13 >= Math.PI/2) {
                geographic.y = 1.0e30*Utilities.signum(geographic.y);
                return;
            }
            double tmp = Math.tan(Math.PI/4+geographic.y/2);
            geographic.y = falseNorthing+scale*_ellipsoid.getRadius()*Math.log(tmp);
        } else {
            /* Ellipsoidal */
            double sinPhi = _ellipsoid.eccentricity()*Math.sin(geographic.y);
            double deltaLongitude = Utilities.longitude180(geographic.x-centralMeridian);
            // The ellipsoidal case uses the semi-major axis where the sphere uses the radius.
            geographic.x = falseEasting + _ellipsoid.semiMajor()*deltaLongitude*scale;
            if (Math.abs(geographic.y) + 1e-13 >= Math.PI/2) {
                geographic.y = 1.0e30*Utilities.signum(geographic.y);
                return;
            }
            double tmp = Math.tan(Math.PI/4+geographic.y/2);
            // The ellipsoid correction ((1-e sin P)/(1+e sin P))^(e/2) is less than 1 for P > 0,
            // which pulls y toward the equator.
            double elli = Math.pow(((1-sinPhi)/(1+sinPhi)),_ellipsoid.eccentricity()/2);
            geographic.y = falseNorthing+scale* _ellipsoid.semiMajor()*Math.log(tmp*elli);
        }
    }

    public void toGeographic(Point3D projected) throws CalculationException {
        /* Compute easting and northing relative to the false easting and northing. */
        projected.y-=falseNorthing;
        projected.x-=falseEasting;
        // Divide out the scale
        projected.y/=scale;
        projected.x/=scale;

        // t = exp(-Y/a); on a sphere phi = pi/2 - 2*atan(t) is exact, so Y = 0 gives phi = 0.
        double tmp = Math.exp( -projected.y/_ellipsoid.semiMajor());
        // A rough initial guess for phi
        double halfPi = Math.PI/2;
        double phi = halfPi-2*Math.atan(tmp);
        // Iterate if needed.
        if (!_ellipsoid.isSphere()) {
            /* Iterate until we get sufficient accuracy. */
            double halfE = _ellipsoid.eccentricity()/2;
            double lastPhi;
            int iter = 0;

            // Fixed-point iteration stops when successive values differ by at most 1e-12 or after
            // 50 passes, whichever comes first.
            do {
                ++iter;
                lastPhi = phi;
                double eSinPhi = _ellipsoid.eccentricity()*Math.sin(phi);
                phi = halfPi-2*Math.atan(tmp*Math.pow(((1-eSinPhi)/(1+eSinPhi)),halfE));
            } while (Math.abs(lastPhi-phi)> 1e-12 && iter <50)  ;
        }
        projected.y = phi;
        double deltaX = projected.x/_ellipsoid.semiMajor();
        // The longitude is not wrapped to -180..180 degrees here, unlike the forward direction.
        projected.x = centralMeridian+deltaX;
        return;
    }

    public void init() throws ValidationException {
        // Without an ellipsoid, scale and horizon stay unset, so init must run again once one is
        // assigned.
        if (_ellipsoid == null)
            return;
        if (!_ellipsoid.isSphere()) {
            // Despite the name, this holds e*sin(P1), so the sqrt term below is the usual
            // sqrt(1 - e^2 sin^2 P1).
            double sinStandardParallel = Math.sin(standardParallel)*_ellipsoid.eccentricity();
            double STDPC = Math.cos(standardParallel)/Math.sqrt(1-(sinStandardParallel*sinStandardParallel));
            scale = STDPC;
        } else
            scale = Math.cos(standardParallel);
        // Horizon stops 1e-8 short of the poles.
        makeHorizon(centralMeridian,-1.5707963167948966,1.5707963167948966);
    }

    public Mercator(Ellipsoid e,double cmer, double splat, double fe, double fn) throws ValidationException {
        this._ellipsoid = e;
        this.falseEasting = fe;
        this.falseNorthing = fn;
        this.centralMeridian = cmer;
        this.standardParallel = splat;
        init();
    }
     public  GeodeticObject createObject(GeodeticRow gi,int i) throws InvalidRowDataException {
     ProjectionSchema sm = (ProjectionSchema) this.getSchema();
     Mercator q = new Mercator(sm,gi,i);
     return (GeodeticObject) q;
  }
  /**
   * The copied parameters are re-initialised to recompute scale and the horizon; a validation
   * failure there is ignored.
   */
  public Object clone () {
    Mercator projection = (Mercator) super.clone();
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
   * Create a schema-compliant Mercator projection that can be legally included within the ProjectionSchema
   * @param p The parameter values to create the projection with.
   * @param u Linear Units of lengths for this projection.
   * @param a Angular Units for this projection, typically parameters.
   * @param precision The precision.
   * @return The schema-compliant projection.
   * @throws InvalidDataException Thrown if the data is invalid.
   */
  public GeodeticObject createObject(Unit u, Unit a, String p[], int precision) throws InvalidDataException {
    ProjectionSchema sm = (ProjectionSchema) this.getSchema();
    return (GeodeticObject) new Mercator(u, a, p, precision, sm);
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
  public Mercator(Unit u, Unit a, String units[], int precision, ProjectionSchema psp) throws InvalidDataException {
    super(u, a, units, precision, psp);
    loadParameters();
  }
  public Mercator(ProjectionSchema e, GeodeticRow gi, int i) throws InvalidRowDataException {
    super(e, gi, i);
    loadParameters();
  }
  Mercator() {
    super();
  }
}
