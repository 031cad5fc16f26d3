package com.esri.mo.cs.geod;

import java.util.Iterator;

import javax.swing.JComponent;

/**
 * A geodetic table.
 */
public interface GeodeticTable extends NamedObject {

	/**
	 * Create a JComponent that represents the underlying object in a graphical user interface form.
	 * @param info user interface information
	 * @return JComponent formed by user interface
	 * @throws InvalidDataException the information does not describe the object
	 * @see GeoDialogInfo
	 */
	JComponent createComponent (GeoDialogInfo info) throws InvalidDataException;

	/**
	 * Whether the table is in binary sorted search format.
	 * @return table is sorted for binary search
	 */
	boolean isIndexed ();

	/**
	 * Get row that represents object of the specified name.
	 * @param name name of object
	 * @return GeodeticRow representing object, or <code>null</code> if no object found
	 */
	GeodeticRow getRow (String name);

	/**
	 * Get row that represents object of the specified index.
	 * @param index object index
	 * @return GeodeticRow representing object, or <code>null</code> if no object found
	 */
	GeodeticRow getRow (int index);

	/**
	 * Build the geodetic object a row describes; InvalidRowDataException means the row cannot form
	 * one.
	 */
	GeodeticObject createObject (GeodeticRow row) throws InvalidRowDataException;

	/**
	 * Look up an object by name; a row that cannot form it raises InvalidRowDataException.
	 */
	NamedObject getObject (String name) throws InvalidRowDataException;

	/**
	 * Parent database; rows of this table reach it through this method.
	 */
	GeodeticDatabase getDatabase ();

	Iterator rowIterator ();

	Iterator iterator ();
}
