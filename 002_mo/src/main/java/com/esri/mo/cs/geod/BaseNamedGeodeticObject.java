package com.esri.mo.cs.geod;

public abstract class BaseNamedGeodeticObject implements NamedObject, GeodeticObject,
		Cloneable {

	protected String _name, _description, _longDescription;

	protected GeodeticTable _table;

	public static boolean sharedFlag;

	public Object clone() {

		BaseNamedGeodeticObject copy = null;

		try {
			copy = (BaseNamedGeodeticObject) super.clone();
		} catch (CloneNotSupportedException cns) {
			cns.printStackTrace();
		}
		// String.toString returns the same object, so the clone shares these strings and the
		// table.
		if (null != this._name)
			copy._name = this._name.toString();
		if (null != this._description)
			copy._description = this._description.toString();
		if (null != this._longDescription)
			copy._longDescription = this._longDescription.toString();
		copy._table = this._table;
		return copy;
	}

	/**
	 * Return the abbreviated name of the object.
	 * 
	 * @return the code name of the object.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Returns the description, not the name, and may be null for objects not built from a row.
	 */
	public String toString() {
		return _description;
	}

	/**
	 * Return the description of the object.
	 * 
	 * @return the description of the object.
	 */
	public String getDescription() {
		return _description;
	}

	/**
	 * Return the detailed description of the object.
	 * 
	 * @return the detailed description of the object.
	 */
	public String getLongDescription() {
		return _longDescription;
	}

	public BaseNamedGeodeticObject(GeodeticRow row, int id)
			throws InvalidRowDataException {
		_table = row.getTable();
		// At least three columns are required, but reads start at id: name at id, description at
		// id + 1, long description at id + 2. An empty name is rejected, while empty descriptions
		// are accepted; only null is rejected.
		if (row.getLength() < 3) {
			throw new InvalidRowDataException(row);
		}
		_name = row.getColumn(id);

		if (_name == null || _name.length() < 1) {
			throw new InvalidRowDataException(row);
		}
		_description = row.getColumn(1 + id);
		if (_description == null) {
			throw new InvalidRowDataException(row);
		}

		_longDescription = row.getColumn(2 + id);
		if (_longDescription == null) {
			throw new InvalidRowDataException(row);
		}
	}

	public BaseNamedGeodeticObject() {
		_table = null;
	}

	public GeodeticTable getTable() {
		return _table;
	}
}
