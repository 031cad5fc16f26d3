/*
 * Converts parallel x and y arrays in place from the source system of the transformation to WGS84
 * geographic coordinates.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.PointApplicator;

   class ToWgs84Applicator implements PointApplicator {
	   private final ReferencedCoordinateTransformation transformation;
	   
	   ToWgs84Applicator(ReferencedCoordinateTransformation transformation) {
		   this.transformation =  transformation;
	   }
	   
       public void apply(double[] x, double[] y) {
            Point3D p = new Point3D();
            for(int i=0;i<x.length;i++) {
                try {
                    p.x = x[i];
                    p.y = y[i];
                    // Each point reuses one Point3D; on a CalculationException the point keeps its
                    // input values and the loop continues.
                    transformation.source.toWGS84Geographic(p);
                    x[i] = p.x;
                    y[i] = p.y;  
                } catch (CalculationException e) {}
            }
        }

    }
