/*
 * Builds a parameter schema from a geodetic row, rejecting a row with fewer than four columns or a
 * null column at index 3; createObject makes one per row.
 */
package com.esri.mo.cs.geod;

public class ParameterSchema extends BaseNamedGeodeticObject{
	ParameterSchema(){
		super();
	}
	public ParameterSchema(GeodeticRow dat) throws InvalidRowDataException{
		super(dat,0);
		if(dat.getLength()<=3)
			throw new InvalidRowDataException(dat);
		if(dat.getColumn(3)==null)
			throw new InvalidRowDataException(dat);
	}
	public GeodeticObject createObject(GeodeticRow dat, int successCode) throws InvalidRowDataException{
		return new ParameterSchema(dat);
	}

}
