/*
 * Exception whose message comes from the "FolderAlreadyExistsException" resource entry.
 */
package com.esri.mo.client.aims;

import com.esri.mo.util.Resource;

public class FolderAlreadyExistsException extends Exception {

    public FolderAlreadyExistsException() {
        super(Resource.formatMessage0("FolderAlreadyExistsException"));
    }
}
