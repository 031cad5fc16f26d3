/*
 * Exception whose message is the "FolderDoesNotExistException" resource text.
 */
package com.esri.mo.client.aims;

import com.esri.mo.util.Resource;

public class FolderDoesNotExistException extends Exception {

    public FolderDoesNotExistException() {
        super(Resource.formatMessage0("FolderDoesNotExistException"));
    }
}
