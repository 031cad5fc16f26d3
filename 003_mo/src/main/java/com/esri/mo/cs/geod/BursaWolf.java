package com.esri.mo.cs.geod;

public class BursaWolf extends BaseDatumTransformation {
  private double xTranslation, yTranslation, zTranslation;
  private double xRotation, yRotation, zRotation;
  private double scaleDifference, scaleFactor;
  
	public void inverse(Point3D position) throws CalculationException {
		// The target coordinates are kept because forward() overwrites position in place.
		double coordX = position.x, coordY = position.y, coordZ = position.z;
	    double nextX, nextY, nextZ;
	    double deltaX, deltaY, deltaZ;
	    
		// Iterate forward() until it reproduces the input coordinates
		int its = 0;
	    
	    // Fixed-point iteration: the next guess is the current guess minus (forward(guess) -
	    // target). For example, with a pure +100 translation and target 1000, the guesses run
	    // 1000, then 900, and the delta reaches 0. forward() is called at most 51 times.
	    do {
			nextX = position.x;
			nextY = position.y;
			nextZ = position.z;
			forward(position);
			deltaX = position.x - coordX;
			deltaY = position.y - coordY;
			deltaZ = position.z - coordZ;
			position.x = nextX - deltaX;
			position.y = nextY - deltaY;
			position.z = nextZ - deltaZ;
	    } while ((its++ < 50) 
	    		 && ((Math.abs(deltaX) > 1e-12) 
	    		 && (Math.abs(deltaY) > 1e-12)));
	}
  
	/**
	 * Apply the seven-parameter Coordinate Frame transformation.
	 *<br> x2 = T(x) + (1 + D) (x - Rz(y) + Ry(z)),
	 *<br> y2 = T(y) + (1 + D) (Rz(x) + y - Rx(z)),
	 *<br> z2 = T(z) + (1 + D) (-Ry(x) + Rx(y) + z).
	 */
	public void forward(Point3D position) throws CalculationException {
		// All three outputs use the original x, y and z, so the inputs are copied before position
		// is written.
		double nextX = position.x, nextY = position.y, nextZ = position.z;
	    double nextLong, nextLat;
	    nextLong = xTranslation + scaleFactor
				* (nextX - nextY * zRotation + nextZ * yRotation);
		nextLat = yTranslation + scaleFactor
				* (nextX * zRotation + nextY - nextZ * xRotation);
		nextZ = zTranslation + scaleFactor
				* (-nextX * yRotation + nextY * xRotation + nextZ);
		position.x = nextLong;
		position.y = nextLat;
		position.z = nextZ;
	}
  
	/**
	 * Returns the PE transition string.
	 */
	public String getPEString() {
		StringBuffer buf = new StringBuffer();
	    buf.append("METHOD[\"Coordinate_Frame\"], PARAMETER[\"X_Axis_Translation\",");
	    buf.append(xTranslation);
	    buf.append("], PARAMETER[\"Y_Axis_Translation\",");
	    buf.append(yTranslation);
	    buf.append("], PARAMETER[\"Z_Axis_Translation\",");
	    buf.append(zTranslation);
	    buf.append("], PARAMETER[\"X_Axis_Rotation\",");
	    // Each rotation is written in arc seconds, with its sign flipped relative to the stored
	    // value used by forward().
	    buf.append(-xRotation / Utilities.SECONDS_TO_RADIANS);
	    buf.append("], PARAMETER[\"Y_Axis_Rotation\",");
	    buf.append(-yRotation / Utilities.SECONDS_TO_RADIANS);
	    buf.append("], PARAMETER[\"Z_Axis_Rotation\",");
	    buf.append(-zRotation / Utilities.SECONDS_TO_RADIANS);
	    buf.append("], PARAMETER[\"Scale_Difference\",");
	    buf.append(scaleDifference);
	    buf.append("]");
	    return buf.toString();
	}

	/**	  
	 * Create a DatumTransformation from a row of parameters.
	 * Parameters are delx, dely, delz, rotx, roty, rotz, and delm.
	 */
	public GeodeticObject createObject(GeodeticRow row, int index) throws InvalidRowDataException {
		return new BursaWolf(row, index);
	}

	/**
	 * Create a clone.
	 */
	public Object clone() {
	    // super.clone() clones both ellipsoids, so both must be set before cloning.
	    BursaWolf bw = (BursaWolf) super.clone();
	    bw.xTranslation = xTranslation;
	    bw.yTranslation = yTranslation;
	    bw.zTranslation = zTranslation;
	    bw.xRotation = xRotation;
	    bw.yRotation = yRotation;
	    bw.zRotation = zRotation;
	    bw.scaleDifference = scaleDifference;
	    bw.scaleFactor = scaleFactor;
	    return bw;
	}  
   
	/**
	 * Create a DatumTransformation from a row of parameters.
	 * Parameters are delx, dely, delz, rotx, roty, rotz (arc seconds), and delm (ppm).
	 */
	public BursaWolf(GeodeticRow row, int index) throws InvalidRowDataException {
		// Seven columns are needed, from index through index + 6.
		if(row.getLength() > index + 6) {
			try { 
		        xTranslation = Double.parseDouble(row.getColumn(index + 0));
		        yTranslation = Double.parseDouble(row.getColumn(index + 1));
		        zTranslation = Double.parseDouble(row.getColumn(index + 2));
		        // Rotations are read in arc seconds and stored in radians (one arc second is
		        // pi/648000 radians).
		        xRotation = Double.parseDouble(row.getColumn(index + 3)) * 4.84813681109536e-06;
		        yRotation = Double.parseDouble(row.getColumn(index + 4)) * 4.84813681109536e-06;
		        zRotation = Double.parseDouble(row.getColumn(index + 5)) * 4.84813681109536e-06;
		        scaleDifference = Double.parseDouble(row.getColumn(index + 6));
			} catch(Exception e){ 
				throw new InvalidRowDataException(row);
			}
			// The scale difference is in parts per million. For example, 2.5 gives a factor of
			// 1.0000025.
			scaleFactor = 1. + scaleDifference * 1E-6;
		} else {
			throw new InvalidRowDataException(row);
		}
	}

	/**
	 * Create an empty transformation.
	 */
	BursaWolf() {
	}
}
