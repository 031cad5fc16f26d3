/*
 * Stand-in for the SDE client SDK's shape filter (com.esri.sde.sdk.client.SeShapeFilter). A query
 * given it keeps the rows whose shape in the column meets the filter shape by the method:
 * METHOD_ENVELOPE_INTERSECTION keeps the shapes whose envelope overlaps the filter shape's
 * envelope (tested in SQL), METHOD_AREA_INTERSECTION those that share a point with the filter
 * shape itself (envelopes in SQL, then the exact test on each fetched row). Other methods are
 * refused by SeQuery.setSpatialConstraints.
 */
package com.esri.sde.sdk.client;

public class SeShapeFilter extends SeFilter {

    public static final int METHOD_ENVELOPE_INTERSECTION = 0;
    public static final int METHOD_AREA_INTERSECTION = 7;

    public SeShapeFilter(String table, String spatialColumn, SeShape shape, int method) {
        super(table, spatialColumn, shape, method);
    }
}
