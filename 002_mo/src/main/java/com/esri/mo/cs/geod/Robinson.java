package com.esri.mo.cs.geod;

public class Robinson extends GenericProjection
{
  private double falseEasting;
  private double falseNorthing;
  private double centralMeridian;
  /**
   * Entries 1..20 are filled; index 0 stays 0. yTable[1] and xTable[1] mirror entries 3 so
   * interpolation just above the equator stays symmetric.
   */
  private static double xTable[] = new double[21];
  private static double yTable[] = new double[21];
  private double xScale;
  private double yScale;
  private double authalicRadius;

  /**
   * This constructor exists for the specifc use in creating an instance of this
   * class solely to be able to call createObject() on it to create a subclass
   * of this class. A subclass with no parameters can be instantiated and
   * returned, for instance, but one with parameters is needed to use the static
   * schema loader which initially is what this is used for. Should only be used
   * in this way
   * 
   */
  Robinson() {
  
  }

  /**
   * Selects a projection schema.
   * 
   */
  public Robinson(ProjectionSchema schema, GeodeticRow row,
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
  public Robinson(Unit baseUnit, Unit localUnit,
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
    centralMeridian = getValue(2);
    falseEasting = getValue(3);
    falseNorthing = getValue(4);
  }

  /**
   * Push from local data members into the parameters
   */
  protected void assignValues() 
  {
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
    return new Robinson(baseUnit, localUnit, inputLine, offset, getSchema());
  }

  /**
   * Custom clone method to clone values of this instance to clones
   * 
   */
  public Object clone() 
  {
    Robinson clone = null;
    clone = (Robinson) super.clone();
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
    return new Robinson(getSchema(), row, offset);
  }

  public Robinson(Ellipsoid e, double centralMeridian,double falseEasting, double falseNorthing)  throws ValidationException {
     _ellipsoid = e;
     this.falseEasting  = falseEasting;
     this.falseNorthing = falseNorthing;
     this.centralMeridian = centralMeridian;
     init();
  }

  static {
     // Rows are 5 degrees apart: index 2 is the equator and index 20 is 90 degrees.
     yTable[1] = -.0620;xTable[1] = .9986;
	 yTable[2] = .0000; xTable[2] = 1.0000;
	 yTable[3] = .0620; xTable[3] = .9986;
	 yTable[4] = .1240; xTable[4] = .9954;
	 yTable[5] = .1860; xTable[5] = .9900;
	 yTable[6] = .2480; xTable[6] = .9822;
	 yTable[7] = .3100; xTable[7] = .9730;
	 yTable[8] = .3720; xTable[8] = .9600;
	 yTable[9] = .4340; xTable[9] = .9427;
	 yTable[10] = .4958; xTable[10] = .9216;
     yTable[11] = .5571; xTable[11] = .8962;
	 yTable[12] = .6176; xTable[12] = .8679;
	 yTable[13] = .6769; xTable[13] = .8350;
	 yTable[14] = .7346; xTable[14] = .7986;
	 yTable[15] = .7903; xTable[15] = .7597;
	 yTable[16] = .8435; xTable[16] = .7186;
	 yTable[17] = .8936; xTable[17] = .6732;
     yTable[18] = .9394; xTable[18] = .6213;
	 yTable[19] = .9761; xTable[19] = .5722;
     yTable[20] = 1.000; xTable[20] = .5322;
   }

  public void init()throws ValidationException {
    authalicRadius = _ellipsoid.authalicR();
	// The x and y scales are fixed multiples of the authalic radius.
	xScale = .8487 * authalicRadius;
	yScale = xScale * .5072 * Math.PI;
    makeHorizon(centralMeridian, -Math.PI/2, +Math.PI/2);
  }

  public void toGeographic(Point3D p) throws CalculationException {
     double absY,lat,index,frac,dt;
     int i;
     int c;

     p.y -= falseNorthing;
     p.x -= falseEasting;
     absY = Math.abs(p.y);
     c = 0;
     lat = Math.min(Math.abs(p.y/authalicRadius), Math.PI/2);
     /* iterate for latitude; the tables are spaced 5 degrees apart */
     do {
        // Index 0.2 * degrees; for example 38 degrees gives 7.6, so i = 7 and frac = 0.6.
        index = 0.2 * lat / Utilities.DEGREE;
        // The 1e-14 keeps an exact node in the lower interval, so i + 3 never goes past 20.
        i = (int)(index - 1e-14);
        frac = index - i;
        dt = absY - yScale * interpolate(i, frac, yTable);
        // Newton-like update that stops after 50 passes or when dt drops to 1e-12 or below; a
        // northing past the pole's is held at the pole, where the tables end.
        lat = Math.min(lat + dt / authalicRadius, Math.PI/2);
        if (lat < 0.0) lat = 0.;
     } while (++c < 50  && Math.abs(dt) > 1.e-12);

     p.y = Utilities.signum(p.y) * lat;
     p.x = centralMeridian + p.x / (xScale * interpolate(i, frac, xTable));

     // Longitude is clamped to [-pi, pi]. With the flag at zero it returns right after the lower
     // clamp.
     if (p.x < -Math.PI) { p.x = -Math.PI;if (ValidationException.branchFlag==0) return; }
     if (p.x > +Math.PI) p.x = +Math.PI;
   }

  public void fromGeographic(Point3D p) throws CalculationException 
  {
     double next,Ntemp;
     int i;

     Ntemp = Utilities.longitude180(p.x - centralMeridian);
     /* NOTE: p.y is clamped to the valid latitude range */
	 if(p.y > Math.PI/2) {
		p.y = Math.PI/2;
		if (ValidationException.branchFlag==0) {
			// 36 / pi per radian equals 0.2 per degree, the same indexing as toGeographic; at 90
			// degrees next = 18, so i = 17.
			next = (Math.abs(p.y)/Math.PI) * 36.;
			i = (int)(next - 1e-14);

			p.x = xScale * interpolate(i, (next-i),xTable) * Ntemp + falseEasting;
			p.y = yScale * Utilities.signum(p.y) * interpolate(i, (next-i), yTable) + falseNorthing;
			return;
		}
	  } 
	  // Latitudes below -90 degrees are clamped. The sign is taken from p.y, so the southern half
	  // mirrors the northern.
	  if(p.y < -Math.PI/2) p.y = -Math.PI/2;
      next = (Math.abs(p.y)/Math.PI) * 36.;
	  i = (int)(next - 1e-14);

	  p.x = xScale * interpolate(i, (next-i),xTable) * Ntemp + falseEasting;
	  p.y = yScale * Utilities.signum(p.y) * interpolate(i, (next-i), yTable) + falseNorthing;
   }

   private double interpolate(int i, double frac, double[] table) {
     // Quadratic Stirling-style interpolation around table[i+2], using table[i+1] and table[i+3].
     return table[i + 2] + frac * (table[i + 3] - table[i + 1]) / 2. +
		    frac * frac * (table[i + 3] - 2. * table[i + 2] + table[i + 1]) / 2;
   }

   public static void main(String[] args) {
      Robinson proj;
      try {
         proj = new Robinson(new Ellipsoid(6371000.0, 0.0),0,0,0);
      } catch (ValidationException ve) {ve.printStackTrace(); return;}
      Point3D p = new Point3D(Utilities.decimalDegreesToRadians(.1), Utilities.decimalDegreesToRadians(38), 0);
      try {
         proj.fromGeographic(p);
         System.out.println(p.x+","+p.y);
         proj.toGeographic(p);
         System.out.println(Utilities.radiansToDecimalDegrees(p.x)+", "+Utilities.radiansToDecimalDegrees(p.y));
      } catch (CalculationException ce) {}
   }
}
