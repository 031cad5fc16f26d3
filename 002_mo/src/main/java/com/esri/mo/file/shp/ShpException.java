package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

/**
 * This class deals with errors in shp format.
 */
public class ShpException extends IOException {

    public ShpException() {
        // The message text comes from the resource key.
        super(Resource.formatMessage0("ShpException"));
    }
}
