package com.esri.mo.cs.geod;

/**
 * This class defines the sinusoidal projection.  This can be constructed from an
 * Ellipsoid, from a database row or from string values.
 */
public class Sinusoidal extends GenericProjection {

    /**
     * Empty constructor
     */
    Sinusoidal () {}

    /**
     * This constructor creates the object from an ellipsoid and the projection parameters.
     * @param ellipsoid the ellipsoid of the projection
     * @param centralMedian the central meridian
     * @param falseEasting the false easting
     * @param falseNorthing the false northing
     * @exception ValidationException
     */
    public Sinusoidal(Ellipsoid ellipsoid,
                          double centralMedian,
                          double falseEasting,
                          double falseNorthing) throws ValidationException {
        // Parameters are stored before init() so the horizon is built around the given central
        // meridian.
        super();
        _ellipsoid = ellipsoid;
        this.centralMeridian = centralMedian;
        this.falseEasting = falseEasting;
        this.falseNorthing = falseNorthing;
        init();
    }

	/**
	 * Alternative constructor for creation of a PCS from a PCS database row
	 */
    public Sinusoidal (   ProjectionSchema schema,
                                GeodeticRow row,
                                int parameterCount) throws InvalidRowDataException {
        super(schema,row, parameterCount);
        loadValues();
    }

    public Sinusoidal(  Unit units,
                        Unit linearUnits,
                        String[] geogTable,
                        int type,
                        ProjectionSchema schema) throws InvalidDataException {
		super(units, linearUnits,geogTable,type,schema);
        loadValues();
    }

    /**
     * Load projection parameters from the GeodeticObject
     */
    private void loadValues () {
        // Value indexes 2 to 4 must match assignValues(), or values read back from a row land in
        // the wrong field.
        centralMeridian = getValue(2);
        falseEasting = getValue(3);
        falseNorthing = getValue(4);
        return;
    }

    /**
     * Assign projection parameters to the GeodeticObject
     */
    protected void assignValues () {
        // Base values are written first; this class owns indexes 2 to 4 only.
        super.assignValues();

        setValue(2, centralMeridian);
        setValue(3, falseEasting);
        setValue(4, falseNorthing);
        return;
    }

    /** Creates a GeodeticObject from string values */
    public GeodeticObject createObject (Unit units,
                                        Unit linearUnits,
                                        String[] geogTable,
                                        int type) throws InvalidDataException {
		return new Sinusoidal(units, linearUnits,geogTable,type,getSchema());
    }

    /**
     * Creates a copy of this Projection.
     * @return a copy of this object.
     */
    public Object clone() {
		Sinusoidal gd = (Sinusoidal) super.clone();
		gd.centralMeridian = this.centralMeridian;
		gd.falseEasting = this.falseEasting;
		gd.falseNorthing = this.falseNorthing;
        try {
            // The copy gets its own horizon; a ValidationException from init() is dropped, so
            // clone always returns the copy.
            gd.init();
        } catch (ValidationException e) {}
        return gd;
    }

    /** Creates an object from a database row */
    public GeodeticObject createObject(GeodeticRow row,
                                       int type)
                                                throws InvalidRowDataException {
	return new Sinusoidal (getSchema(), row, type);
    }

/**
     * Initialize the object for use and create the horizon.
     * @exception ValidationException
     */
    public void init() throws ValidationException {
        // The horizon spans all longitudes around the central meridian and latitudes from -pi/2 to
        // pi/2 radians.
        makeHorizon(centralMeridian, -Utilities.PI_OVER_2, Utilities.PI_OVER_2);
        return;
    }

    /**
     * Convert projected coordinates to geographic coordinates
     * @param pointd the projected coordinates as input and geographic coordinates as output
     * @exception CalculationException
     */
    public void toGeographic(Point3D pointd)
        throws CalculationException
    {
        boolean TRACE = ValidationException.traceLevel != 0;
        // Offsets come off before inverting, so x and y here are distances from the projection
        // origin.
        pointd.x -= falseEasting;
        pointd.y -= falseNorthing;
        if (_ellipsoid.isSphere()) {
            // Longitude must be computed first because it still reads pointd.y as a northing
            // distance. For R = 6371000, y = 0 and x = 111195 this gives lat 0 and lon
            // centralMeridian + 0.01745 rad (1 degree).
            pointd.x = centralMeridian
                        +
                        pointd.x / (_ellipsoid.getRadius() * Math.cos(pointd.y / _ellipsoid.getRadius()));
            pointd.y = pointd.y / _ellipsoid.getRadius();
            if (!TRACE) return;
        }

        // On the ellipsoid the northing is a meridian distance, turned into geodetic latitude
        // through the rectifying latitude.
        double rectifyingLatitude = _ellipsoid.meridianDistanceToRectifying(pointd.y);
        pointd.y = _ellipsoid.rectifyingToLatitude(rectifyingLatitude);
        if (Math.abs(pointd.x - Utilities.PI_OVER_2) < 1e-13) {
            pointd.x = centralMeridian;
            if (!TRACE) return;
        }
        // Longitude offset is x divided by the parallel radius a*cos(lat)/sqrt(1 - e^2 sin^2 lat),
        // which is N*cos(lat).
        double acc = _ellipsoid.eccentricity() * Math.sin(pointd.y);
        pointd.x = centralMeridian + pointd.x
                                    * Math.sqrt(1 - (acc * acc))
                                    / (_ellipsoid.semiMajor()
                                    * Math.cos(pointd.y));
        return;
    }

    /**
     * Convert geographic coordinates to projected coordinates.
     * @param pr the geographic coordinates as input and projected coordinates as output
     * @exception CalculationException
     */
    public void fromGeographic(Point3D pr)
        throws CalculationException
    {
        //Longitude difference from the central meridian
        double dif = Utilities.longitude180(pr.x - centralMeridian);

        // Sphere: x = FE + dLon*R*cos(lat), y = FN + R*lat. At lat 0 with dLon = 0.01745 and R =
        // 6371000, x is FE + 111195.
        if (_ellipsoid.isSphere()) {
                pr.x = falseEasting
                            + dif * _ellipsoid.getRadius() * Math.cos(pr.y);
                pr.y = falseNorthing + _ellipsoid.getRadius() * pr.y;
                if (ValidationException.traceLevel == 0) return;
        }

        // Ellipsoid: N(lat)*cos(lat) is the parallel radius, and the northing is the meridian
        // distance from the equator.
        pr.x = falseEasting
                    + (_ellipsoid.radiusOfCurvatureN(pr.y)
                    * dif * Math.cos(pr.y));
        pr.y = falseNorthing + _ellipsoid.meridianDistance(pr.y);
        return;
    }

	private double centralMeridian;
	private double falseEasting;
	private double falseNorthing;
}
