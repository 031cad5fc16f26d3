/*
 * Converts parallel x and y arrays in place from geographic coordinates into the target system of
 * the transformation.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.PointApplicator;

	class FromGeographicApplicator implements PointApplicator {
		private final UnReferencedCoordinateTransformation transformation;
		
		FromGeographicApplicator(UnReferencedCoordinateTransformation transformation) {
			this.transformation = transformation;
		}
		
		public void apply(double[] x, double[] y) {
	        Point3D p = new Point3D();
	        for(int i=0;i<x.length;i++) {   
	            try {
	                p.x = x[i];
	                p.y = y[i];
	                // The arrays are written only after success, so a point that fails keeps its
	                // input values.
	                transformation.targetSystem.fromGeographic(p);
	                x[i] = p.x;
	                y[i] = p.y;
	            } catch (CalculationException e) {}
	        }
	    }
	}
