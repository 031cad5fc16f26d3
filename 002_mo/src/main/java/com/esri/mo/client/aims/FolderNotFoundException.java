package com.esri.mo.client.aims;

import com.esri.mo.util.Resource;

/**
 * Thrown if a Folder can not be found
 *
 */
public class FolderNotFoundException extends Exception {
	/**
	 * Construct a FolderNotFoundException
	 */	
	public FolderNotFoundException() {
	  // The message text is looked up from the resource bundle by this key.
	  super(Resource.formatMessage0("FolderNotFoundException"));
	}
}
