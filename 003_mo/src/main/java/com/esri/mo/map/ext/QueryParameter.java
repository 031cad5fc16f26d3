/*
 * Holds one checked parameter of a stored query: where it sits, its name and its field.
 */
package com.esri.mo.map.ext;

import com.esri.mo.data.feat.Field;

final class QueryParameter {

    private final BaseStoredQuery storedQuery;

    int location;
    String parameterName;
    Field field;

    QueryParameter (BaseStoredQuery q, int location, String parameterName, Field field) {
        storedQuery = q;
        // A negative location, a null or blank name (such as "  "), or a null field throws
        // IllegalArgumentException.
        if (location >= 0 && parameterName != null &&
            parameterName.trim().length() != 0 && field != null) {
            this.location = location;
            this.parameterName = parameterName;
            this.field = field;
        }
        else {
            throw new IllegalArgumentException();
        }
    }
}
