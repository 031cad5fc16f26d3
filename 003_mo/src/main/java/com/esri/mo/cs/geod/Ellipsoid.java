/*
 * Reference ellipsoid defined by a semi-major axis and an inverse flattening. Every constructor
 * and clone goes through setShape, which derives flattening, eccentricities, the semi-minor axis
 * and the coefficient sets for the meridian-distance, rectifying, authalic and conformal latitude
 * series. Methods such as meridianDistance, conformalLatitude and radiusOfCurvatureN then evaluate
 * those cached values and pass them to GeodesyMath series. An inverse flattening of 0 marks a
 * sphere, and setShape returns before any derived value is computed. getPEString serializes the
 * name and the two defining numbers.
 */
package com.esri.mo.cs.geod;

public class Ellipsoid extends BaseNamedGeodeticObject implements PENamedObject
{
    // Declare class variables
    private double semiMajorAxis;
    private double inverseFlatteningRatio;
    private double flatteningValue;
    private double eccentricitySq;
    private double eccentricityValue;
    private double semiMinorAxis;
    private double eccentricityPrimeSq;
    private double eccentricityPrimeValue;

    /**
     * Meridian-distance series coefficients; meridianDistance multiplies M1·lat plus the sine
     * series by semiMajorAxis.
     */
    private double meridianCoef1;
    private double meridianCoef2;
    private double meridianCoef3;
    private double meridianCoef4;
    private double meridianPolarDistance;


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

    private double conformalInverseCoef1;
    private double conformalInverseCoef2;
    private double conformalInverseCoef3;
    private double conformalInverseCoef4;

    /**
     * Set only in setShape: true exactly when the inverse flattening is 0.
     */
    private boolean sphere;
    private int peNumber;

    public GeodeticTable getTable() { return _table; }

    public double conformalLatitudeToLatitude(double lat) { return lat + GeodesyMath.evenSineSeries( lat, conformalInverseCoef1, conformalInverseCoef2, conformalInverseCoef3, conformalInverseCoef4 ); }
    public double conformalLatitude(double lat) { return lat + GeodesyMath.evenSineSeries( lat, conformalCoef1, conformalCoef2, conformalCoef3, conformalCoef4 ); }

    // cos(lat) / sqrt(1 - e^2 sin^2(lat))
    public double m(double lat)
    { double sinlat = eccentricityValue * Math.sin( lat ); return Math.cos( lat ) / Math.sqrt( 1 - sinlat * sinlat ); }

    public double authalicToLatitude(double lat) { return lat + GeodesyMath.evenSineSeries( lat, authalicCoef1, authalicCoef2, authalicCoef3 ); }

    public double authalicR()
    {
        // The sphere case is handled first because calcQ divides by the eccentricity.
        if ( isSphere()) return getRadius();

        // The authalic radius is a·sqrt(q at the pole / 2).
        return ( semiMajorAxis * Math.sqrt( calcQ( Math.PI / 2 ) / 2 ) );
    }

    public double calcQ(double lat)
    {
        double sinLat = Math.sin(lat);
        double eSinLat = sinLat * eccentricityValue;
        // Uses e·sin(lat) in both the rational term and the log term; at lat 0 sinLat is 0 and the
        // log of 1 is 0, so q is 0.
        double div = (sinLat)/(1 - eSinLat * eSinLat) - (1/ (2 * eccentricityValue)) * Math.log( (1 - eSinLat)/(1 + eSinLat));
        return (1 - eccentricitySq) * div;
    }

    public double rectifyingToLatitude( double lat )
    { return lat + GeodesyMath.evenSineSeries( lat, rectifyingCoef1, rectifyingCoef2, rectifyingCoef3, rectifyingCoef4 ); }

    public double meridianDistanceToRectifying( double lat )
    { return Math.PI/2 * lat / meridianPolarDistance; }

    public double meridianDistanceToPole()
    { return meridianPolarDistance; }

    public double rectifyingLatitude( double lat )
    { return meridianDistance( lat )* Math.PI/2 / meridianPolarDistance; }

    public double meridianDistancePrime( double lat )
    { return GeodesyMath.evenCosineSeries( lat, meridianCoef1, -2 * meridianCoef2, 4 * meridianCoef3, -6 * meridianCoef4 ); }

    public double meridianDistance( double lat )
    {
        return semiMajorAxis * (meridianCoef1 * lat + GeodesyMath.evenSineSeries( lat, -meridianCoef2, meridianCoef3, -meridianCoef4 ));
    }

    public String getPEString()
    {
        // For the WGS84 constant this gives SPHEROID["WGS84",6378137.0,298.257223563], because
        // Java prints the axis as a double.
        return "SPHEROID[\""+getPEName()+"\","+semiMajor()+","+inverseFlattening()+"]";
    }

    public double isometricLatitude(double lat)
    {
        double sinlat = eccentricityValue * Math.sin(lat);
        // At lat 0 the tangent is 1 and the power term is 1, so the result is 0.
        return Math.log( Math.tan( Math.PI/4 + lat/2) * Math.pow( (1 - sinlat)/(1 + sinlat), eccentricityValue/2));
    }

    public double radiusOfCurvatureR( double lat )
    {
        double sinLat = Math.sin( lat );
        double antan = 1 - eccentricitySq * ( sinLat * sinLat );
        // Raising antan to 1.5 as antan·sqrt(antan) gives a(1 − e²) on the equator, where antan is
        // 1.
        return semiMajorAxis * ( 1 - eccentricitySq ) / ( antan * Math.sqrt( antan ));
    }

    public double radiusOfCurvatureN( double lat )
    {
        double sinLat = Math.sin(lat);
        // This is a on the equator and grows toward the poles, reaching a/sqrt(1 − e²) there.
        return semiMajorAxis / Math.sqrt( 1 - eccentricitySq * ( sinLat * sinLat ) );
    }

    public double inverseFlattening() { return inverseFlatteningRatio; }
    public double flattening() { return flatteningValue; }
    public double semiMinor() { return semiMinorAxis; }
    public double eccentricityPrimeSquared() { return eccentricityPrimeSq; }
    public double eccentricityPrime() { return eccentricityPrimeValue; }
    public double eccentricitySquared() { return eccentricitySq; }
    public double eccentricity() { return eccentricityValue; }
    public double semiMajor() { return semiMajorAxis; }

    // Set the shape of this ellipsoid
    private void setShape(double semiMajorAxis, double inverseFlatteningRatio)
    {
        this.semiMajorAxis = semiMajorAxis;
        this.inverseFlatteningRatio = inverseFlatteningRatio;

        // For a sphere the method returns here, so flattening, eccentricities and every series
        // coefficient keep their previous values, which are 0 on a new object.
        if (this.inverseFlatteningRatio == 0) // If inverse flattening ratio is zero, this is a sphere
        {
            semiMinorAxis = this.semiMajorAxis;
            sphere = true;
            return;
        }
        else
        {
            sphere = false;
        }

        // Worked with WGS84 values: 1/298.257223563 ≈ 0.0033528 for f, 2f − f² ≈ 0.0066944 for e²,
        // and 6378137·(1 − f) ≈ 6356752.3 for the semi-minor axis.
        flatteningValue = 1 / inverseFlattening(); // Flattening value is the reciprocal of the inverse flattening ratio
        eccentricitySq = 2 * flatteningValue - flatteningValue * flatteningValue; // eccentricity (squared)
        eccentricityValue = Math.sqrt( eccentricitySq ); // eccentricity
        semiMinorAxis = semiMajor() * ( 1 - flatteningValue ); // Figure out the semiMinorAxis

        // secondary shape characteristics
        eccentricityPrimeSq = eccentricitySq / ( 1 - eccentricitySq );
        eccentricityPrimeValue = Math.sqrt( eccentricityPrimeSq );


        double e2 = eccentricitySq * eccentricitySq;
        double e3 = e2 * eccentricitySq;
        double e4 = e2 * e2;

        meridianCoef1 = 1 - eccentricitySq / 4 - 3 * e2 / 64 - 5 * e3 / 256;
        meridianCoef2 = 3 * eccentricitySq / 8 + 3 * e2 / 32 + 45 * e3 / 1024;
        meridianCoef3 = 15 * e2 / 256 + 45 * e3 / 1024;
        meridianCoef4 = 35.0 / 3072 * e3;



        meridianPolarDistance = semiMajorAxis * meridianCoef1 * Math.PI / 2;


        // Since sqrt(1 − e²) equals 1 − f here, n reduces to f/(2 − f), about 0.0016792 for WGS84.
        double n = ( 1 - Math.sqrt(1 - eccentricitySq))/(1 + Math.sqrt(1 - eccentricitySq));
        double retemp = n * n;
        double n3 = retemp * n;
        double n4 = retemp * retemp;

        // rectifying-latitude series coefficients
        rectifyingCoef1 = 3 * n / 2 - 27 * n3/32;
        rectifyingCoef2 = 21 * retemp/16 - 55 * n4 / 32;
        rectifyingCoef3 = 151 * n3 / 96;
        rectifyingCoef4 = 1097 * n4 / 512;


        // authalic-latitude series coefficients
        authalicCoef1 = eccentricitySq / 3 + 31 * e2 / 180 + 517 * e3 / 5040;
        authalicCoef2 = 23 * e2 / 360 + 251 * e3 / 3780;
        authalicCoef3 = 761 * e3 / 45360;

        // conformal-latitude series coefficients
        conformalCoef1  = -( eccentricitySq / 2 + 5 * e2 / 24 + 3 * e3 / 32 + 281 * e4 / 5760 );
        conformalCoef2  = (  5 * e2 / 48 + 7 * e3 / 80 + 697 * e4 / 11520 );
        conformalCoef3  = -( 13 * e3 / 480 + 461 * e4 / 13440 );
        conformalCoef4  = 1237 * e4 / 161280;

        conformalInverseCoef1 = eccentricitySq/2 + 5 * e2/24 + e3 / 12 +13*e4/360;
        conformalInverseCoef2 = 7 * e2/48 + 29 * e3/240 + 811 * e4 / 11520;
        conformalInverseCoef3 = 7 * e3/120 + 81 * e4 / 1120;
        conformalInverseCoef4 = 4279 * e4 / 161280;

    }

    // Default ellipsoid, the WGS84 ellipsoid used for GPS
    public static final Ellipsoid WGS84 = new Ellipsoid("WGS84", 6378137, 298.257223563);

    // Create a named ellipsoid using a semiMajorAxis and inverse flattening ratio
    public Ellipsoid(String name, double semiMajorAxis, double inverseFlattening)
    {
        _name = name;
        setShape(semiMajorAxis, inverseFlattening);
    }

    // Create ellipsoid using a semiMajorAxis and eccentricity squared; the flag only selects this overload
    public Ellipsoid(double semiMajor, double eccentricitySq, boolean nothing)
    {
        // Converts e^2 to inverse flattening via 1/(1 - sqrt(1 - e^2)); e^2 of 0 maps to the
        // sphere marker 0.
        setShape( semiMajor, eccentricitySq == 0 ? 0 : 1 / (1 - Math.sqrt(1 - eccentricitySq)) );
    }

    // Create ellipsoid using a semiMajorAxis and inverse flattening ratio
    public Ellipsoid(double semiMajorAxis, double inverseFlattening)
    {
        setShape(semiMajorAxis, inverseFlattening);
    }


    // Create object from GeodeticRow. see index parameter for BaseNamedGeodeticObject
    public GeodeticObject createObject(GeodeticRow row, int index) throws InvalidRowDataException
    {
        return new Ellipsoid(row, index);
    }


    public double getRadius() { return semiMajorAxis; }

    public boolean isSphere() { return sphere; }

    public int getPENumber()
    {
        return peNumber;
    }

    public String getPEName()
    {
        return getName();
    }

    public Ellipsoid(GeodeticRow row, int index) throws InvalidRowDataException
    {
        super(row, index);

        try
        {
            // Reads the axis and inverse flattening from columns 3 and 4 past the given index
            // offset.
            semiMajorAxis = Double.parseDouble(row.getColumn(3 + index));
            inverseFlatteningRatio = Double.parseDouble(row.getColumn(4 + index));
        }
        catch (Exception e)
        {
            // Any parse or column-access failure is reported as one InvalidRowDataException for
            // the whole row.
            throw new InvalidRowDataException(row);
        }
        // setShape runs after parsing so that every derived value matches the row's two numbers.
        setShape(semiMajorAxis, inverseFlatteningRatio);

    }


    Ellipsoid() { }

    // Create copy of object
    public Object clone()
    {
        Ellipsoid clone = (Ellipsoid) super.clone();
        // setShape recomputes every derived field on the copy from its two defining values.
        clone.setShape(semiMajorAxis, inverseFlatteningRatio);
        return clone;
    }

}
