package com.esri.mo.cs.geod;

import java.util.Iterator;

public class VirtualCoordSysSetTableImpl extends CoordinateSystemSetTableImpl {

	private String addToRanges;

	private Unit linearUnit = null;

	private String linearUnitName;

	public VirtualCoordSysSetTableImpl(GeodeticPropertyFile file, GeodeticTableHeader header) {
		super(file, header);
		// Column 5 is the range string handed to the row iterators; column 6, when present, names
		// the linear unit.
		addToRanges = header.getColumn(5);
		if (header.getLength() > 6) {
			linearUnitName = header.getColumn(6);
		} else
			linearUnitName = null;
	}

	private void loadLinearUnit() {
		// A missing name or a failing lookup is ignored and leaves linearUnit unchanged.
		try {
			// The linear unit used by the coordinate set.
			if (linearUnitName != null)
				linearUnit = (LinearUnit) getDatabase().getLinearUnitTable().getObject(linearUnitName);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Creates the object for the given row and applies the table's linear
	 * unit to referenced coordinate systems.
	 */
	public GeodeticObject createObject(GeodeticRow row) throws InvalidRowDataException {
		// Creates the object.
		GeodeticObject object = _object.createObject(row, 0);
		// Gets the linear unit of the coordinate set.
		loadLinearUnit();
		// If a linear unit exists, sets the linear unit to the object.
		if (linearUnit != null) {
			// Only referenced coordinate systems take the unit; other objects are returned as
			// created.
			if (object instanceof ReferencedCoordinateSystem)
				((ReferencedCoordinateSystem) object).setUnit(linearUnit);
		}
		return object;
	}

	/**
	 * Creates an iterator for objects built from the rows of the underlying
	 * table.
	 */
	public Iterator iterator() {
		// The virtual table name without its leading character.
		String sTable = _name.substring(1);
		// The part of the name before the first '-'.
		sTable = sTable.substring(0, sTable.indexOf('-'));
		// Example: a name "vBase-2" resolves the table "Base". A name without '-' makes substring
		// throw StringIndexOutOfBoundsException.
		GeodeticTable table = this.getDatabase().getTable(sTable);
		// Each object is built from a row whose id has already been shifted by the range string.
		return new VirtualGeodeticRowObjectIterator(this, table.rowIterator(), addToRanges);
	}

	/**
	 * Creates an iterator for the rows of the underlying table.
	 */
	public Iterator rowIterator() {
		// The virtual table name without its leading character.
		String sTable = _name.substring(1);
		// The part of the name before the first '-'.
		sTable = sTable.substring(0, sTable.indexOf('-'));
		// Same name rule as iterator(), but this yields the shifted rows rather than built
		// objects.
		GeodeticTable table = this.getDatabase().getTable(sTable);
		if (table == null) {
			System.out.println("Error in Geodetic database.");
		}
		return new VirtualGeodeticRowIterator(this, table.rowIterator(), addToRanges);
	}
}
