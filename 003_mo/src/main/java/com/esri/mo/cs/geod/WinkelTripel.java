package com.esri.mo.cs.geod;

/**
 * This class is the object implementation of the WinkelTripel projection.  
 */
public class WinkelTripel extends GenericProjection {
	private double falseEasting; // easting at central meridian
	private double falseNorthing;
	private double centralMeridian;
	private double standardParallel;
    private double cosStandardParallel;
    
    /**
     * Builds the horizon for the full latitude range at the central meridian, then caches the
     * cosine of the standard parallel, which scales every easting in both directions.
     */
    public void init() throws ValidationException {
        makeHorizon(centralMeridian, -Math.PI/2, Math.PI/2);
        
        cosStandardParallel = Math.cos(standardParallel);
    }
    
    /**
     * The copy is re-initialised so its cached cosine matches the copied standard parallel; a
     * ValidationException from init is swallowed and the copy is still returned.
     */
    public Object clone() {
        WinkelTripel projection = (WinkelTripel) super.clone();
            
        projection.centralMeridian = this.centralMeridian;
        projection.standardParallel = this.standardParallel;
        projection.falseNorthing = this.falseNorthing;
        projection.falseEasting = this.falseEasting;
        
        try {
			projection.init();
		} catch (ValidationException e) {
		}
		
        return projection;        
    }

   
    /**
     * Transforms the point from geographic coordinates in radians
     * to projected coordinates. 
     * @param point parameter as <code>Point3D</code>
     */

    public void fromGeographic(Point3D point)throws CalculationException {
        try {  
            // Longitude offset from the central meridian, in radians, folded back into about
            // -PI..PI when it falls just outside.
            double theta=point.x-centralMeridian;
            // the wrap threshold lies slightly above PI
            if(theta > 3.141592653589893) {
                theta -= 2*Math.PI;
            }
            if(theta < -3.141592653589893) {
                theta += 2*Math.PI;
            }          
            double sinHalfTheta = Math.sin(0.5*theta);
            // At a pole tan(lat) is undefined, so only the first (equirectangular) half of the x
            // term is kept and y is simply radius times latitude.
            if(Utilities.angleIsZero(Math.abs(point.y)-Math.PI/2)) {
                point.x = 0.5*_ellipsoid.getRadius()*cosStandardParallel*theta;
                point.y = _ellipsoid.getRadius()*point.y;
            } else {
                double tanLat = Math.tan(point.y);
                double d = Math.sqrt(tanLat*tanLat+sinHalfTheta*sinHalfTheta);
                // d is zero only where both tan(lat) and sin(theta/2) vanish, i.e. at the
                // projection centre, where alpha/d would divide by zero; the point maps to the
                // origin there.
                if(Math.abs(d)<1.0e-12) {
                    point.x = 0.0;
                    point.y = 0.0;
                } else {
                    // alpha is the angular distance from the centre; the x and y results are the
                    // average of the equirectangular and Aitoff terms, hence the leading 0.5.
                    double alpha = Math.acos(Math.cos(point.y)*Math.cos(0.5*theta));
                    point.x = 0.5*_ellipsoid.getRadius()*(cosStandardParallel*theta+2*alpha*sinHalfTheta/d);
                    point.y = 0.5*_ellipsoid.getRadius()*(point.y+alpha*tanLat/d);
                }
            }          
            // False offsets are added after all branches, so the centre maps to (falseEasting,
            // falseNorthing).
            point.x += falseEasting;
            point.y += falseNorthing;
        } catch (Exception ex) {
            throw (new CalculationException());
        }
    }

    /** Transforms the point provided in x,y to geographic coordinates
     *  by iterating the forward projection (at most 50 steps).
     *  
     * @param point Point3D parameter
     */
    public void toGeographic(Point3D point)throws CalculationException {
        // Convergence tolerance in projected units on both dx and dy.
        double failsafe=1.0e-12;
        try {
            double x = point.x;
            double y = point.y;
            
            // First guess inverts the equirectangular half alone; false offsets are not removed
            // here, so the iteration absorbs them.
            double lon = x/(cosStandardParallel*_ellipsoid.getRadius());
            double lat = y/_ellipsoid.getRadius();
            int i = 0;
            double dx,dy;
            do {
                point.x = lon;
                point.y = lat;
                // Overwrites point with the forward result of the current guess; the residual is
                // then fed back with the same linear scaling as the first guess.
                fromGeographic(point);
                dx = x - point.x;
                dy = y - point.y;
                
                lon += dx/(cosStandardParallel*_ellipsoid.getRadius()); 
                lat += dy/_ellipsoid.getRadius();
                i++;
            } while( (Math.abs(dx) > failsafe || Math.abs(dy) > failsafe) && i<50);
            point.x = lon;
            point.y = lat;
        } catch (Exception ex) {
            throw (new CalculationException());
        }
    }
    
    /**
     * Creates a <code>GeodeticObject</code> of this class.
     * This method assumes that the table row represents one of the classes
     * of GeodeticObject. 
     * @param row the row to adapt.
     * @param rowid the id of the row used for feature joins.
     * A 0 means that no id will be associated with this row.
     * @return <code>GeodeticObject</code>
     */
    public GeodeticObject createObject(GeodeticRow row, int rowid) throws InvalidRowDataException {
        return new WinkelTripel(getSchema(), row, rowid);
    }  

     /**
     * Creates a <code>GeodeticObject</code> of this class.
     * The values must be expressed in a schema constructed through a GeodeticTable that expects this GeodeticObject class.
     * @param linearUnit the linear unit.
     * @param angularUnit the angular unit.
     * @param additionalValues the initialization values for additional properties determined for a table.
     * @param rowid the id of the row used for feature joins
     * A 0 means that no id will be associated with this row.
     * @return <code>GeodeticObject</code>
     */
	public GeodeticObject createObject(Unit linearUnit, Unit angularUnit, String[] additionalValues, int rowid) throws InvalidDataException {
		return new WinkelTripel(linearUnit, angularUnit, additionalValues, rowid, getSchema());
	}
    
    /**
     * Reads parameters from value slots 2 to 5 in the order central meridian, standard parallel,
     * false easting, false northing; each slot must hold a Double.
     */
    private void loadParameters() {
       this.centralMeridian = ((Double)getValues()[2]).doubleValue();
       this.standardParallel = ((Double)getValues()[3]).doubleValue();
        
	   this.falseEasting = ((Double)getValues()[4]).doubleValue(); 
       this.falseNorthing = ((Double)getValues()[5]).doubleValue();  
    }

 
    /**
     * Constructs the object with the specified parameters
     * @param e
     * @param centralMeridian
     * @param standardParallel
     * @param falseEasting
     * @param falseNorthing
     * @throws ValidationException
     */
    public WinkelTripel(Ellipsoid e, double centralMeridian, double standardParallel , double falseEasting, double falseNorthing) throws ValidationException {  
    	
        this.falseEasting = falseEasting;
        this.falseNorthing = falseNorthing;
    
        this.centralMeridian = centralMeridian; 
        this.standardParallel = standardParallel;
        
        _ellipsoid = e;
        
		// Must run after the fields and ellipsoid are set, since it reads centralMeridian and
		// standardParallel.
		init(); 
    }
    
    /**
     * Initializes the object from the specified parameters
     * @param linearUnit
     * @param angularUnit
     * @param additionalValues
     * @param rowid
     * @param schema
     * @throws InvalidDataException
     */
    public WinkelTripel(Unit linearUnit, Unit angularUnit, String[] additionalValues, int rowid, ProjectionSchema schema) throws InvalidDataException {
    	super(linearUnit, angularUnit, additionalValues, rowid, schema);
        // The table-based constructors load parameters but do not call init, so the cached cosine
        // stays zero until init runs.
        loadParameters();
    }
 
    /**
     * Constructs the object from the specified row
     * @param schema Schema of the object<br>
     * @param row The row
     * @param id The ID
     * @throws InvalidRowDataException
     */
    public WinkelTripel(ProjectionSchema schema, GeodeticRow row, int id) throws InvalidRowDataException {
        super(schema, row, id);
        loadParameters();
    }
    
    /* A default constructor for GenericProjection not meant for public use */
    WinkelTripel() {
        
    }    
}
