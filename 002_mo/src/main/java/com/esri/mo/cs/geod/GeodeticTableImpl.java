/*
 * Holds a named table of geodetic rows read from a property file and turns matching rows into
 * objects. The header gives the table's name and two descriptions in columns 0 to 2, and column 3
 * names a prototype class. Rows are turned into objects through that prototype's createObject(row,
 * 0). The file constructor copies every row into _rows up front, but name lookups scan the file
 * again through a new row iterator on every call. Those lookups match column 0 without regard to
 * case.
 */
package com.esri.mo.cs.geod;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;

public class GeodeticTableImpl implements GeodeticTable {
	public GeodeticObject createObject(GeodeticRow row) throws InvalidRowDataException {
		// Row data is read from column offset 0; _object stays null if the prototype's class could
		// not be loaded.
		return _object.createObject(row,0);
	}
	

	GeodeticTableImpl() {}
	GeodeticTableImpl(GeodeticTableHeader header) {
		_header = header;
		_name = new String(header.getColumn(0));		
		_description = new String(header.getColumn(1));
		_longDescription = new String(header.getColumn(2));
	}

	GeodeticTableImpl(GeodeticPropertyFile file,GeodeticTableHeader header) {		
		this(header);
		_file = file;
		GeodeticObject prototype = (GeodeticObject)Utilities.getObject(_header.getColumn(3));
		_object = prototype;
		if ( prototype == null ){
			// A missing class is only logged here, so construction still completes and the row
			// list is still built.
			System.out.println("Class not found:"+_header.getColumn(3) );
		}
		
			ArrayList rows = new ArrayList();
			// Rows are read starting from the handle that follows the header.
			for ( Iterator i = new GeodeticRowIterator(this,_file,_header.getNextHandle()); i.hasNext(); ) {
				rows.add((GeodeticRow)i.next());
			}
			_rows = rows;	
	}

	
	
	public GeodeticRow getRow(int idx) {
		// Indices are 1-based: with 3 rows, idx 3 returns the third row and idx 4 returns null.
		if ( _rows==null || _rows.size() < idx ) {
			return null;
		}
		return (GeodeticRow)_rows.get(idx-1);
	}
	
		
	public boolean isIndexed() {		
		// This is true only after the file constructor has built the row list.
		return _rows != null;
	}
	
	
	public NamedObject read(String name) throws InvalidRowDataException{
		for ( Iterator i = rowIterator(); i.hasNext(); ) {
			GeodeticRow row = (GeodeticRow)i.next();
			// The first row whose name matches wins if names are duplicated.
			if ( row.getColumn(0).equalsIgnoreCase(name) ){
				return (NamedObject)createObject(row);
				
			}
		}
		return null;
	}	
	
	public GeodeticRow getRow(String name) {
				
		for ( Iterator i = rowIterator(); i.hasNext(); ) {
			GeodeticRow row = (GeodeticRow)i.next();
			if ( row.getColumn(0).equalsIgnoreCase(name) ) {
				return row;
			}
		}
		return null;		
	}	
	
	public NamedObject getObject(String name) throws InvalidRowDataException{
		return read(name);
	}

	/**
	 * Returns the name of this table.
	 */
	public String getName() {
		return _name;
	}
	
	public String getDescription() {
		return _description;
	}
	
	public String getLongDescription() {
		return _longDescription;
	}	
	
	
	
	/**
	 * Returns an iterator over the set of GeodeticObjects stored in this table
	 * @see #rowIterator	 	 	
	 */
	public Iterator iterator() {
		return new GeodeticRowObjectIterator(this,_file,_header.getNextHandle());
	}
	
	/**
	 * Returns an iterator over the set of GeodeticRows stored in this table
	 * @see #iterator
	 */
	public Iterator rowIterator() {
		return new GeodeticRowIterator(this,_file,_header.getNextHandle());
	}	

	public GeodeticDatabase getDatabase() {
		return _header.getDatabase();
	}	
	
	
	public JComponent createComponent(GeoDialogInfo info) throws InvalidDataException {		
		return new TableObjectField(_name,info);
	}
	
	

	protected GeodeticObject _object;
	protected GeodeticPropertyFile _file;
	protected GeodeticTableHeader _header;
	protected ArrayList _rows = null;
	protected boolean _bIsIndexed;

	protected String _description;
	protected String _longDescription;
	protected String _name;	

}
