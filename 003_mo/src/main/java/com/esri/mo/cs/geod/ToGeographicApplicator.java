/*
 * Converts parallel x and y arrays in place from the source system of the transformation to
 * geographic coordinates, subtracting the offset when one is set.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.PointApplicator;

	class ToGeographicApplicator implements PointApplicator {
		private final UnReferencedCoordinateTransformation transformation;
		
		ToGeographicApplicator(UnReferencedCoordinateTransformation transformation) {
			this.transformation = transformation;
		}
		
		
	   public void apply(double[] x, double[] y) {
	        Point3D p = new Point3D();
	        for(int i=0;i<x.length;i++) {
	            try {
	                p.x = x[i];
	                p.y = y[i];
	                transformation.sourceSystem.toGeographic(p);
	                // The offset is subtracted after conversion, so it is expressed in geographic
	                // coordinates; a point that fails keeps its input values.
	                if(transformation.offset!=null) {
	                    p.x -= transformation.offset.x;
	                    p.y -= transformation.offset.y;
	                }
	                x[i] = p.x;
	                y[i] = p.y;        
	            } catch (CalculationException e) {}
	        }
	        
	    }
	}
