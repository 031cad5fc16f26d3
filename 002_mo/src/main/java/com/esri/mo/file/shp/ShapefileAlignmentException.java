package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

/**
 * Thrown to indicate that the shapefile's .shp file is not properly aligned.
 */
public class ShapefileAlignmentException extends IOException {
    
    public ShapefileAlignmentException() {
        // The message text comes from the resource key, not from this class.
        super(Resource.formatMessage0("ShapefileAlignmentException1"));
    }

    public ShapefileAlignmentException(String apiMethodName) {
        // The API method name is inserted into the formatted message.
        super(Resource.formatMessage1("ShapefileAlignmentException2", apiMethodName));
    }
}
