package com.esri.mo.cs.geod;

/**
 * Legacy datum shift geographic offset of X,Y,Z values.
 */
public class GeographicOffset extends BaseDatumTransformation {
	
	
	GeographicOffset() {}

	/**
	 * Create an object from a GeodeticRow, and attribute offset
	 * @param row Source row, format depends on db definition
	 * @param offset Initial creation offset in the row
	 */
	public GeographicOffset(GeodeticRow row, int offset)
	throws InvalidRowDataException {
		
		// Needs at least offset+3 columns, for X, Y and Z.
		if ( row.getLength() <= offset+2){
			throw new InvalidRowDataException(row);
		}
		try{
		 // the X and Y offsets are given in arc seconds
		 offsetX = Double.parseDouble(row.getColumn(0+offset)) * 4.84813681109536e-06;
		 offsetY = Double.parseDouble(row.getColumn(1+offset)) * 4.84813681109536e-06;
		 // Z is used unscaled. X and Y are stored in radians, since 4.84813681109536e-06 is
		 // π/648000; for example, 2 arc seconds become about 9.7e-6.
		 offsetZ = Double.parseDouble(row.getColumn(2+offset)) ;
		}
		catch(Exception e){
			 throw new InvalidRowDataException(row);
		}	
	}

	


	/**
     * Adds the offsets to the point.
	 */
	
	public void forward(Point3D geographic) throws CalculationException {
		geographic.x += offsetX;
		geographic.y += offsetY;
		geographic.z += offsetZ;
	}

	/**
     * Subtracts the offsets from the point.
	 */
	
	public void inverse(Point3D geographic) throws CalculationException {
		// This is the exact inverse of forward: the same offsets are subtracted in the same units.
		geographic.x -= offsetX;
		geographic.y -= offsetY;
		geographic.z -= offsetZ;			
	}

	/**
	 * Returns a clone of this object.
	 */
	public Object clone() {
		GeographicOffset go = (GeographicOffset)super.clone();
		
		go.offsetX = this.offsetX;
		go.offsetY = this.offsetY;	
		go.offsetZ = this.offsetZ;	
		
		return go;
	}		

	/**
	 * Create an object from a GeodeticRow, and attribute offset
	 * @param row Source row, format depends on db definition
	 * @param offset Initial creation offset in the row
	 */
	public GeodeticObject createObject(GeodeticRow row, int offset)
	throws InvalidRowDataException {
		return new GeographicOffset(row,offset);
	}	
	
	public String getPEString() {
		return "";
	}	

	private double offsetX;
	private double offsetY;	 
	private double offsetZ;	 
}
