/*
 * Converts between geographic coordinates in radians and Gall's stereographic cylindrical plane. x
 * is R·Δλ·cos 45°, and y is R(1 + cos 45°)·tan(φ/2). The ellipsoid's semi-major axis serves as R,
 * so flattening is ignored. init only sets the horizon, so no derived constant depends on the
 * parameters.
 */
package com.esri.mo.cs.geod;

/**
* Gall's cylindrical projection, projected stereographically with the
* standard parallels at 45 degrees.
*/
public class GallCylindrical extends GenericProjection {

   private double centralMeridian;
   private double falseEasting;
   private double falseNorthing;
   /**
    * cos(π/4) ≈ 0.70711 is computed once and shared by every instance and both conversion
    * directions.
    */
   private static double cosQuarterPi = Math.cos(GeodesyMath.PID4);


   GallCylindrical() {
   }

   public GallCylindrical(ProjectionSchema projSchema, GeodeticRow row, int firstColumn) throws InvalidRowDataException {
      super(projSchema, row, firstColumn);
      loadValues();
   }

   public GallCylindrical(Unit linearUnit, Unit angularUnit, String[] args, int firstParam, ProjectionSchema projSchema) throws InvalidDataException {
      super(linearUnit, angularUnit, args, firstParam, projSchema);
      loadValues();
   }

   private void loadValues() {
      centralMeridian = getValue(2);
      falseEasting = getValue(3);
      falseNorthing = getValue(4);
   }

   protected void assignValues() {
      super.assignValues();
      setValue(2, centralMeridian);
      setValue(3, falseEasting);
      setValue(4, falseNorthing);
   }

   public GeodeticObject createObject(Unit linearUnit, Unit angularUnit, String[] args, int firstParam) throws InvalidDataException {
      return new GallCylindrical(linearUnit, angularUnit, args, firstParam, getSchema());
   }

   public Object clone() {
      GallCylindrical projection = null;

      projection = (GallCylindrical) super.clone();
      projection.centralMeridian = centralMeridian;
      projection.falseNorthing = falseNorthing;
      projection.falseEasting = falseEasting;
      try {
         projection.init();
      } catch (ValidationException e) {}
      return projection;
   }

   public GeodeticObject createObject(GeodeticRow row, int firstColumn) throws InvalidRowDataException {
      return new GallCylindrical(getSchema(), row, firstColumn);
   }

   public GallCylindrical(Ellipsoid ellipsoid, double centralMeridian, double falseEasting, double falseNorthing) throws ValidationException {
      super();
      _ellipsoid = ellipsoid;
      this.falseEasting = falseEasting;
      this.falseNorthing = falseNorthing;
      this.centralMeridian = centralMeridian;
      init();
   }

   public void init() throws ValidationException {
      makeHorizon(centralMeridian, -GeodesyMath.PID2, GeodesyMath.PID2);
   }

   public void toGeographic(Point3D pt) throws CalculationException {
      pt.y -= falseNorthing;
      pt.x -= falseEasting;
      // This inverts the forward tangent. Example: a northing of R(1 + cos 45°) ≈ 1.7071 R gives
      // 2·atan(1) = π/2, the pole.
      pt.y = 2.0 * Math.atan(pt.y / (_ellipsoid.getRadius() * (1.0 + cosQuarterPi)));
      pt.x = centralMeridian + pt.x / (_ellipsoid.getRadius() * cosQuarterPi);
   }

   public void fromGeographic(Point3D pt) throws CalculationException {
      double x = Utilities.longitude180(pt.x - centralMeridian);
      pt.x = _ellipsoid.getRadius() * x * cosQuarterPi + falseEasting;
      // Poles map to ±1.7071 R, so the y range stays finite. The longitude offset passes through
      // Utilities.longitude180 first, but toGeographic adds the central meridian back without that
      // step.
      pt.y = _ellipsoid.getRadius() * (1 + cosQuarterPi) * Math.tan(pt.y / 2.0) + falseNorthing;
   }


}
