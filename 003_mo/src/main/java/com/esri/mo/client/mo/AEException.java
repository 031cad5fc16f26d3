/*
 * An IOException whose message, when given, is formatted through a resource lookup keyed
 * "AEException".
 */
package com.esri.mo.client.mo;

import com.esri.mo.util.Resource;

import java.io.IOException;

class AEException extends IOException {
    AEException(String err) {
        super(Resource.formatMessage1("AEException", err));
    }
    AEException() {
        super();
    }
}
