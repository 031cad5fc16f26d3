/*
 * Stand-in for the SDE client SDK's coordinate reference (com.esri.sde.sdk.client.SeCoordinateReference).
 * It carries the description of a coordinate system that the layer registry (column coordsys)
 * gives a layer; a new one describes none. Shapes hold coordinates as stored, so no conversion
 * happens between references.
 */
package com.esri.sde.sdk.client;

public class SeCoordinateReference {

    private String description;

    public SeCoordinateReference() {
    }

    SeCoordinateReference(String description) {
        this.description = description;
    }

    String getDescription() {
        return description;
    }

    public String toString() {
        return String.valueOf(description);
    }
}
