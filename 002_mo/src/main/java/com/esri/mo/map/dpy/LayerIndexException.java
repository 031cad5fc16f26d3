/*
 * Builds its message from the resource bundle key LayerIndexException; the second constructor
 * passes the index string in as the single argument.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.util.Resource;

public class LayerIndexException extends MapException {
    public LayerIndexException() {
        super(Resource.formatMessage0("LayerIndexException"));
    }

    public LayerIndexException(String index) {
        super(Resource.formatMessage1("LayerIndexException", index));
    }
}
