/*
 * GeometryException with a looked-up message; parseEnvelope throws it when the token count isn't
 * four.
 */
package com.esri.mo.cs.geom;

import com.esri.mo.util.Resource;

public class InvalidValuesException extends GeometryException {
    public InvalidValuesException() {
        super(Resource.formatMessage0("InvalidValuesException"));
    }
}
