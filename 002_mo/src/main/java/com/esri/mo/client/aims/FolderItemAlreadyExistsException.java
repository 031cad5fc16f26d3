/*
 * Exception whose message is looked up from the "FolderItemAlreadyExistsException" resource key.
 */
package com.esri.mo.client.aims;

import com.esri.mo.util.Resource;

public class FolderItemAlreadyExistsException extends Exception {

    public FolderItemAlreadyExistsException() {
        super(Resource.formatMessage0("FolderItemAlreadyExistsException"));
    }
}
