/*
 * Converts points between geographic coordinates in radians and an equidistant conic plane, on a
 * sphere or an ellipsoid. Parameters arrive from a schema row, from unit-converted strings or from
 * the direct constructor. loadValues and assignValues move them between parameter slots and
 * fields. init derives coneConstant, projectionConstant and originRadius, which both conversions
 * rely on, so init must run again after any parameter change.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
* The Equidistant Conic Projection preserves distance along all meridians 
* and along the two standard parallels. It is neither 
* conformal nor equal area.
*/
public class EquidistantConic extends GenericProjection {

   private double falseEasting;
   private double falseNorthing;
   private double standardParallel1; 
   private double standardParallel2;
   private double latitudeOfOrigin;
   private double centralMeridian;
   private double coneConstant;
   private double projectionConstant;
   private double originRadius;

   EquidistantConic() {}

   public EquidistantConic(ProjectionSchema projSchema, GeodeticRow row, int firstColumn) throws InvalidRowDataException {
      super(projSchema, row, firstColumn);
      // Only the parameters are loaded here; the three derived constants are set by init.
      loadValues();
   }

   public EquidistantConic(Unit unit1, Unit unit2, String[] values, int firstValue, ProjectionSchema projSchema) throws InvalidDataException {
      super(unit1, unit2, values, firstValue, projSchema);
      loadValues();
   }

   /**
    * These slot indices must match those written by assignValues: 2 central meridian, 3 origin
    * latitude, 4 and 5 the standard parallels, 6 and 7 the false easting and northing.
    */
   private void loadValues() {
      centralMeridian = getValue(2);
      standardParallel1 = getValue(4);
      standardParallel2 = getValue(5);
      latitudeOfOrigin = getValue(3);
      falseEasting = getValue(6);
      falseNorthing = getValue(7);
   }

   protected void assignValues() {
      super.assignValues();
      setValue(2, centralMeridian);
      setValue(3, latitudeOfOrigin);
      setValue(4, standardParallel1);
      setValue(5, standardParallel2);
      setValue(6, falseEasting);
      setValue(7, falseNorthing);
   }

   public GeodeticObject createObject(Unit unit1, Unit unit2, String[] values, int firstValue) throws InvalidDataException {
      return new EquidistantConic(unit1, unit2, values, firstValue, getSchema());
   }

   public Object clone() {
      EquidistantConic ec = null;

      ec = (EquidistantConic) super.clone();
      ec.centralMeridian = centralMeridian;
      ec.latitudeOfOrigin = latitudeOfOrigin;
      ec.standardParallel1 = standardParallel1;
      ec.standardParallel2 = standardParallel2;
      ec.falseNorthing = falseNorthing;
      ec.falseEasting = falseEasting;
      // The derived constants are rebuilt from the copied parameters; a ValidationException from
      // init is dropped and the copy is returned anyway.
      try {
         ec.init();
      } catch (ValidationException e) {}
      return ec;
   }

   public GeodeticObject createObject(GeodeticRow row, int firstColumn) throws InvalidRowDataException {
      return new EquidistantConic(getSchema(), row, firstColumn);
   }

   /**
   * Super all-in-one.
   */
   public EquidistantConic(Ellipsoid ellipsoid, double centralMeridian, double latitudeOfOrigin,
            double standardParallelNorth, double standardParallelSouth, double falseEasting, double falseNorthing)  
            throws ValidationException {
      super();
      _ellipsoid = ellipsoid;
      this.falseEasting = falseEasting;
      this.falseNorthing = falseNorthing;
      this.centralMeridian = centralMeridian;
      this.latitudeOfOrigin = latitudeOfOrigin;
      this.standardParallel1 = standardParallelNorth;
      this.standardParallel2 = standardParallelSouth;
      init();
   }

   public void init() throws ValidationException {
      double cosStdParal1;
      double mStd1, mStd2;
      double m0, m1, m2;
      int traceFlag = 0;
      // The flag is read once here. When it is nonzero, the spherical branch uses the general
      // quotient even for equal parallels, then falls through to the ellipsoidal formulas instead
      // of returning.
      traceFlag = ValidationException.traceFlag;
        
      if (_ellipsoid == null)
         return;
      // Standard parallels symmetric about the equator are rejected before anything else is computed.
      if (Utilities.angleIsZero(standardParallel1 + standardParallel2))
         throw new ValidationMessageException(Resource.getBundleText("ECNorthAndSouth"));
      makeHorizon(centralMeridian, -GeodesyMath.PID2, GeodesyMath.PID2);

      if (_ellipsoid.isSphere()) {
         cosStdParal1 =  Math.cos(standardParallel1);
         // Equal parallels would make the quotient 0/0, so the cone constant becomes sin φ1, its
         // limit. For φ1 = φ2 = 0.5: n ≈ 0.4794 and projectionConstant ≈ 0.8776/0.4794 + 0.5 ≈
         // 2.3306. With origin latitude 0, originRadius ≈ 2.3306 R.
         if (Utilities.angleIsZero(standardParallel2 - standardParallel1)) {
            coneConstant = Math.sin(standardParallel1);
            // testable block //
            if (traceFlag != 0) {
                coneConstant = (cosStdParal1 - Math.cos(standardParallel2)) /
                         (standardParallel2 - standardParallel1);
            }
            // ^ //
         } else
            coneConstant = (cosStdParal1 - Math.cos(standardParallel2)) /
                     (standardParallel2 - standardParallel1);
         projectionConstant = (cosStdParal1/coneConstant) + standardParallel1;
         originRadius =  _ellipsoid.getRadius() * (projectionConstant - latitudeOfOrigin);

         // testable block //
         if (traceFlag == 0)
             // ^ //
             return;
      }

      // On an ellipsoid, mStd is cos φ / sqrt(1 - e² sin² φ) at each parallel and m0, m1, m2 are
      // meridian arc lengths from the equator. That gives a cone constant of a(mStd1 - mStd2)/(m2
      // - m1).
      mStd1 = _ellipsoid.conformalFactorM(standardParallel1);
      mStd2 = _ellipsoid.conformalFactorM(standardParallel2);
      m0 = _ellipsoid.meridianDistance(latitudeOfOrigin);
      m1 = _ellipsoid.meridianDistance(standardParallel1);
      m2 = _ellipsoid.meridianDistance(standardParallel2);
      if (Utilities.angleIsZero(standardParallel2 - standardParallel1)) {
         coneConstant = Math.sin(standardParallel1);
         // testable block //
         if (traceFlag != 0)
             coneConstant = _ellipsoid.semiMajor() * (mStd1 - mStd2) / (m2 - m1);
         // ^ //
      } else
         coneConstant = _ellipsoid.semiMajor() * (mStd1 - mStd2) / (m2 - m1);
      // projectionConstant is the radius of the equator's arc in units of a; subtracting the arc
      // length to the origin latitude gives the radius of the arc through the origin.
      projectionConstant = mStd1 / coneConstant +
                           m1 / _ellipsoid.semiMajor();
      originRadius = _ellipsoid.semiMajor() * projectionConstant - m0;
   }

   public void toGeographic(Point3D pt) throws CalculationException {
      double rho, theta, latRad;
      double m1;

      pt.y -= falseNorthing;
      pt.x -= falseEasting;
      // After the false offsets are removed, originRadius - y is the northing measured from the
      // cone apex.
      theta = Math.atan(pt.x / (originRadius  - pt.y));
      rho = Math.sqrt(pt.x * pt.x +
                             (originRadius - pt.y) * (originRadius - pt.y));
      // A negative cone constant curves the parallels the other way, so rho takes its sign.
      if (coneConstant < 0) rho = -rho;
      if (_ellipsoid.isSphere()) {
         latRad = (projectionConstant - (rho / (_ellipsoid.getRadius())));
         pt.y = latRad;
            // testable block //
         if (ValidationException.traceFlag != 0) {
            m1 = _ellipsoid.semiMajor() * projectionConstant - rho;
            latRad = _ellipsoid.meridianDistanceToRectifying(m1);
            pt.y = _ellipsoid.rectifyingToLatitude(latRad);
         }
            // ^ //
      } else {
         // The radius is turned back into a meridian arc length and scaled against the
         // quarter-meridian length to a rectifying latitude. The series in rectifyingToLatitude
         // then recovers the geodetic latitude.
         m1 = _ellipsoid.semiMajor() * projectionConstant - rho;
         latRad = _ellipsoid.meridianDistanceToRectifying(m1);
         pt.y = _ellipsoid.rectifyingToLatitude(latRad);
      }
      pt.x = centralMeridian + theta / coneConstant;
   }

   public void fromGeographic(Point3D pt) throws CalculationException {
      double rho, theta;
      double m1;

      if ( _ellipsoid.isSphere()) {
         rho = _ellipsoid.getRadius() * (projectionConstant - pt.y);
            // testable block //
         if (ValidationException.traceFlag != 0) {
            m1 = _ellipsoid.meridianDistance(pt.y);
            rho = _ellipsoid.semiMajor() * projectionConstant - m1;
         }
            // ^ //
      } else {
         m1 = _ellipsoid.meridianDistance(pt.y);
         rho = _ellipsoid.semiMajor() * projectionConstant - m1;
      }
      // The longitude offset goes through Utilities.longitude180 before scaling, so the angle
      // about the apex is n times that offset.
      theta = coneConstant * Utilities.longitude180(pt.x - centralMeridian);

      pt.x = rho* Math.sin(theta) + falseEasting;
      // At the origin latitude on the central meridian, rho equals originRadius and theta is 0,
      // which gives exactly falseEasting and falseNorthing.
      pt.y = falseNorthing + originRadius - rho * Math.cos(theta);
   }
}
