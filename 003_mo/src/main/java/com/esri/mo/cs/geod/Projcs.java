/*
 * Pairs a geographic system with a projection to form a projected coordinate system. Forward calls
 * may shift longitude by centralMeridianOffset before the projection runs, and inverse calls run
 * the projection first and shift back afterward. The WGS84 and plain variants do the same work,
 * with no datum step. Ellipsoid, unit and horizon come from the projection, and datum and prime
 * meridian come from the geographic system.
 */
package com.esri.mo.cs.geod;

/**
 * Projcs self-describing projected coordinate system class.
 *
 */
public class Projcs implements CoordinateSystem {
    private boolean shiftsLongitude;
    private double centralMeridianOffset;
    private GeographicCoordinateSystem geographicSystem;
    private Projection projection;
    private String projectedName;

    public boolean hasDatumTransformation() {
        return false;
    }
    
    public Horizon getHorizon() {
        return projection.getHorizon();
    }

    public String getPECoordSysString() {
        // Puts the name in quotes inside PROJCS[...] and follows it with the geographic system's
        // string and then the projection's string, with nothing in between.
        return new StringBuffer()
            .append("PROJCS[\"")
            .append(getName())
            .append("\",")
            .append(geographicSystem.getPECoordSysString())
            .append(projection.getPEString())
            .append("]")
        .toString();
    }
    
    public String getPEDatumString() {
        return "";
    }

    public void fromWGS84Geographic(Point3D point) throws CalculationException {
        // The offset is subtracted before projecting, and the result is rewrapped with
        // Utilities.angle180; with offset 0.5 and x 1.0 the projection receives 0.5.
        if (shiftsLongitude){
            point.x = Utilities.angle180(point.x - centralMeridianOffset);
        }

        projection.fromGeographic(point);
    }
    

    public void toWGS84Geographic(Point3D point) throws CalculationException {
      projection.toGeographic(point);
      // Reverses the forward order: unproject first, then add the offset back.
      if (shiftsLongitude){
          point.x = Utilities.angle180(point.x + centralMeridianOffset);
      }
    }

    public void fromGeographic(Point3D point) throws CalculationException {
        if (shiftsLongitude){
            point.x = Utilities.angle180(point.x - centralMeridianOffset);
        }

        projection.fromGeographic(point);
    }
    

    public void toGeographic(Point3D point) throws CalculationException {
      projection.toGeographic(point);
      if (shiftsLongitude){
          point.x = Utilities.angle180(point.x + centralMeridianOffset);
      }
    }
    
    public PrimeMeridian getPrimeMeridian() {
        return geographicSystem.getPrimeMeridian();
    }
    
    public Ellipsoid getEllipsoid() {
        return projection.getEllipsoid();
    }
    
    public Datum getDatum() {
        return geographicSystem.getDatum();
    }

    public Unit getUnit() {
        return projection.getUnit();
    }

    public String getName() {
        return projectedName;
    }

}
