package com.esri.mo.cs.geod;

/**
 * Table header for geodetic database file lookup.
 */
public class GeodeticTableHeader extends GeodeticDatabaseEntry {
	GeodeticDatabase	database;

	/**
	 * The parent geodetic database
	 * @return parent GeodeticDatabase
	 */
	public GeodeticDatabase getDatabase () {
		return database;
	}

	/**
	 * A header holds its database directly, while rows reach theirs through their table.
	 */
	public GeodeticTableHeader (GeodeticDatabase database, long handle, long nextHandle, String line) {
		_handle = handle;
		_nextHandle = nextHandle;
		this.database = database;
		parse(line);
	}
}
