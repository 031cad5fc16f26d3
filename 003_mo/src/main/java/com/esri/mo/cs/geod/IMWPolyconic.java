package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.RelativeCompare;

/**
 * Class representing the IMW polyconic projection with two standard parallels.
 */
public class IMWPolyconic extends GenericProjection
{
    private double lat1;
    private double lat2;
    private double centralMeridian;
    private double maxLongitude;
    private double falseEasting;
    private double falseNorthing;
    private double radiusLat2;
    private double radiusLat1;
    private double baseY;
    private double xSlope;
    private double xIntercept;
    private double ySlope;
    private double yIntercept;
    private boolean lat2OnEquator;
    private boolean lat1OnEquator;
    private double sinLat2;
    private double sinLat1;

    
    /**
     * Converts a geographic coordinate in radians to a projected coordinate.
     * @param pnt The reference to the Point object. Methods of transform will
     * alter the Point objects properties.
     * @exception CalculationException Arithmetic operations did not succeed.
     */
    public void fromGeographic(Point3D pnt) throws CalculationException
    {
        double deltaLon = pnt.x - this.centralMeridian;
        double y2;
        double md = this._ellipsoid.meridianDistance(pnt.y);
        double x = this.xIntercept + (this.xSlope * md);
        double y = this.yIntercept + (this.ySlope * md);
        double xf;
        double yf;
        double R = this._ellipsoid.radiusOfCurvatureN(pnt.y) / Math.tan(pnt.y);
        // Moves y onto the arc of the parallel, whose radius is N/tan(lat); at the equator this
        // radius is infinite, so the shift is skipped there.
        y = (Utilities.angleIsZero(pnt.y)) ? y : y - R + Utilities.signum(pnt.y) * Math.sqrt(R * R - x * x);

        // x0 and y2 are the positions of this meridian on the lat2 parallel; an equatorial
        // parallel is straight, so it uses arc length a*deltaLon.
        double x0 = (this.lat2OnEquator) ? this._ellipsoid.semiMajor() * deltaLon : this.radiusLat2 * Math.sin(deltaLon * this.sinLat2);
        y2 = this.baseY + ((this.lat2OnEquator) ? 0.0 : this.radiusLat2 * (1.0 - Math.cos(deltaLon * this.sinLat2)));

        xf = (this.lat1OnEquator) ? this._ellipsoid.semiMajor() * deltaLon : this.radiusLat1 * Math.sin(deltaLon * this.sinLat1);
        yf = ((this.lat1OnEquator) ? 0.0 : this.radiusLat1 * (1.0 - Math.cos(deltaLon * this.sinLat1)));

        // m is the inverse slope of the meridian line through its crossings of the two standard
        // parallels; it divides by zero if both crossings share a y.
        double m = (x0 - xf) / (y2 - yf);
        double newX = xf + (m * (y + R - yf));

        // On the equator the meridian and parallel intersection formula degenerates; the equator is
        // straight, so x is where the meridian line meets it at y.
        if (Utilities.angleIsZero(pnt.y)) {
            pnt.x = xf + (m * (y - yf));
            pnt.y = y;
        } else {
            // Solves for the intersection of the meridian line with the circular parallel of
            // radius R; input2 must be non-negative for a real root.
            double input2 = (R * R) * (1.0 + (m * m)) - (newX * newX);
            pnt.x = (newX - (Utilities.signum(pnt.y) * m * Math.sqrt(input2))) / (1.0 + m * m);
            y = y + R - Utilities.signum(pnt.y) * Math.sqrt(R * R - pnt.x * pnt.x);
            pnt.y = y;
        }
        pnt.x += this.falseEasting;
        pnt.y += this.falseNorthing;
    }

    /**
     * Converts a projected coordinate to a geographic coordinate in radians.
     * @param pnt The reference to the Poin3D object. Methods of transform will
     * alter the Point3D objects properties.
     * @exception CalculationException Arithmetic operations did not succeed.
     */
    public void toGeographic(Point3D pnt) throws CalculationException
    {
        // False easting and northing are removed up front and from each fromGeographic result, so
        // the loop compares offset-free values.
        pnt.x -= this.falseEasting;
        pnt.y -= this.falseNorthing;
        
        double preX = pnt.x;
        double preY = pnt.y;
        
        //get the initial values
        double lon = pnt.x / (this._ellipsoid.semiMajor() * Math.cos(this.lat2)) + this.centralMeridian;
        double lat = this.lat2;
        pnt.x = lon;
        pnt.y = lat;
        double deltaLon = pnt.x - this.centralMeridian;
        this.fromGeographic(pnt);
        pnt.x -= this.falseEasting;
        pnt.y -= this.falseNorthing;
        double xprev;
        double yprev;
        double x0;
        double y0;
        boolean notConverged;
        int i = 0;
        do {
            xprev = pnt.x;
            yprev = pnt.y;
            x0 = (this.lat1OnEquator) ? this._ellipsoid.semiMajor() * deltaLon : this.radiusLat1 * Math.sin(deltaLon * this.sinLat1);
            y0 = ((this.lat1OnEquator) ? 0.0 : this.radiusLat1 * (1.0 - Math.cos(deltaLon * this.sinLat1)));

            // Check for POS not intersecting LAT1 parallel
            if (RelativeCompare.eq(pnt.y, y0)) {
                lat = this.lat1;
            } else {
                // Scales the latitude by the ratio of the target and current northings measured
                // from the lat1 parallel; this is a secant step.
                lat = (lat - this.lat1) * (preY - y0) / (pnt.y - y0) + this.lat1;
            }

            // Check for POS not intersecting central-meridian.
            if (RelativeCompare.eq(pnt.x, 0.0)) {
                lon = this.centralMeridian;
            } else {
                // Scales the longitude difference by the ratio of the target and current eastings;
                // a zero current easting would divide by zero, so it snaps to the central
                // meridian.
                lon = (lon - this.centralMeridian) * preX / pnt.x + this.centralMeridian;
            }
            
            pnt.x = lon;
            pnt.y = lat;
            deltaLon = pnt.x - this.centralMeridian;
            this.fromGeographic(pnt);
            pnt.x -= this.falseEasting;
            pnt.y -= this.falseNorthing;
            
            // Stops when both projected coordinates change by less than a relative 1e-14, or after
            // 101 passes; no exception is raised if it does not converge.
            notConverged = RelativeCompare.ne(xprev, pnt.x, 1e-14) || RelativeCompare.ne(yprev, pnt.y, 1e-14);
            
            i++;
            
        } while (notConverged && (i <= 100));

        pnt.x = lon;
        pnt.y = lat;
    }

    /**
     * Initializes the IMWPolyconic object by calculating the internal properties based on the earth model.
     *
     * @exception ValidationException
     */
    @Override
    public void init() throws ValidationException {
        if (this._ellipsoid == null) {
            return;
        }
        // The horizon spans every longitude and latitude; the central meridian is passed as the
        // sole longitude bound.
        this.makeHorizon( this.centralMeridian, -Math.PI / 2.0, Math.PI / 2.0);
        double lon1cm = this.maxLongitude - this.centralMeridian;
        double x0;
        double y0;
        double xf;
        double yf;
        // x0cm and xfcm are the polar angles of the parallel arcs at maxLongitude; note that x0cm
        // uses lat1 while the lat2 branch uses xfcm.
        double x0cm = lon1cm * Math.sin(this.lat1);
        double xfcm = lon1cm * Math.sin(this.lat2);
        
        double md0;
        double mdf;
        if (Utilities.angleIsZero(this.lat2)) {
            this.lat2OnEquator = true;
            x0 = this._ellipsoid.semiMajor() * lon1cm;
            y0 = 0.0;
        } else {
            this.lat2OnEquator = false;
            this.radiusLat2 = this._ellipsoid.radiusOfCurvatureN(this.lat2) / Math.tan(this.lat2);
            x0 = this.radiusLat2 * Math.sin(xfcm);
            y0 = this.radiusLat2 * (1.0 - Math.cos(xfcm));
        }

        if (Utilities.angleIsZero(this.lat1)) {
            this.lat1OnEquator = true;
            xf = this._ellipsoid.semiMajor() * lon1cm;
            yf = 0.0;
        } else {
            this.lat1OnEquator = false;
            this.radiusLat1 = this._ellipsoid.radiusOfCurvatureN(this.lat1) / Math.tan(this.lat1);
            xf = this.radiusLat1 * Math.sin(x0cm);
            yf = this.radiusLat1 * (1.0 - Math.cos(x0cm));
        }

        md0 = this._ellipsoid.meridianDistance(this.lat1);
        mdf = this._ellipsoid.meridianDistance(this.lat2);

        double xD = x0 - xf;
        double mdD = mdf - md0;
        // Places the lat1 crossing at maxLongitude so that its straight distance to the lat2
        // crossing equals their meridian-distance difference; that difference must be at least
        // |xD|, or the result is NaN.
        double yf1 = Math.sqrt(mdD * mdD - xD * xD) + yf;
        this.baseY = yf1 - y0;
        // Meridians are straight lines interpolated linearly in meridian distance; lat1 equal to
        // lat2 gives a zero denominator.
        this.xSlope = (x0 - xf) / (mdf - md0);
        this.xIntercept = (mdf * xf - md0 * x0) / (mdf - md0);
        this.ySlope = (yf1 - yf) / (mdf - md0);
        this.yIntercept = (mdf * yf - md0 * yf1) / (mdf - md0);

        this.sinLat2 = Math.sin(this.lat2);
        this.sinLat1 = Math.sin(this.lat1);
    }

    /**
     * Creates a geodetic object out of the algorithm passed in and
     * the attributes stored in the GeodeticRow.
     * The ID property maps the GeodeticRow to this newly created
     * object.
     * @param row A reference to a GeoDeticRow object.
     * @param id The ID to assign to the object.
     * @return The reference to the newly created IMWPolyconic object.
     * @exception InvalidRowDataException
     */
    @Override
    public GeodeticObject createObject(GeodeticRow row, int id) throws InvalidRowDataException
    {
        return new IMWPolyconic(this.getSchema(), row, id);
    }

    /**
     * Creates a shallow copy of the current object.
     * Returns a reference to the new object cast as an object reference.
     * @return A reference to the IMWPolyconic object.
     */
    public Object clone()
    {
        IMWPolyconic clone = null;
        clone = (IMWPolyconic) (super.clone());
        clone.centralMeridian = this.centralMeridian;
        clone.maxLongitude = this.maxLongitude;
        clone.lat1 = this.lat1;
        clone.lat2 = this.lat2;
        clone.falseEasting = this.falseEasting;
        clone.falseNorthing = this.falseNorthing;
        try {
            // Derived values are rebuilt rather than copied, and a ValidationException is ignored.
            clone.init();
        } catch (ValidationException ve) {
        }
        return clone;
    }

    /**
     * Creates a geodetic object out of an algorithm code and the
     * parameters passed in.
     * The ID property maps the GeodeticRow to this newly created
     * object.
     * @param ellLinUnit the linear unit for the ellipsoid parameters.
     * @param ellAngUnit the angular unit for the ellipsoid parameters.
     * @param params An array of String values.
     * @param id The ID to assign to the object.
     * @return The newly created IMWPolyconic object.
     * @exception InvalidDataException
     */
    @Override
    public GeodeticObject createObject(Unit ellLinUnit, Unit ellAngUnit, String[] params, int id) throws InvalidDataException
    {
        return new IMWPolyconic(ellLinUnit, ellAngUnit, params, id, this.getSchema());
    }

    /**
     * Assigns the contents of the instance variables
     * to the Parameter object array. This method
     * is called by a higher-level method before the
     * GeodeticRow is updated.
     */
    @Override
    protected void assignValues()
    {
        super.assignValues();
        // Slots 2 to 7 must match the order read in loadParameters.
        this.setValue(2, this.centralMeridian);
        this.setValue(3, this.maxLongitude);
        this.setValue(4, this.lat1);
        this.setValue(5, this.lat2);
        this.setValue(6, this.falseEasting);
        this.setValue(7, this.falseNorthing);
    }

    /**
     * Loads the instance variables from the
     * vector of parameters.
     */
    private void loadParameters()
    {
        this.centralMeridian = this.getValue(2);
        this.maxLongitude = this.getValue(3);
        this.lat1 = this.getValue(4);
        this.lat2 = this.getValue(5);
        this.falseEasting = this.getValue(6);
        this.falseNorthing = this.getValue(7);
    }

    /**
     * Initializes the IMWPolyconic object from the passed in parameter
     * Strings.
     * @param ellLinUnit the linear unit for the ellipsoid parameters.
     * @param ellAngUnit the angular unit for the ellipsoid parameters.
     * @param params A string array of parameters to load into the object.
     * @param id The ID of the new object.
     * @param schema The projection schema.
     * @exception InvalidDataException
     */
    public IMWPolyconic(Unit ellLinUnit,
            Unit ellAngUnit,
            java.lang.String[] params,
            int id,
            ProjectionSchema schema)
            throws InvalidDataException {
        super(ellLinUnit, ellAngUnit, params, id, schema);
        this.loadParameters();
    }
    
    /**
     * Initializes the instance variables from a GeodeticRow object.
     * @param schema The projection schema.
     * @param row A reference to a GeodeticRow object.
     * @param id The ID of the new object.
     * @exception InvalidRowDataException
     */
    public IMWPolyconic(ProjectionSchema schema,
            GeodeticRow row,
            int id)
            throws InvalidRowDataException {
        super(schema, row, id);
        this.loadParameters();
    }

    /**
     * Initializes the IMWPolyconic object from the passed in parameters.
     *
     * @param ellipsoid A reference to a valid Ellipsoid object.
     * @param lon The central meridian longitude in radians
     * @param maxlon The maximum longitude of the area.
     * @param lat1 The first standard parallel
     * @param lat2 The second standard parallel
     * @param fe The false easting offset.
     * @param fn The false northing offset.
     * @exception ValidationException
     */
    public IMWPolyconic(
            Ellipsoid ellipsoid,
            double lon,
            double maxlon,
            double lat1,
            double lat2,
            double fe,
            double fn)
            throws ValidationException {
        this._ellipsoid = ellipsoid;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.centralMeridian = lon;
        this.maxLongitude = maxlon;
        this.falseEasting = fe;
        this.falseNorthing = fn;
        // init must follow the parameter assignments because every derived value depends on them.
        this.init();
    }
    /**
     * Default constructor.
     */
    IMWPolyconic() {
        super();
    }
}
