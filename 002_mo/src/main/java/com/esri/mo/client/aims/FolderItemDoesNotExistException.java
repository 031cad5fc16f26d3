package com.esri.mo.client.aims;

import com.esri.mo.util.Resource;

/**
 * Thrown if a FolderItem does not exist but is referenced
 */


public class FolderItemDoesNotExistException extends Exception {
	/**
	 * Construct a FolderItemDoesNotExistException
	 */
	public FolderItemDoesNotExistException() {
	  // The message text is looked up from the resource bundle by this key.
	  super(Resource.formatMessage0("FolderItemDoesNotExistException"));
	}
}
