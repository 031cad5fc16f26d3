package com.esri.mo.cs.geod;

/**
 * PrimeMeridian represents a reference meridian from which longitude is measured.
 * You can define your own prime meridian using the PrimeMeridian constructor.
 */
public class PrimeMeridian extends BaseNamedGeodeticObject implements PEObject {
	
    private double longitude;
	
    /**
     * The Greenwich Prime Meridian has zero longitude.
     */
    public static final PrimeMeridian GREENWICH = new PrimeMeridian("GREENWICH", 0);

	public String getPEString() {
	    return new StringBuffer()
	        .append("PRIMEM[\"")
	        .append(getName())
	        .append("\",")
	        .append(Utilities.radiansToDecimalDegrees(longitude))  
	        .append("],UNIT[\"Degree\",0.0174532925199433]")
	    .toString();
	}

	public GeodeticObject createObject(GeodeticRow row, int parameterStart) throws InvalidRowDataException {
		return new PrimeMeridian(row);
	}
	
	/**
	 * Returns the longitude of the prime meridian, in radians.
	 */
	public double getPrimeMeridian() {
		return longitude;
	}

	/**
	 * Constructor.
	 * @param createdName The name of the prime meridian being created, for 
	 * looking up.
	 * @param createdLongitude The prime meridian's longitude, in radians.
	 */
	public PrimeMeridian(String createdName, double createdLongitude) {
		longitude = createdLongitude;
		_name = new String(createdName);
	}
	
    /**
     * Constructor.
     * 
     * @param row The row that the object will get its data from.
	 * @throws InvalidRowDataException
     */
	public PrimeMeridian(GeodeticRow row) throws InvalidRowDataException {
	    super(row, 0);
	    // A row needs at least five columns: unit id in column 3 and longitude value in column 4.
	    if (row.getLength() <= 4) {
	        throw new InvalidRowDataException(row);
	    }
	    
	    try {		
	        // The stored longitude is converted from its unit into radians, so getPrimeMeridian()
	        // is always in radians.
	        longitude = ((Unit) row.getDatabase().getAngularUnitTable().getObject(row.getColumn(3))).convertToMKS(row.getColumn(4));
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	        throw new InvalidRowDataException(row);
	    }
	    
	}

	PrimeMeridian() {
	}
		
}
