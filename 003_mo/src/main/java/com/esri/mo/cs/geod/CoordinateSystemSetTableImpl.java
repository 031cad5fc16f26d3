/*
 * A coordinate-system set table that reads its default projection name from header column 4 and
 * its default reference datum name from column 3. It reports either one as unrestricted when it
 * equals "Any", ignoring case.
 */
package com.esri.mo.cs.geod;

public class CoordinateSystemSetTableImpl extends GeodeticTableImpl implements CoordinateSystemSetTable{
	/**
	 * One shared instance serves as the table object for every set table.
	 */
	private static ReferencedCoordinateSystemImpl defaultObject = new ReferencedCoordinateSystemImpl();
	private String projectionName;
	private String referenceDatumName;

	public String defaultProjection(){
		return this.projectionName;
	}

	public boolean useAnyProjection(){
		if( this.projectionName.equalsIgnoreCase("Any"))
			return true;
		else
			return false;
	}

	public String defaultReferenceDatum(){
		return this.referenceDatumName;
	}

	public boolean useAnyReferenceDatum(){
		if( this.referenceDatumName.equalsIgnoreCase("Any"))
			return true;
		else
			return false;
	}

	public CoordinateSystemSetTableImpl(GeodeticPropertyFile src, GeodeticTableHeader desc){
		super(desc);
		this._file = src;
		this._object = (NamedObject)defaultObject;
		try{
			this.projectionName = new String(desc.getColumn(4));
			this.referenceDatumName = new String(desc.getColumn(3));
		}catch (Exception e){
			for(int i = 0; i < desc.getLength(); i++){
				System.out.println("1: " + desc.getColumn(i));
			}

			// Construction fails with an unchecked exception after printing every header column to
			// standard output, each prefixed "1: ".
			throw new RuntimeException();
		}
	}
}
