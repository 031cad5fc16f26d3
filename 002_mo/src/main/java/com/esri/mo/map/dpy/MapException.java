/*
 * Unchecked base for the map exceptions, so throwing methods need not declare it.
 */
package com.esri.mo.map.dpy;

public class MapException extends RuntimeException {
    public MapException() {
    }

    public MapException(String message) {
        super(message);
    }
}
