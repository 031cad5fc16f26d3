/*
 * Converts parallel x and y arrays in place from WGS84 geographic coordinates into the target
 * system of the transformation, one point at a time.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.PointApplicator;

   class FromWgs84Applicator implements PointApplicator {
	   private final ReferencedCoordinateTransformation transformation;
	   FromWgs84Applicator(ReferencedCoordinateTransformation transformation) {
		   this.transformation = transformation;
	   }

	   public void apply(double[] x, double[] y) {
            Point3D p = new Point3D();
            for(int i=0;i<x.length;i++) {
                try {
                    p.x = x[i];
                    p.y = y[i];
                    // A failing point is skipped and keeps its input values; y must be at least as
                    // long as x.
                    transformation.target.fromWGS84Geographic(p);
                    x[i] = p.x;
                    y[i] = p.y;  
                } catch (CalculationException e) {}
            }
        }

    }
