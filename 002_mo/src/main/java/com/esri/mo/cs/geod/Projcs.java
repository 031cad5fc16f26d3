package com.esri.mo.cs.geod;

/**
*  Projcs is a Coordinate System which stores a Projection and a
* Geographic Coordinate System.
*/


public class Projcs implements CoordinateSystem{

    private String name;
    private Projection projection;
    private GeographicCoordinateSystem geographicCoordinateSystem;

    /**
     * Applied only when useLongitudeOffset is set: added after inverse projection and subtracted
     * before forward projection, so the two directions stay inverses.
     */
    private double longitudeOffset;
    private boolean useLongitudeOffset;

    /**
     *  get the coordinate system's name
     */
    public String getName(){
	return name;
    }
    /**
     * get the linear unit
     */
    public Unit getUnit(){
	return projection.getUnit();
    }
    /**
     *  the Datum  
     */
    public Datum getDatum(){
	return geographicCoordinateSystem.getDatum();
    }
    /**
     *  The Ellipsoid 
     */
    public Ellipsoid getEllipsoid(){
	return projection.getEllipsoid();
    }
    /**
     * The Prime Meridian
     */
    public PrimeMeridian getPrimeMeridian(){
	return geographicCoordinateSystem.getPrimeMeridian();
    }

    /**
     * The Projection toGeographic method.
     * input Point3D values are
     the Projcs's Linear Unit.
     * Output Point3D values are in radians
     */
    public void toGeographic( Point3D point )
       throws CalculationException{
	   projection.toGeographic(point);
	   if(useLongitudeOffset){
	       // The offset is added after the projection, then the result is wrapped with angle180.
	       point.x=Utilities.angle180(point.x + longitudeOffset);
	   }
    }

    /**
     * The Projection fromGeographic method. 
     input Point3D values are in radians.  
     Output Point3D values are the Projcs's Linear Unit.
     */
    public void fromGeographic( Point3D point )
       throws CalculationException{
	   if(useLongitudeOffset){
	       // Mirrors toGeographic: the offset is removed before the projection sees the longitude.
	       point.x=Utilities.angle180(point.x - longitudeOffset);
	   }
	   projection.fromGeographic(point);
    }
    /**
     * Same as toGeographic
     */
    public void toWGS84Geographic( Point3D point )
       throws CalculationException{
	   // No datum shift is applied here, which matches hasDatumTransformation returning false.
	   projection.toGeographic(point);
	   if(useLongitudeOffset){
	       point.x=Utilities.angle180(point.x + longitudeOffset);
	   }
    }
    /**
     * Same as fromGeographic
     */
    public void fromWGS84Geographic( Point3D point )	throws CalculationException{
	if(useLongitudeOffset){
	    point.x=Utilities.angle180(point.x - longitudeOffset);
	}
	projection.fromGeographic(point);
    }
    /**
     * An empty string
     */
    public String getPEDatumString(){
	return "";
    }

    /**
     *  Get the PE string.
     *
     * @see PEObject
     *
     * @return  the PE string for the Projcs in this Coordinate System
     *
     */
    public String getPECoordSysString(){
	// Order matters: the geographic system string comes before the projection string, with no
	// separator added between them.
	return "PROJCS[\"" + getName() + "\"," + geographicCoordinateSystem.getPECoordSysString() + projection.getPEString()+"]";
    }
    /**
     *  The smallest lat/long rectangle that contains the projection in the coordinate system
     */

     public Horizon getHorizon(){
	 return projection.getHorizon();
     }

     /**
      * Whether or not a datum transformation is specified
      */
    public boolean hasDatumTransformation(){
	return false;
    }
    

}
