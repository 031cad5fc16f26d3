package com.esri.mo.ui.bean;

import com.esri.mo.util.Resource;

import java.io.IOException;

/** Thrown when a layer cannot be found. */
public class LayerNotFoundException extends IOException {

    /**
    * Construct a LayerNotFoundException with detail information.
    */  
    public LayerNotFoundException(String message) {
	// The message comes from a resource key with the detail inserted.
	super(Resource.formatMessage1("UiLayerNotFoundException",message));
    }

    /**
    * Construct a LayerNotFoundException without detail information.
    */  
		public LayerNotFoundException() {
		    // Uses a different resource key with no detail argument.
		    super(Resource.formatMessage0("LayerNotFoundException"));
		}

}
