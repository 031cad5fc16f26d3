/*
 * Stand-in for the SDE client SDK's spatial filter base (com.esri.sde.sdk.client.SeFilter): a
 * shape column of a table, a shape and the method that compares them (see SeShapeFilter).
 */
package com.esri.sde.sdk.client;

public abstract class SeFilter {

    private final String table;
    private final String spatialColumn;
    private final SeShape shape;
    private final int method;

    SeFilter(String table, String spatialColumn, SeShape shape, int method) {
        this.table = table;
        this.spatialColumn = spatialColumn;
        this.shape = shape;
        this.method = method;
    }

    String getTable() {
        return table;
    }

    String getSpatialColumn() {
        return spatialColumn;
    }

    SeShape getShape() {
        return shape;
    }

    int getMethod() {
        return method;
    }
}
