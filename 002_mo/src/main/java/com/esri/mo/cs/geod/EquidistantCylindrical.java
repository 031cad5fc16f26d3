/*
 * Converts between geographic coordinates in radians and a plane where x scales longitude by R·cos
 * of the standard parallel and y is R times latitude. Only the ellipsoid's semi-major axis serves
 * as R, so flattening plays no part. init caches the cosine that both conversion directions read,
 * so it must run after the standard parallel changes.
 */
package com.esri.mo.cs.geod;

/**
*
* The Simple Cylindrical (SC) Projection, also known as the
* Equirectangular or Plate Carree projection. Distances are true along
* the meridians and along the standard parallel.
*/
public class EquidistantCylindrical extends GenericProjection {
   private double falseEasting;
   private double falseNorthing;
   private double standardParallel; 
   private double centralMeridian;
   /**
    * This value is derived from standardParallel only in init; clone and the direct constructor
    * call init to fill it.
    */
   private double cosStandardParallel;


   EquidistantCylindrical() {}
   
    public EquidistantCylindrical(ProjectionSchema projSchema, GeodeticRow row, int firstColumn) throws InvalidRowDataException {
        super(projSchema, row, firstColumn);
        loadValues();
    }
    
    public EquidistantCylindrical(Unit unit1, Unit unit2, String[] values, int firstValue, ProjectionSchema projSchema) throws InvalidDataException {
        super(unit1, unit2, values, firstValue, projSchema);
        loadValues();
    }

    private void loadValues() {
        centralMeridian = getValue(2);
        standardParallel = getValue(3);
        falseEasting = getValue(4);
        falseNorthing = getValue(5);
    }
    
    protected void assignValues() {
        super.assignValues();
        setValue(2, centralMeridian);
        setValue(3, standardParallel);
        setValue(4, falseEasting);
        setValue(5, falseNorthing);
    }
    
    public GeodeticObject createObject(Unit unit1, Unit unit2, String[] values, int firstValue) throws InvalidDataException {
        return new EquidistantCylindrical(unit1, unit2, values, firstValue, getSchema());
    }
    
   public Object clone() {
      EquidistantCylindrical projection = null;

      projection = (EquidistantCylindrical) super.clone();
      projection.standardParallel = standardParallel;
      projection.centralMeridian = centralMeridian;
      projection.falseNorthing = falseNorthing;
      projection.falseEasting = falseEasting;
      try {
         projection.init();
      } catch (ValidationException e) {}
        return projection;
   }

   public GeodeticObject createObject(GeodeticRow row, int firstColumn)
       throws InvalidRowDataException {
      return new EquidistantCylindrical(getSchema(), row, firstColumn);
   }

   public EquidistantCylindrical(Ellipsoid ellipsoid, double centralMeridian, 
                         double standardParallel,
                         double falseEasting, double falseNorthing) throws ValidationException {
      super();
      _ellipsoid = ellipsoid;
      this.falseEasting = falseEasting;
      this.falseNorthing = falseNorthing;
      this.centralMeridian = centralMeridian;
      this.standardParallel = standardParallel;

      init();
   }

	public void init() throws ValidationException {
      makeHorizon(centralMeridian, -GeodesyMath.PID2, GeodesyMath.PID2);
      // With a standard parallel of 0 the cosine is 1, and x becomes plain arc length along the
      // equator.
      cosStandardParallel = Math.cos(standardParallel);
   }

   public void toGeographic(Point3D pt) throws CalculationException {
      pt.x -= falseEasting;
      pt.y -= falseNorthing;
      // Northing divided by R gives the latitude in radians; this step inverts fromGeographic's y
      // = R·φ + falseNorthing.
      pt.y /= _ellipsoid.getRadius();
      pt.x = centralMeridian + pt.x/(_ellipsoid.getRadius() * cosStandardParallel);
   }

   public void fromGeographic(Point3D pt) throws CalculationException {
      // Example: R = 6378137, standard parallel 0, a point 0.01 rad east of the central meridian
      // gives x = 63781.37 + falseEasting. The longitude offset passes through
      // Utilities.longitude180 first; toGeographic does not apply it in reverse.
      pt.x = _ellipsoid.getRadius() * Utilities.longitude180(pt.x - centralMeridian) * cosStandardParallel + falseEasting;
      pt.y = (_ellipsoid.getRadius() * pt.y) + falseNorthing;
   }
}
