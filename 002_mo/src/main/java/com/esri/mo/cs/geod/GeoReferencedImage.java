/*
 * Reads a control-point file in which each non-empty line gives an image pixel position and a
 * geographic position, and draws the image warped to fit the current map. Each draw converts the
 * geographic points from the source system into the current system and maps them through the view
 * transform to device pixels. It then fits a polynomial from image pixels to those device
 * positions with JAI and renders the warped image. coordinateSystemChanged must supply the target
 * system before the image is loaded, and it flags a reload for the next draw.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.Envelope;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.RandomAccessFile;

import javax.media.jai.InterpolationNearest;
import javax.media.jai.JAI;
import javax.media.jai.WarpPolynomial;

public class GeoReferencedImage {

	private static AffineTransform identityTransform = new AffineTransform();
	private float width;
	private float height;
	private boolean needsUpdate;
	private boolean initialized;
	private String fileName;
	private String imageName;
	private float[] sourceCoords;
	private float[] targetCoords;
	private Point3D[] projectedPoints;
	private Point3D[] geoPoints;
	private ReferencedCoordinateSystem  coordSystem, sourceCoordSystem;
	private RenderedImage image,warpedImage;
	private double minX;
	private double minY;
	private double maxX;
	private double maxY;
	WarpPolynomial	warpPolynomial;

	public GeoReferencedImage(String fileName, String imageName ,ReferencedCoordinateSystem sourceCoordSystem)  {

		initialized = false;
		this.needsUpdate = false;
		this.fileName 	= new String(fileName);
		this.imageName 	= new String(imageName);

		this.sourceCoordSystem = sourceCoordSystem;

	
		
		// Any read or parse error is reported to the caller as an IllegalArgumentException.
		try {
			/**Load data file and build record structure of source points */
			RandomAccessFile fp = new RandomAccessFile(fileName,"r");
			int l = 0;
			String v;
			// count the non-empty lines
			for (;;)  {
				v = fp.readLine();
				if (v == null)  
					break;
				if (!v.equals(""))
					l++;
			}
			/**Now parse output from first pass*/
			geoPoints = new Point3D[l];
			projectedPoints = new Point3D[l];

			for (int i = 0 ; i < geoPoints.length; i++) {
				geoPoints[i] = new Point3D();
				projectedPoints[i] = new Point3D();
			}

			// Two floats per control point hold its pixel x and y in the source image.
			sourceCoords = new float[l * 2];
			targetCoords = new float[l * 2];

			int si = 0;
			// Holds the comma-separated fields of one line; a line with more than ten fields
			// overflows it and ends in the IllegalArgumentException.
			double[] t = new double[10];
			// The second pass rewinds and fills the arrays that the first pass sized.
			fp.seek(0L);
			int tl = -1;
			for (;;)  {
				v = fp.readLine();
				if (v == null)  
					break;
				if (v.equals(""))
					continue;
				tl++;
				int argIndex = 0;
				int start = 0;
				// parse arguments
				for (int c = 0 ; c < v.length() ; c++) {
					switch (v.charAt(c))        {
					case ',' :
						// next arg
						t[argIndex] = Double.parseDouble(v.substring(start,c));
						start = c + 1; 
						argIndex++;
						break;
					}
				}
				t[argIndex] = Double.parseDouble(v.substring(start));

				// src point
				argIndex++;
				sourceCoords[si++] = (float) t[0];
				sourceCoords[si++] = (float) t[1];
				geoPoints[tl].x = t[2];
				geoPoints[tl].y = t[3];
			}
			fp.close();
		} catch (Exception e) 	{
			throw new IllegalArgumentException("Cannot read control point file " + fileName, e);
		}
		
	}

	/**
	 * On the first call the image loads only if a target system is already set; after that it
	 * reloads whenever coordinateSystemChanged has raised needsUpdate.
	 */
	private void ensureReady(Component c) {
		if (initialized == false) {
			initialized = true;
			if ( coordSystem != null)
				loadImage();
		}
		if (needsUpdate) {
			loadImage();
		}

	}
    public Envelope getExtent() {
        return new com.esri.mo.cs.geom.Envelope(-140.0,20.0,60.0,50.0);
    }
    /**
     * Only records the system; the actual reload waits for the next draw.
     */
    public void coordinateSystemChanged(ReferencedCoordinateSystem crs) {
    	coordSystem = crs;
    	needsUpdate = true;
    }    
    
	/**
	 * Keeps the image size because draw uses it to scale the warp fit.
	 */
	private void loadImage() {
	
		warpedImage = null;

		float[] wc = new float[projectedPoints.length * 2];
		float minX = 1.0e12f;
		float minY  = minX;
		float maxX = -1.0e12f;
		float maxY  =maxX;
		int ti = 0;
		try {
			for (int i = 0 ; i < projectedPoints.length ; i++ ) {
				projectedPoints[i].assign(geoPoints[i]);
				sourceCoordSystem.convertTo(coordSystem ,projectedPoints[i]);
				wc[ti++] = (float) projectedPoints[i].x;
				wc[ti++] = (float) projectedPoints[i].y;
			}
		} catch (Exception e) {
			
		}
		
        image = JAI.create("fileload",imageName);
               
        int w = image.getWidth();
        int h = image.getHeight();
        width = w;
        height = h;
      
        needsUpdate = false;

	}
	
	public void draw(Component c,Graphics2D g, AffineTransform tx) {
        
		ensureReady(c);
       
		
		// create warp
		AffineTransform txi = new AffineTransform(tx);
		int ti = 0;

		// The points are recomputed on every draw because both the system and the view transform
		// may have changed.
		float[] wc = new float[projectedPoints.length * 2];
        try {
   			for (int i = 0 ; i < projectedPoints.length ; i++ ) {
				projectedPoints[i].assign(geoPoints[i]);
				sourceCoordSystem.convertTo(coordSystem ,projectedPoints[i]);
				wc[ti++] = (float) projectedPoints[i].x;
				wc[ti++] = (float) projectedPoints[i].y;
			}
        } catch (Exception e) {
        	
        }
        
		// Transforms in place, so wc ends up holding device pixel positions.
		tx.transform(wc,0,wc,0,projectedPoints.length);
		  
		// Fits a degree-4 polynomial, which has 15 coefficients per axis, from image pixels to
		// device pixels. ti is the number of floats written, twice the point count, and the
		// 1/width and 1/height factors scale coordinates toward 0..1 for the fit.
		warpPolynomial = WarpPolynomial.createWarp(sourceCoords,
					   0,					// sourceOffset
					   wc,
					   0,					// destOffset
					   ti,				
					   1.0f / width,		// reduction
					   1.0f / height,		// reduction
					   width,			// width
					   height,			// height
					   4);			// order
 			   
		ParameterBlock pb1 = new ParameterBlock();
		pb1.addSource(image);
		pb1.add(warpPolynomial);

		// Nearest-neighbour sampling copies pixel values without blending.
		pb1.add(new InterpolationNearest());
		
		warpedImage = JAI.create("warp", pb1);
		
		// Drawn with the identity because the warp already places the image in device coordinates.
		g.drawRenderedImage(warpedImage, identityTransform);
		
	}
		
}
