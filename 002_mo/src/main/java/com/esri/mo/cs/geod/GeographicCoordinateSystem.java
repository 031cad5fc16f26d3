package com.esri.mo.cs.geod;

/**
 * Implements a coordinate system based on degrees of longitude and latitude, 
 * and is referenced to a horizontal datum.
 * The coordinates are represented in latitude and longitude, referenced to the prime meridian, 
 * which is in turn referenced to a horizontal datum.
 * The properties x and y are longitude and latitude.
 */
/*
WKT Grammar
<geographic coordinate system> ::= "GEOGCS" "[" <geographic coordinate system name> ","
 <horizontal datum>","  <prime meridian> "," <angular unit> "]"
*/
public class GeographicCoordinateSystem  extends BaseNamedGeodeticObject implements CoordinateSystem {
	/*
	 * Precompute a very common WGS84 geographic cs in degrees
	 */
	public static GeographicCoordinateSystem WGS84  = 
		new GeographicCoordinateSystem( 
			new AngularUnit("Decimal Degrees"," deg.",3,Utilities.DEGREE ),
			Datum.WGS84,
			PrimeMeridian.GREENWICH
		);
	
	/*
	 * Precompute a very common WGS84 geographic cs in radians
	 */
	public static GeographicCoordinateSystem WGS84_IN_RADIANS = 
		new GeographicCoordinateSystem( 
			new AngularUnit("Radians"," rads.",5,1.0),
			Datum.WGS84,
			PrimeMeridian.GREENWICH
		);	
		
	GeographicCoordinateSystem() {
	}
	
    /**
     * Constructs a geographic coordinate system 
     * @param prim prime meridian reference 
     * @param datum horizontal datum
     * @param unit angular unit  
     */		
	 public GeographicCoordinateSystem(Unit unit, Datum datum, PrimeMeridian prim ) {

		// Name and descriptions are copied from the datum, so this CS carries its datum's name.
		_name = new String(datum.getName());
		_description = new String(datum.getDescription());
		_longDescription = new String(datum.getLongDescription());
		
		this.unit = unit;		
		this.datum = datum;	
		this.primeMeridian  = prim;
		/*
		 * cache off the prime meridian for toGeographic,and fromGeographic performance
		 */
		primeMeridianLongitude = primeMeridian.getPrimeMeridian();
		// For a Greenwich meridian hasLongitudeOffset stays false, and all four longitude
		// conversions below leave points unchanged.
		if ( Utilities.angleIsZero(primeMeridianLongitude) ) {
			hasLongitudeOffset = false;		
		}
		else {
			hasLongitudeOffset = true;
		}
	}
	
    /**
     * Constructs a geographic coordinate system
     * @param row the source row.
     * The columns, starting at the offset, are as follows.
     * @param offset The creation offset.
     * <ol>
     * <li>The Primary Key (name)</li>
	 * <li>The Description</li>
	 * <li>The Detailed Description</li>
	 * <li>The WKID(factory code)</li>
	 * <li>The name of the Ellipsoid</li>
	 * <li>The name of the Angular Unit</li>
     * </ol> 
     * A prime meridian other than Greenwich is given by its name after a '@' in the primary key.
     */	
	public GeographicCoordinateSystem(GeodeticRow row, int offset) throws InvalidRowDataException {
		super(row,offset);
		try {
		   // Columns offset+3 to offset+5 hold the code, the ellipsoid name and the angular unit
		   // name. Any parse or lookup failure is rethrown as InvalidRowDataException for this
		   // row.
		   code = Integer.parseInt(row.getColumn(3+offset));   
		   Ellipsoid ellipsoid = (Ellipsoid)GeodeticDatabase.getDatabase().getEllipsoidTable().getObject( row.getColumn(4+offset) );   
		   // The datum takes this CS's full name, any '@' suffix included.
		   datum = new Datum(_name, ellipsoid );
		   unit = (Unit)GeodeticDatabase.getDatabase().getAngularUnitTable().getObject( row.getColumn(5+offset) );			   
		   int atIdx;
		   // Without an '@' the meridian longitude is 0, so no shift is applied.
		   if ( (atIdx = _name.indexOf('@')) == -1){
					primeMeridian = (PrimeMeridian)GeodeticDatabase.getDatabase().getPrimeMeridianTable().getObject( "GREENWICH" );
					primeMeridianLongitude = 0.0;
					hasLongitudeOffset = false;
					return;
			}
		   // The meridian name is everything after the first '@'; for "NAME@M" it is "M".
		   primeMeridian = (PrimeMeridian)GeodeticDatabase.getDatabase().getPrimeMeridianTable().getObject(
		   		_name.substring(atIdx+1) 
		   	); 
		   	primeMeridianLongitude = primeMeridian.getPrimeMeridian();
		   	hasLongitudeOffset = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new InvalidRowDataException(row);
		}
	}

	/**
	 * Create an object from a GeodeticRow, and attribute offset
	 * @param row Source row, format depends on db definition
	 * @param offset Initial creation offset in the row
	 */	
	public GeodeticObject createObject(GeodeticRow row, int offset) throws InvalidRowDataException {
		return new GeographicCoordinateSystem(row,offset);
	}		
	
	
    /**
     * Returns the angular unit of measure used in the geographic CS.
     * @returns angular unit.   
     */	
	public Unit getUnit() { return unit;	}
	/**
     * Returns the horizontal datum used in the geographic CS.
     * @returns datum used in the geographic CS.   
     */
	public Datum getDatum() { return datum; }
	/**
	 * Returns the ellipsoid of the horizontal datum.
	 */
	public Ellipsoid getEllipsoid() { return datum.getEllipsoid(); }	
	
    /**
     * The prime meridian is usually Greenwich, but could be any other prime meridian.
     * @returns prime meridian.  
     */
	public PrimeMeridian getPrimeMeridian() { return primeMeridian; }

	
    /**
     * Converts from geographic coordinates in this cs to Greenwich based coordinates. GDC: x=lon,y=lat.
     */	
	public void toGeographic(Point3D geographic) throws CalculationException {
		// Adds the meridian longitude, then angle180 folds the sum back into range. For example,
		// with a meridian 10° east, a local 5° becomes 15° from Greenwich.
		if ( hasLongitudeOffset ) {
			geographic.x = Utilities.angle180(geographic.x + primeMeridianLongitude);
		}
	}
	
    /**
     * Converts from Greenwich based geographic coordinates to coordinates in this cs.
     * GDC: x=lon,y=lat.
     */		
	public void fromGeographic(Point3D geographic) throws CalculationException {
		if ( hasLongitudeOffset ) {
			geographic.x = Utilities.angle180(geographic.x - primeMeridianLongitude );
		}
	}
	
    /**
     * Converts from geographic coordinates in this cs to WGS84 geographic coordinates. GDC: x=lon,y=lat.
     */	
	public void toWGS84Geographic(Point3D geographic) throws CalculationException {
		// Only the prime meridian shift is applied and the datum is not changed, which matches
		// hasDatumTransformation returning false.
		if ( hasLongitudeOffset ) {
			geographic.x = Utilities.angle180(geographic.x + primeMeridianLongitude);
		}		
	}
	/**
     * Converts from WGS84 geographic to geographic coordinates in this GCS. GDC: x=lon,y=lat.
     */	
	public void fromWGS84Geographic(Point3D geographic) throws CalculationException {
		if ( hasLongitudeOffset ) {
			geographic.x = Utilities.angle180(geographic.x - primeMeridianLongitude );	
		}
	}	
	
    /**
     * Returns an empty string; the datum is part of the string returned by getPECoordSysString.
     */
	public String getPEDatumString() {
		return "";
	}

	/**
     * Returns a representation of this geographic coordinates system
     * in PE (Projection Engine ) format. 
     * A basic outline of the grammar of this string is as follows.
     <pre>
     	"GEOGCS[" <name> ",DATUM[" <datum name> "," <ellipsoid> "]," <prime meridian> "]"
     </pre>	
     */	
	public String getPECoordSysString() {
		return new StringBuffer("GEOGCS[\"").append(getName()).append("\",DATUM[\"")
			.append(datum.getName()).append("\",").append(datum.getEllipsoid().getPEString())
			.append("],").append(primeMeridian.getPEString()).append("]").toString();
	}

	
	public boolean hasDatumTransformation() {
		return false;
	}

	/**
	 * No horizon is given, so this CS requests no region clipping.
	 */
	public Horizon getHorizon() {
		return null;
	}
	


	private Unit unit;
	private Datum datum;
	private PrimeMeridian primeMeridian;
	private double primeMeridianLongitude;
	
	private boolean hasLongitudeOffset;
	/**
	 * The code is set only by the row constructor; otherwise it stays 0.
	 */
	private int code;
	
}
