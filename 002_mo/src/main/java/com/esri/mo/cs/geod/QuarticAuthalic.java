package com.esri.mo.cs.geod;

public class QuarticAuthalic extends GenericProjection
{
  private double falseEasting;
  private double falseNorthing;
  private double centralMeridian;

  /**
   * This constructor exists for the specifc use in creating an instance of this
   * class solely to be able to call createObject() on it to create a subclass
   * of this class. A subclass with no parameters can be instantiated and
   * returned, for instance, but one with parameters is needed to use the static
   * schema loader which initially is what this is used for. Should only be used
   * in this way
   * 
   */
  QuarticAuthalic() 
  {
  
  }

  /**
   * Selects a projection schema.
   * 
   */
  public QuarticAuthalic(ProjectionSchema schema, GeodeticRow row,
      int offset) throws InvalidRowDataException 
  {
    super(schema, row, offset);
    loadParameters();
  }

  /**
   * This consructor is a normal constructor for a projection schema. It is used
   * to instantiate the object as well as it's schema.
   * 
   */
  public QuarticAuthalic(Unit baseUnit, Unit localUnit,
      String[] inputLine, int offset, ProjectionSchema schema)
      throws InvalidDataException 
  {
    super(baseUnit, localUnit, inputLine, offset, schema);
    loadParameters();
  }

  /**
   * Read from the parameters and assign into local data members
   */
  private void loadParameters() 
  {
    // Parameter slots 2, 3 and 4 hold central meridian, false easting and false northing;
    // assignValues writes them back to the same slots.
    centralMeridian = getValue(2);
    falseEasting = getValue(3);
    falseNorthing = getValue(4);
  }

  /**
   * Push from local data members into the parameters
   */
  protected void assignValues() 
  {
    // The superclass values are written first so these three slots end up holding this instance's
    // fields.
    super.assignValues();
    setValue(2, centralMeridian);
    setValue(3, falseEasting);
    setValue(4, falseNorthing);
  }

  /**
   * Will create a new instance of this same base projection from the given
   * input line
   */
  public GeodeticObject createObject(Unit baseUnit, Unit localUnit,
      String inputLine[], int offset) throws InvalidDataException 
  {
    return new QuarticAuthalic(baseUnit, localUnit, inputLine, offset, getSchema());
  }

  /**
   * Custom clone method to clone values of this instance to clones
   * 
   */
  public Object clone() 
  {
    QuarticAuthalic clone = null;
    // The fields are copied and init is rerun so the clone has its own horizon; a
    // ValidationException from init is dropped and the clone is still returned.
    clone = (QuarticAuthalic) super.clone();
    clone.centralMeridian       = this.centralMeridian;
    clone.falseNorthing         = this.falseNorthing;
    clone.falseEasting          = this.falseEasting;
    try{
    clone.init();
    }
    catch(ValidationException ve){
    }
    return clone;
  }

  public GeodeticObject createObject(GeodeticRow row, int offset) throws InvalidRowDataException 
  {
    return new QuarticAuthalic(getSchema(), row, offset);
  }

  /**
   * Builds the projection directly from an ellipsoid, with the central meridian in radians and the
   * false offsets in the ellipsoid's units.
   */
  public QuarticAuthalic(Ellipsoid e, double centralMeridian,double falseEasting, double falseNorthing)  throws ValidationException {
     _ellipsoid = e;
     this.falseEasting  = falseEasting;
     this.falseNorthing = falseNorthing;
     this.centralMeridian = centralMeridian;
     init();
  }

  public void init()throws ValidationException
  {
     // The horizon spans all latitudes, from -pi/2 to +pi/2, around the central meridian.
     makeHorizon(centralMeridian, -Math.PI/2, +Math.PI/2);
  }

  public void toGeographic(Point3D p) throws CalculationException {
     double xconv;
	 p.y -= falseNorthing;
     p.x -= falseEasting;
     // This inverts y = 2R sin(lat/2), so the sine argument is y / 2R.
     xconv = p.y/(2 * _ellipsoid.getRadius());

     // Rounding can push the ratio slightly past 1, so it is clamped to keep asin from returning
     // NaN.
     if (Math.abs(xconv) > 1.) 
        { if (xconv > 0.) xconv = 1;
			else xconv = -1;
        }
     p.y = 2 * Math.asin(xconv);
     xconv = 0;
     // At the poles cos(lat) is zero; longitude then stays at the central meridian instead of
     // dividing by zero.
     if (!Utilities.angleIsHalfPi(Math.abs(p.y))) 
        { xconv = p.x/_ellipsoid.getRadius() * (Math.cos(p.y/2)/Math.cos(p.y));
        }
     // The result is wrapped into the -180..180 degree range, expressed in radians.
     p.x = Utilities.longitude180(centralMeridian + xconv);
  }

  public void fromGeographic(Point3D p) throws CalculationException {
     double Ntemp;
     // Longitude is taken relative to the central meridian and wrapped first, so points across the
     // antimeridian land on the near side.
     Ntemp = Utilities.longitude180(p.x - centralMeridian);
     // x = R * dlon * cos(lat) / cos(lat/2); at the equator with dlon = 1 this gives x = R.
     p.x = falseEasting + _ellipsoid.getRadius() * Ntemp * Math.cos(p.y) / Math.cos(p.y / 2);
     p.y = falseNorthing + 2 * _ellipsoid.getRadius() * Math.sin(p.y/2);
  }

  public static void main(String[] args) {
	  try {
		QuarticAuthalic proj = new QuarticAuthalic(new Ellipsoid(1, 0), Utilities.decimalDegreesToRadians(-90), 0, 0);
        Point3D p = new Point3D(Utilities.decimalDegreesToRadians(-75), Utilities.decimalDegreesToRadians(-50), 0);
        proj.fromGeographic(p);
        System.out.println(p.x+","+p.y);
        proj.toGeographic(p);
        System.out.println(Utilities.radiansToDecimalDegrees(p.x)+", "+Utilities.radiansToDecimalDegrees(p.y));
	}
	catch (Exception p) {}
  }

}
