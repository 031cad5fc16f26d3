/*
 * A coordinate-system set table that reads its default reference datum from header column index 3
 * and its default projection from index 4. A value of "Any", in any letter case, lifts the
 * restriction for that property.
 */
package com.esri.mo.cs.geod;

public class CoordinateSystemSetTableImpl extends GeodeticTableImpl implements
		CoordinateSystemSetTable {
	private String referenceDatum;
	private String projection;
	/**
	 * A single static prototype shared as _object by every set table.
	 */
	private static ReferencedCoordinateSystemImpl template = new ReferencedCoordinateSystemImpl();

	public CoordinateSystemSetTableImpl(GeodeticPropertyFile file,
			GeodeticTableHeader header) {
		super(header);
		_file = file;
		_object = template;
		try {
			projection = new String(header.getColumn(4));
			referenceDatum = new String(header.getColumn(3));
		} catch (Exception e) {
			String  newCol;
			for (int col = 0; col < header.getLength(); col++) {
				newCol = header.getColumn(col);
				System.out.println("1: " + newCol);
			}
			throw new RuntimeException();
		}

	}

	public boolean useAnyReferenceDatum() {
		if (referenceDatum.equalsIgnoreCase("Any"))
			return true;
		else
			return false;
	}

	public String defaultReferenceDatum() {
		return referenceDatum;
	}

	public boolean useAnyProjection() {
		if (projection.equalsIgnoreCase("Any"))
			return true;
		else
			return false;
	}

	public String defaultProjection() {
		return projection;
	}
}
