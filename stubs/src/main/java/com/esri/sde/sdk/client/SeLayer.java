/*
 * Stand-in for the SDE client SDK's layer (com.esri.sde.sdk.client.SeLayer): a table of the
 * PostgreSQL database registered in the layer registry (see SeConnection) with its shape column.
 * SeConnection.getList builds it; its extent is the union of the envelopes of the stored shapes
 * when it was listed, and it has a spatial index when a GiST index of its table names the shape
 * column (for instance one on the envelope box that SeQuery filters on, see SeShape).
 */
package com.esri.sde.sdk.client;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SeLayer {

    static final int POINTS = 1;
    static final int LINES = 2;
    static final int POLYGONS = 4;

    private final String schema;
    private final String table;
    private final String spatialColumn;
    private final int shapeTypes;
    private final SeCoordinateReference coordRef;
    private final SeExtent extent;
    private final boolean spatialIndex;

    SeLayer(SeConnection connection, String schema, String table, String spatialColumn, int shapeTypes,
            String coordSys) throws SeException, SQLException {
        this.schema = schema;
        this.table = table;
        this.spatialColumn = spatialColumn;
        this.shapeTypes = shapeTypes;
        this.coordRef = new SeCoordinateReference(coordSys);
        String c = spatialColumn;
        PreparedStatement st = connection.jdbc().prepareStatement("SELECT min(" + c + "[2]), min(" + c + "[3]), max("
                + c + "[4]), max(" + c + "[5]) FROM " + SeConnection.checkName(getQualifiedName()));
        try {
            ResultSet rs = st.executeQuery();
            rs.next();
            extent = new SeExtent(bound(rs, 1), bound(rs, 2), bound(rs, 3), bound(rs, 4));
        } finally {
            st.close();
        }
        st = connection.jdbc().prepareStatement("SELECT count(*) FROM pg_indexes WHERE schemaname = ? AND tablename = ?"
                + " AND indexdef ILIKE '% USING gist %' AND position(lower(?) in lower(indexdef)) > 0");
        try {
            st.setString(1, schema);
            st.setString(2, table);
            st.setString(3, spatialColumn);
            ResultSet rs = st.executeQuery();
            rs.next();
            spatialIndex = rs.getInt(1) > 0;
        } finally {
            st.close();
        }
    }

    private static double bound(ResultSet rs, int i) throws SQLException {
        double d = rs.getDouble(i);
        return rs.wasNull() ? Double.NaN : d;
    }

    /** The table name without its schema. */
    public String getName() {
        return table;
    }

    /** The table name qualified by its schema, as "schema.table". */
    public String getQualifiedName() {
        return schema + "." + table;
    }

    public String getSpatialColumn() {
        return spatialColumn;
    }

    public SeExtent getExtent() {
        return extent;
    }

    public boolean isPoint() {
        return (shapeTypes & POINTS) != 0;
    }

    public boolean isLine() {
        return (shapeTypes & LINES) != 0;
    }

    public boolean isPoly() {
        return (shapeTypes & POLYGONS) != 0;
    }

    public boolean hasSpatialIndex() {
        return spatialIndex;
    }

    public SeCoordinateReference getCoordRef() {
        return coordRef;
    }

    public String toString() {
        return getQualifiedName() + "." + spatialColumn;
    }
}
