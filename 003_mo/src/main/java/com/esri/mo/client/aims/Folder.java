package com.esri.mo.client.aims;

import com.esri.mo.client.io.BaseEsrimap;

/**
 * 
 * A <code>Folder</code> exists in order to hold <code>Note</code> objects on a map service.
 * For information on retrieving the <code>Note</code> objects stored in a folder, see {@link FolderItems}.
 * <p>
 * {@link #getFolderItems()} provides access to a collection of <code>Note</code> objects stored in the folder. 
 * For information on existing types of notes, see {@link #getAvailableTypes()}.
 *
 */
public class Folder {
	public static final int READ_WRITE = 1;
	public static final int READ_ONLY = 0;
	public static final String OTHER_NOTE_NAME = "Other";
	public static final String MAP_NOTE_NAME = "MapNote";
	public static final String EDIT_NOTE_NAME = "EditNote";
	public static final int OTHER_NOTE = 2;
	public static final int MAP_NOTE = 1;
	public static final int EDIT_NOTE = 0;

	private BaseEsrimap esrimap;
	private String esrimapUrl;
	private String description = "";
	private String name = "";
	private String timeStamp = "";
	private int permissions;
	private int type;
	private boolean expires = false;
	private String expirationDate = "";

	/**
	 * Gets the collection of notes held in this folder.
	 * 
	 * @return A collection of items stored in this folder.
	 */
	public FolderItems getFolderItems() {
		// Each call builds a new connection from the stored URL string, not from the held Esrimap.
		// If that URL fails to parse, the connection passed on is null.
		return (FolderItems)new FolderItems(FolderUtil.getNewEsrimap(esrimapUrl), name);
	}

	/**
	 * Sets the expiration date for this folder.
	 * 
	 * @param aDate
	 *            A string representing the expiration date.
	 */
	public void setExpirationDate(String aDate) {
		expirationDate = aDate;
	}

	/**
	 * Gets the expiration date of this folder.
	 * 
	 * @return A string representing the expiration date, or <code>null</code> if none is set.
	 */
	public String getExpirationDate() {
		// Both an empty string and the default value report as no date; a null set through the
		// setter throws a NullPointerException here.
		if (expirationDate.length() > 0) {
			return expirationDate;
		} else {
			return null;
		}
	}

	/**
	 * Sets whether this folder expires.
	 * 
	 * @param boolVal
	 *            <font size="2"><b>0</b></font> if the folder expires, otherwise the folder does
	 *            not expire.
	 */
	public void setExpires(int boolVal) {
		// The sense is inverted: 0 means the folder expires, and any other value means it does
		// not.
		expires = (boolVal == 0) ? true : false;
	}

	/**
	 * Sets whether this folder expires.
	 * 
	 * @param aVal
	 *            <code>true</code> if this folder expires.
	 */
	public void setExpires(boolean aVal) {
		expires = aVal;
	}

	/**
	 * Gets whether this folder expires.
	 * 
	 * @return <code>true</code> if the folder expires.
	 */
	public boolean getExpires() {
		return (expires);
	}

	/**
	 * Indicates whether this folder expires.
	 * 
	 * @return true if this folder expires.
	 */
	public boolean hasExpirationDate() {
		// This reads the same flag as getExpires; it does not check whether a date string has been
		// set.
		return expires;
	}

	/**
	 * Returns the time stamp of this folder.
	 * 
	 * @return The time stamp of this folder.
	 * 
	 */
	public String getTimeStamp() {
		return timeStamp;
	}

	/**
	 * Returns the the permissions of this folder.
	 * 
	 * @return A string describing the permissions for this folder in the form <code>RW</code> for
	 *         read and write or <code>R</code> otherwise.
	 */
	public String getPermissionString() {
		// Any permission value other than READ_WRITE (1), including unknown values, is reported as
		// "R".
		return (String)((permissions == READ_WRITE) ? "RW" : "R");
	}

	/**
	 * Gets the permissions for this folder.
	 * 
	 * @return This will be 1 if the folder is read/write.
	 */
	public int getPermissions() {
		return permissions;
	}

	/**
	 * Sets the permissions for this folder.
	 * 
	 * @param num
	 *            The new permissions for this folder.
	 * 
	 */
	public void setPermissions(int num) {
		permissions = num;
	}

	/**
	 * Returns a description for this folder.
	 * 
	 * @return A description of this folder.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description stored for this folder.
	 * 
	 * @param d
	 *            The String that serves as the description to be added to this folder.
	 */
	public void setDescription(String d) {
		description = d;
	}

	/**
	 * Stores the values for the types of notes available. The existing types of notes are:
	 * <OL>
	 * <LI>Edit notes - index 0</LI>
	 * <LI>Map notes - index 1</LI>
	 * <LI>Other notes - index 2</LI>
	 * </OL>
	 * 
	 * @return The values for the existing types of notes.
	 */
	public static final String[] getAvailableTypes() {
		// A new array is returned on each call, so callers may change it without affecting other
		// callers.
		final String availableTypes[] = {
		/* EDIT_NOTE */
		EDIT_NOTE_NAME,
		/* MAP_NOTE */
		MAP_NOTE_NAME,
		/* OTHER_NOTE */
		OTHER_NOTE_NAME };
		return availableTypes;
	}

	/**
	 * This method returns the string description of the type passed in, given based on the values for the types of
	 * notes available.
	 * 
	 * @param i
	 *            The type of folder to which a string description is desired.
	 * @return A string description of the type of folder passed in index <code>i</code>: <OL>
	 *         <LI>Edit
	 *         notes - index 0</LI>
	 *         <LI>Map notes - index 1</LI>
	 *         <LI>Other notes - index 2</LI>
	 *         </OL>
	 * 
	 */

	public String getTypeName(int i) {
		// Values outside 0 to 2 give "Unknown Type".
		String typeName = "Unknown Type";

		switch (i) {
		case EDIT_NOTE:
			typeName = EDIT_NOTE_NAME;
			break;
		case MAP_NOTE:
			typeName = MAP_NOTE_NAME;
			break;
		case OTHER_NOTE:
			typeName = OTHER_NOTE_NAME;
			break;
		}

		return typeName;
	}

	/*
	 * Gets the string description of the type of objects stored in this folder.
	 * 
	 * @return A string describing the type of this folder. This will be <font size="2"><b>EditNote</b></font> for
	 * folders that contain editing information, <font size="2"><b>MapNote</b></font> for folders containing comments
	 * about the map service itself, <font size="2"><b>Other</b></font> for any folder containing other types of
	 * notes, or <font size="2"><b>Unknown Type</b></font> for any other type value.
	 */
	public String getTypeName() {
		String typeName = "Unknown Type";
		switch (type) {
		case EDIT_NOTE:
			typeName = EDIT_NOTE_NAME;
			break;
		case MAP_NOTE:
			typeName = MAP_NOTE_NAME;
			break;
		case OTHER_NOTE:
			typeName = OTHER_NOTE_NAME;
			break;
		}
		return typeName;
	}

	/**
	 * Gets a int for the type of folder.
	 * 
	 * @return An int with a value of 0 if this folder type contains edit information, a value of 1 if it contains map
	 *         notes, and a value of 2 if this folder type contains other notes.
	 */
	public int getType() {
		return type;
	}

	/**
	 * Sets the type of this folder by setting a value corresponding to the string passed in.
	 * 
	 * @param typestring
	 *            The String for the folder type that will set the int value for this folder. Values other than
	 *            those supplied by the method {@link #getAvailableTypes()} set the type to other notes.
	 * 
	 */
	public void setType(String typestring) {
		// The match ignores case, and any unrecognised string becomes OTHER_NOTE. A null argument
		// throws a NullPointerException.
		if ((typestring).equalsIgnoreCase(EDIT_NOTE_NAME)) {
			type = EDIT_NOTE;
		} else if ((typestring).equalsIgnoreCase(MAP_NOTE_NAME)) {
			type = MAP_NOTE;
		} else {
			type = OTHER_NOTE;
		}
	}

	/**
	 * Sets the type of this folder.
	 * 
	 * @param num
	 *            The type of this folder. The values for the types of folders available are supplied by the method
	 *            {@link #getAvailableTypes()}.
	 * 
	 */
	public void setType(int num) {
		// The value is not range-checked; getTypeName reports values outside 0 to 2 as "Unknown
		// Type".
		type = num;
	}

	/**
	 * Returns the name of this folder.
	 * 
	 * @return The name of this folder.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of this folder.
	 * 
	 * @param n
	 *            The new name of this folder.
	 * 
	 */
	public void setName(String n) {
		name = n;
	}

	/**
	 * Sets the <code>Esrimap</code> used to access the collection of items held in this folder.
	 * 
	 * @param esrimap
	 *            An <code>Esrimap</code> that indicates the map service from which the items
	 *            are required.
	 */
	public void setEsrimap(BaseEsrimap esrimap) {
		this.esrimap = esrimap;
		// The URL string is cached so getFolderItems can open fresh connections later. A null
		// esrimap throws a NullPointerException here.
		this.esrimapUrl = this.esrimap.getURL().toExternalForm();
	}

	/**
	 * Creates an instance for a folder and provides access to the <code>FolderItems</code> object which in
	 * turn allows access to the items stored in this folder.
	 * 
	 * @param esrimap
	 *            An <code>Esrimap</code> representing the map service from which the items
	 *            are required.
	 * @param name
	 *            The name of this folder.
	 * 
	 */
	public Folder(BaseEsrimap esrimap, String name) {
		setEsrimap(esrimap);
		setName(name);
	}

	/**
	 * Creates an instance for a folder and provides access to the <code>FolderItems</code> object, which in
	 * turn allows access to the items stored in this folder.
	 * 
	 * @param esrimap
	 *            An <code>Esrimap</code> object representing the map service from which the items
	 *            are required.
	 */
	public Folder(BaseEsrimap esrimap) {
		// The name is left null here, so the default empty name is overwritten with null.
		this(esrimap, null);
	}

}
