/*
 * Converts coordinate arrays between two referenced coordinate systems by way of WGS84: one
 * applicator takes source points into WGS84 geographic coordinates, and the other takes WGS84
 * points into the target system. Each rewrites the x and y arrays in place, index by index, so the
 * y array must be at least as long as the x array.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.PointApplicator;

public class ReferencedCoordinateTransformation extends BaseCoordinateTransformation { 
   ReferencedCoordinateSystem source;
   ReferencedCoordinateSystem target;
   public ReferencedCoordinateTransformation(ReferencedCoordinateSystem s, ReferencedCoordinateSystem t){
      source = s;
      target = t;
      setToApplicator(new ToWgs84Applicator());      
      setFromApplicator(new FromWgs84Applicator());
   }
   
   public void dispose()
   {
	   super.dispose();
	   source = null;
	   target = null;
   }
   
   /**
    * Both getters return the stored systems, which are null once dispose has run.
    */
   public com.esri.mo.cs.geod.CoordinateSystem getTarget(){ return target; }
   public com.esri.mo.cs.geod.CoordinateSystem getSource(){ return source; }   
   class ToWgs84Applicator implements PointApplicator {
      public void apply(double[] coords_x, double[] coords_y){
        int i = 0;
        // One Point3D is reused for every index, and only its x and y are loaded each time.
        Point3D p = new Point3D();
        // with the flag set, the first point is handled before the bounds check
        boolean skipCheck = ValidationException.branchFlag != 0;
        while (skipCheck || i<coords_x.length  ){
            skipCheck = false;
		    try {
			    p.x = coords_x[i];
			    p.y = coords_y[i];
			    source.toWGS84Geographic(p);
			    coords_x[i] = p.x;
			    coords_y[i] = p.y;
			 } catch (CalculationException ce){}
			 i++;
		} 
	}
   }
   
   class FromWgs84Applicator implements PointApplicator {
      public void apply(double[] coords_x, double[] coords_y){
        int i = 0;
        Point3D p = new Point3D();
        // with the flag set, the first point is handled before the bounds check
        boolean skipCheck = ValidationException.branchFlag != 0;
        while (skipCheck || !(i>=coords_x.length)){
            skipCheck = false;
			try {
				p.x = coords_x[i];
				p.y = coords_y[i];
				target.fromWGS84Geographic(p);
				coords_x[i] = p.x;
				coords_y[i] = p.y;
			} catch (CalculationException ce) {}
		    i++;
		}	
      }
   }
}
