package com.esri.mo.cs.geod;

/**
 * Attribute row for geodetic table.
 */
public class GeodeticRow extends GeodeticDatabaseEntry {
	private GeodeticTable	table;

	/**
	 * The description of the projection or name of the datum, if the row represents a projection or a datum.
	 * @return short description of object
	 */
	public String getDescription () {
		return getColumn(1);
	}

	/**
	 * The name, if the row represents a named object.
	 * @return name for object
	 */
	public String getName () {
		return getColumn(0);
	}

	/**
	 * The parent geodetic database
	 * @return parent GeodeticDatabase
	 */
	public GeodeticDatabase getDatabase () {
		return table.getDatabase();
	}

	public void setTable (GeodeticTable table) {
		this.table = table;
	}

	/**
	 * Parent table for row
	 * @return parent GeodeticTable
	 */
	public GeodeticTable getTable () {
		return table;
	}

	public GeodeticRow (GeodeticTable table, long handle, long nextHandle, String line) {
		_handle = handle;
		_nextHandle = nextHandle;
		this.table = table;
		parse(line);
		// A first column of the form "table:name", with the colon neither first nor last, marks a
		// row that takes its missing columns from the row of that name in the other table.
		int idx = _columns[0].indexOf(':');
		if (idx != -1 && idx != 0 && idx < _columns[0].length() - 1) {
			String tbl = _columns[0].substring(0, idx);
			String name = _columns[0].substring(idx + 1);
			int size = -1;
			// Text from the last '#' of the name on is dropped before lookup, so "X:abc#2" looks
			// up "abc" in table "X".
			if ((idx = name.lastIndexOf('#')) != -1)
				name = name.substring(0, idx);
			GeodeticDatabaseEntry from = GeodeticDatabase.getDatabase().getRow(tbl, name);
			if (from == null) {
				System.out.println(tbl + ", " + name);
				return;
			}
			String[] to = _columns;
			// The rebuilt row always has as many columns as the source row.
			_columns = new String[from.getLength()];
			// Only a three-column row whose middle column parses as an integer takes the second
			// layout; otherwise size stays -1.
			if (to.length == 3)
				try {
					size = Integer.parseInt(to[1]);
				} catch (Exception e) {
					size = -1;
				}
			if (size == -1 || from.getLength() < 5) {
				// Column 1 is this row's text followed by the source's. An empty column 2 and any
				// columns beyond this row's length come from the source.
				for (int i = 0; i < from.getLength(); i++) {
					if (i < to.length)
						if (i == 1)
							_columns[i] = to[i] + from.getColumn(i);
						else if (i == 2 && to[i].length() < 1)
							_columns[i] = from.getColumn(i).toString();
						else
							_columns[i] = to[i].toString();
					else
						_columns[i] = from.getColumn(i).toString();
				}
			} else if (from.getLength() >= 5) {
				// The name is kept, this row's columns 1 and 2 move to 3 and 4, and the source
				// supplies columns 1, 2 and 5 onward.
				_columns[0] = to[0].toString();
				_columns[3] = to[1].toString();
				_columns[4] = to[2].toString();
				_columns[1] = from.getColumn(1).toString();
				_columns[2] = from.getColumn(2).toString();
				for (int i = 5; i < from.getLength(); i++)
					_columns[i] = from.getColumn(i).toString();
			}
		}
	}

	/**
	 * Each entry is copied by toString, so a null entry throws NullPointerException.
	 */
	public GeodeticRow (String[] columns) {
		_columns = new String[columns.length];
		for (int i = 0; i < columns.length; i++)
			_columns[i] = columns[i].toString();
	}
}
