package com.esri.mo.cs.geod;

/**
*
* An Ellipsoid describes the shape of the Earth. Since the Earth is nearly 
* spherical, the ellipsoid is described by its semi-major radius and an 
* inverse flattening factor. A spherical earth is described by an
* inverse flattening of 0.
*
*/
public class Ellipsoid extends BaseNamedGeodeticObject implements PENamedObject {
   private double semiMajorAxis;
   private double eccentricitySq;
   private double eccentricityPrimeSq;
   private double semiMinorAxis;
   private double flatteningFactor;
   private double inverseFlatteningValue;
   private double eccentricityValue;
   private double eccentricityPrimeValue;

   private double meridianA0;
   private double meridianA2;
   private double meridianA4;
   private double meridianA6;
   private double meridianLengthPole;
   private double rectifyingCoef1;
   private double rectifyingCoef2;
   private double rectifyingCoef3;
   private double rectifyingCoef4;
   private double authalicCoef1;
   private double authalicCoef2;
   private double authalicCoef3;
   private double conformalCoef1;
   private double conformalCoef2;
   private double conformalCoef3;
   private double conformalCoef4;
   private double inverseConformalCoef1;
   private double inverseConformalCoef2;
   private double inverseConformalCoef3;
   private double inverseConformalCoef4;
   private int peNumber;
   private boolean sphere;


   /**
    * super.clone() copies the fields; computeShape then rebuilds every derived value from the axis
    * and inverse flattening alone.
    */
   public Object clone() {
      Ellipsoid ellip = null;

      ellip = (Ellipsoid)super.clone();
      ellip.computeShape(semiMajorAxis, inverseFlatteningValue);
      return ellip;
   }

   Ellipsoid() {}

   /**
   * Create a new ellipsoid from a table row. The semi-major axis and the
   * inverse flattening factor are read from the row.
   *
   * @param ellipsoidRow Row describing the ellipsoid.
   * @param firstColumn Column offset of the ellipsoid data in the row.
   * @exception InvalidRowDataException
   */
   public Ellipsoid(GeodeticRow ellipsoidRow, int firstColumn) throws InvalidRowDataException {
      // Columns 3 and 4 past firstColumn hold the semi-major axis and inverse flattening. Any
      // failure reading or parsing them is reported as InvalidRowDataException for the whole row.
      super(ellipsoidRow, firstColumn);
      try {
         semiMajorAxis = Double.parseDouble(ellipsoidRow.getColumn(3+firstColumn));
         inverseFlatteningValue = Double.parseDouble(ellipsoidRow.getColumn(4+firstColumn));
      } catch (Exception e) {
         throw new InvalidRowDataException(ellipsoidRow);
      }
      computeShape(semiMajorAxis, inverseFlatteningValue);
   }

   public String getPEName() {
      return getName();
   }

   public int getPENumber() {
      return peNumber;
   }

   public boolean isSphere() {
      return sphere;
   }

   public double getRadius() {
      return semiMajorAxis;
   }

   public GeodeticObject createObject(GeodeticRow ellipsoidRow, int firstColumn) throws InvalidRowDataException {
      return new Ellipsoid(ellipsoidRow, firstColumn);
   }

   /**
   * Create a new ellipsoid with the described parameters.
   *
   * @param a Semi-major axis.
   * @param inverseFlat Inverse flattening factor. If the value is 0, then
   * the ellipsoid is assumed to be a sphere.
   */
   public Ellipsoid(double a, double inverseFlat) {
      computeShape(a, inverseFlat);
   }

   // The second argument is the eccentricity squared; the flag is not used.
   public Ellipsoid(double a, double e2, boolean notUsed) {
      // f = 1 - sqrt(1 - e2), so this passes 1/f. For e2 = 0.00669438, f ≈ 0.00335281 and 1/f ≈
      // 298.257. An e2 of 0 passes the 0 that marks a sphere.
      computeShape(a, e2 == 0.0 ? 0.0 : 1.0/(1.0 - Math.sqrt(1.0 - e2)));
   }


   public Ellipsoid(String name, double a, double inverseFlat) {
      _name = name;
      computeShape(a, inverseFlat);
   }


   /**
    * An inverse flattening of exactly 0 marks a sphere. That branch sets the minor axis, the flag
    * and the meridian terms of a zero eccentricity (meridian distance a times latitude); the
    * eccentricity, flattening and other series fields keep their earlier values, which are zero
    * on a fresh object. For WGS84, f = 1/298.257223563 ≈ 0.00335281 and e² = 2f - f² ≈
    * 0.00669438.
    */
   private void computeShape(double a, double inverseFlat) {
      double f2, f4, f6, f8;

      semiMajorAxis = a;
      inverseFlatteningValue  = inverseFlat;
      if ( inverseFlatteningValue  == 0.0 ) {
         semiMinorAxis = semiMajorAxis;
         sphere = true;
         meridianA0 = 1.0;
         meridianLengthPole = semiMajorAxis * GeodesyMath.PID2;
      } else {
         sphere = false;
         flatteningFactor = 1.0 / inverseFlat;
         eccentricitySq = 2.0 * flatteningFactor - flatteningFactor*flatteningFactor;
         eccentricityValue = Math.sqrt(eccentricitySq);
         semiMinorAxis = semiMajorAxis * (1.0 - flatteningFactor);
         eccentricityPrimeSq = eccentricitySq / (1.0 - eccentricitySq);
         eccentricityPrimeValue = Math.sqrt(eccentricityPrimeSq);

			f2 = eccentricitySq * eccentricitySq;
			f4 = f2 * eccentricitySq;
			f6 = f2 * f2;
			f8 = f2 * f2;
			meridianA0 = 1.0 - 	      (1.0/4.0) *  eccentricitySq
												- (3.0/64.0) * f2
												- (5.0/256.0) * f4;
			meridianA2 =             (3.0/8.0)  *  eccentricitySq
												 + (3.0/32.0)  * f2
												 + (45.0/1024.0)  * f4;
			meridianA4 =             (15.0/256.0)  * f2
												 + (45.0/1024.0) * f4;
			meridianA6 =             (35.0/3072.0) * f4;
			// Meridian arc length from the equator to the pole. rectifyingLatitude maps this
			// length to PID2.
			meridianLengthPole = semiMajorAxis * meridianA0 * GeodesyMath.PID2;


			// rectifying latitude coefficients
			double tmpEcc = Math.sqrt(1.0 - eccentricitySq);
			// The rectifying series below is in the third flattening n = (1 - sqrt(1 - e²)) / (1 +
			// sqrt(1 - e²)), not in e².
			double n = (1.0 - tmpEcc) / (1.0 + tmpEcc);
			f2 = n*n;
			f4 = f2 * f2;
			f6 = f2 * n;
			f8 = f2 * f2;
			rectifyingCoef1 = 3.0*n/2.0 - 27.0*f6/32.0;
			rectifyingCoef2 = 21.0*f2/16.0 - 55.0*f8/32.0;
			rectifyingCoef3 = 151.0*f6/96.0;
			rectifyingCoef4 = 1097.0*f8/512.0;

			// authalic latitude coefficients
			f4 = eccentricitySq * eccentricitySq;
			f6 = f4 * eccentricitySq;
			f8 = f4 * f4;
			authalicCoef1 = 	eccentricitySq/3.0
				+ 31.0*f4/180.0
				+ 517.0*f6/5040.0;
			authalicCoef2 = 23.0*f4/360.0
				+ 251.0*f6/3780.0;
			authalicCoef3 = 761.0*f6/45360.0;

			//conformal latitude
			conformalCoef1 = - (1.0/2.0*eccentricitySq
				+ 5.0*f4/24.0
				+ 3.0*f6/32.0
				+ 281.0*f8/5760.0);
			conformalCoef2 = 5.0*f4/48.0
				+ 7.0*f6/80.0
				+ 697.0*f8/11520.0;
			conformalCoef3 = - (13.0*f6/480.0
				+ 461.0*f8/13440.0);
			conformalCoef4 = 1237.0*f8/161280.0;

			inverseConformalCoef1 = 1.0/2.0*eccentricitySq
				+ 5.0*f4/24.0
				+ f6/12.0
				+ 13.0*f8/360.0;
			inverseConformalCoef2 = 7.0*f4/48.0
				+ 29.0*f6/240.0
				+ 811.0*f8/11520.0;
			inverseConformalCoef3 = 7.0*f6/120.0
				+ 81.0*f8/1120.0;
			inverseConformalCoef4 = 4279.0*f8/161280.0;
      }
   }

   /**
   * Returns the length of semimajor axis.
   */
   public double semiMajor() {
      return semiMajorAxis;
   }

   /**
   * Returns the eccentricity.
   */
   public double eccentricity() {
      return eccentricityValue;
   }

   public double eccentricitySquared() {
      return eccentricitySq;
   }

   public double eccentricityPrime() {
      return eccentricityPrimeValue;
   }

   public double eccentricityPrimeSquared() {
      return eccentricityPrimeSq;
   }

   /**
   * Returns the length of semiminor axis.
   */
   public double semiMinor() {
      return semiMinorAxis;
   }

   /**
   * Returns the flattening factor.
   */
   public double flattening() {
      return flatteningFactor;
   }

   /**
   * Returns the inverse flattening factor.
   */
   public double inverseFlattening() {
      return inverseFlatteningValue;
   }


   /**
    * Prime-vertical radius N = a / sqrt(1 - e² sin²φ), with latitude in radians. At the equator it
    * equals a.
    */
   public double radiusOfCurvatureN(double latitude) {
		double ecc = Math.sin(latitude);
		return semiMajorAxis / Math.sqrt(1.0 - eccentricitySq * (ecc*ecc));
   }

   /**
    * Meridional radius a(1 - e²) / (1 - e² sin²φ)^(3/2). At the equator this is a(1 - e²), the
    * smallest value.
    */
   public double radiusOfCurvatureR(double latitude) {
		double ecc = Math.sin(latitude);
		ecc = 1.0 - eccentricitySq * (ecc*ecc);
		return (semiMajorAxis * (1.0 - eccentricitySq)) / (ecc * Math.sqrt(ecc));
   }

   /**
    * ln(tan(π/4 + φ/2) · ((1 - e sinφ) / (1 + e sinφ))^(e/2)). It grows without bound as φ nears
    * ±π/2.
    */
   public double isometricLatitude(double latitude) {
		double eSinPhi = eccentricityValue * Math.sin(latitude);
		return Math.log(Math.tan(GeodesyMath.PID4 + latitude / 2.0)
						* Math.pow((1.0 - eSinPhi) / (1.0 + eSinPhi), eccentricityValue / 2.0));
   }

   /**
    * For WGS84 this gives SPHEROID["WGS84",6378137.0,298.257223563].
    */
   public String getPEString() {
      return new StringBuffer("SPHEROID[\"").append(getPEName()).append("\",").append(semiMajor()).append(",").append(inverseFlattening()).append("]").toString();
   }

   public double meridianDistance(double latitude) {
	   return semiMajorAxis*(meridianA0*latitude
						+ GeodesyMath.evenSineSeries(latitude, -meridianA2, meridianA4, -meridianA6));
   }

   /**
    * Each term is the matching meridianDistance coefficient times 2, 4 or 6, the factors that
    * differentiating sin 2φ, sin 4φ and sin 6φ brings in. The result is not scaled by the
    * semi-major axis.
    */
   public double meridianDistancePrime(double latitude) {
	   return GeodesyMath.evenCosineSeries(latitude, meridianA0,
											-2.0 * meridianA2, 4.0 * meridianA4, -6.0 * meridianA6);
   }

   public double rectifyingLatitude(double latitude) {
      return GeodesyMath.PID2 * meridianDistance(latitude)/meridianLengthPole;
   }

   public double meridianDistanceToPole() {
      return meridianLengthPole;
   }

   /**
    * Scales a meridian distance so that the full distance to the pole maps to PID2.
    */
   public double meridianDistanceToRectifying(double rectLat) {
      return GeodesyMath.PID2 * rectLat / meridianLengthPole;
   }

   public double rectifyingToLatitude(double rectLat) {
		return rectLat + GeodesyMath.evenSineSeries(rectLat,
				rectifyingCoef1, rectifyingCoef2,
				rectifyingCoef3, rectifyingCoef4);
   }

	/**
	 * Divides by the eccentricity, so it cannot be used on a sphere. authalicR takes the sphere
	 * branch before calling it.
	 */
	public double calcQ(double phi) {
		double sinPhi = Math.sin(phi);
		double ess = eccentricityValue * sinPhi;

		return (1.0 - eccentricitySq) * (sinPhi / (1.0 - ess*ess)
					 - (0.5 / eccentricityValue)
					 * Math.log((1.0 - ess) / (1.0 + ess)));
	}

   public double authalicR() {
      if (isSphere()) {
         return getRadius();
      } else {
         return semiMajorAxis * Math.sqrt(0.5 * calcQ(GeodesyMath.PID2));
      }
   }

	public double authalicToLatitude(double authLat) {
		return authLat +
				GeodesyMath.evenSineSeries(authLat,
						authalicCoef1, authalicCoef2,
						authalicCoef3);
	}

	/**
	 * cosφ / sqrt(1 - e² sin²φ). It is 1 at the equator and 0 at the poles.
	 */
	public double conformalFactorM(double latitude) {
		double eSinPhi = eccentricityValue * Math.sin(latitude);
		return Math.cos(latitude) / Math.sqrt(1.0 - eSinPhi * eSinPhi);
	}

	public double conformalLatitude(double latitude) {
		return latitude +
				GeodesyMath.evenSineSeries(latitude,
						conformalCoef1, conformalCoef2,
						conformalCoef3, conformalCoef4);
	}

	public double conformalLatitudeToLatitude(double gaussLatitude) {
		return gaussLatitude +
				GeodesyMath.evenSineSeries(gaussLatitude,
						inverseConformalCoef1, inverseConformalCoef2,
						inverseConformalCoef3, inverseConformalCoef4);
	}

	/**
	* A well known ellipsoid.
	*/
	public static final Ellipsoid WGS84 = new Ellipsoid("WGS84", 6378137.0, 298.257223563);


	public GeodeticTable getTable() {
		return _table;
	}


}
