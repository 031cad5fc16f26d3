/*
 * Builds its message from the resource bundle key LayerNotFoundException.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.util.Resource;

public class LayerNotFoundException extends MapException {
    public LayerNotFoundException() {
        super(Resource.formatMessage0("LayerNotFoundException"));
    }
}
