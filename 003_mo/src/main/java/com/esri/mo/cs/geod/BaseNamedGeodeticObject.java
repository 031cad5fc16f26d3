package com.esri.mo.cs.geod;

/**
 * Includes properties available to all geodetic objects, such as
 * name, description, long description.
 */
public abstract class BaseNamedGeodeticObject implements Cloneable, GeodeticObject, NamedObject {
	protected String _name;
	protected String _description;
	protected String _longDescription;	
	protected GeodeticTable _table;
	
    /**
	 * Create the geodetic object.
	 */
	public BaseNamedGeodeticObject() {
		// The name and both descriptions stay null here. Note that toString() then returns null.
		_table=null;
	}

    /**
	 * Create BaseNamedGeodeticObject from row of information in 
     * parse (object text string) format.
     *
     * @param row the row containing the geodetic information
     * @param index column index from which to get the information.
     *
     * @exception InvalidRowDataException is thrown if the row 
     * object isn't valid. 
	 */
	public BaseNamedGeodeticObject(GeodeticRow row, int index)
		throws InvalidRowDataException {
		_table = row.getTable();
		// This checks the total row length. The three fields are read from index, index + 1 and
		// index + 2.
		if (row.getLength() < 3)
			throw new InvalidRowDataException(row);
		
		_name = row.getColumn(index);
		// The name must be non-null and non-empty. The descriptions below may be empty strings but
		// not null.
		if (_name == null || _name.length() < 1)
			throw new InvalidRowDataException(row);
		
		_description = row.getColumn(index+1);
		if (_description == null)
			throw new InvalidRowDataException(row);
		
		_longDescription = row.getColumn(index+2);	
		if (_longDescription == null)
			throw new InvalidRowDataException(row);
	}
	
    /**
	 * See the parent interface <code>NamedObject</code> for a description of this method.
	 */
	public String getName() {
		return _name;
	}   

    /**
	 * See the parent interface <code>NamedObject</code> for a description of this method.
	 */
	public String getDescription() {
		return _description;
	}

    /**
	 * See the parent interface <code>NamedObject</code> for a description of this method.
	 */
	public String getLongDescription() {
		return _longDescription;
	}

    /**
	 * See the parent interface <code>GeodeticObject</code> for a description of this method.
	 */
	public GeodeticTable getTable() {
		return _table;
	}
	
    /**
	 * See the parent interface <code>GeodeticObject</code> for a description of this method.
	 */
    abstract public GeodeticObject createObject(GeodeticRow row, int index)
        throws InvalidRowDataException;

    /**
	 * See the parent interface <code>Object</code> for a description of this method.
	 */
    public Object clone() {
		BaseNamedGeodeticObject retval=null;
		try {
			retval=(BaseNamedGeodeticObject)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Strings are immutable and String.toString() returns the same instance, so the copy
		// shares these values.
		if (_name!=null)
			retval._name=_name.toString();
				
		if (_description!=null)
			retval._description=_description.toString();
		
		if (_longDescription!=null)
			retval._longDescription=_longDescription.toString(); 
		
		// The table reference is shared, not copied.
		retval._table=_table;
		
		return retval;
	}	
	
    /**
     * See the parent interface <code>Object</code> for a description of this method.
     */
	public String toString() {
		// Returns the description, not the name.
		return _description;
	}
}
