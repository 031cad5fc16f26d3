/*
 * Stand-in for the SDE client SDK's fetched row (com.esri.sde.sdk.client.SeRow): the values of
 * one result row, read from JDBC when SeQuery fetched it, by their column's type.
 */
package com.esri.sde.sdk.client;

import com.esri.sde.sdk.geom.GeometryFactory;

import java.io.ByteArrayInputStream;
import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class SeRow {

    /** getIndicator: the column is null in this row. */
    static final int NULL_VALUE = 1;
    /** getIndicator: the column holds a value in this row. */
    static final int VALUE = 2;

    private final Object[] values;

    private SeRow(Object[] values) {
        this.values = values;
    }

    /** Reads the current row of rs; defs describe its first columns. */
    static SeRow read(ResultSet rs, SeColumnDefinition[] defs) throws SQLException {
        Object[] v = new Object[defs.length];
        for (int i = 0; i < defs.length; i++) {
            v[i] = readValue(rs, i + 1, defs[i].getType());
        }
        return new SeRow(v);
    }

    static Object readValue(ResultSet rs, int col, int type) throws SQLException {
        Object o;
        switch (type) {
        case SeColumnDefinition.TYPE_SMALLINT:
            o = Short.valueOf(rs.getShort(col));
            break;
        case SeColumnDefinition.TYPE_INTEGER:
            o = Integer.valueOf(rs.getInt(col));
            break;
        case SeColumnDefinition.TYPE_FLOAT:
            o = Float.valueOf(rs.getFloat(col));
            break;
        case SeColumnDefinition.TYPE_DOUBLE:
            o = Double.valueOf(rs.getDouble(col));
            break;
        case SeColumnDefinition.TYPE_DATE:
            Timestamp ts = rs.getTimestamp(col);
            o = ts == null ? null : new Date(ts.getTime());
            break;
        case SeColumnDefinition.TYPE_BLOB:
            o = rs.getBytes(col);
            break;
        case SeColumnDefinition.TYPE_SHAPE:
            Array a = rs.getArray(col);
            o = a == null ? null : toDoubles((Object[]) a.getArray());
            break;
        default:
            o = rs.getString(col);
            break;
        }
        return rs.wasNull() ? null : o;
    }

    private static double[] toDoubles(Object[] a) {
        double[] d = new double[a.length];
        for (int i = 0; i < a.length; i++) {
            d[i] = a[i] == null ? Double.NaN : ((Number) a[i]).doubleValue();
        }
        return d;
    }

    /** Whether column i holds a value (VALUE) or is null (NULL_VALUE). */
    public int getIndicator(int i) {
        return values[i] == null ? NULL_VALUE : VALUE;
    }

    public Short getShort(int i) {
        return values[i] == null ? null : Short.valueOf(((Number) values[i]).shortValue());
    }

    public Integer getInteger(int i) {
        return values[i] == null ? null : Integer.valueOf(((Number) values[i]).intValue());
    }

    public Float getFloat(int i) {
        return values[i] == null ? null : Float.valueOf(((Number) values[i]).floatValue());
    }

    public Double getDouble(int i) {
        return values[i] == null ? null : Double.valueOf(((Number) values[i]).doubleValue());
    }

    public String getString(int i) {
        return values[i] == null ? null : values[i].toString();
    }

    public Date getDate(int i) {
        return (Date) values[i];
    }

    /** The bytes of a BLOB column as a stream. */
    public ByteArrayInputStream getBlob(int i) throws SeException {
        if (!(values[i] instanceof byte[])) {
            throw new SeException(SeError.INVALID_ARGUMENT, "column " + i + " holds no BLOB value");
        }
        return new ByteArrayInputStream((byte[]) values[i]);
    }

    public String getUuid(int i) {
        return getString(i);
    }

    /** Builds the shape of column i with the factory; a malformed shape throws SeInvalidValueException. */
    public Object getGeometry(GeometryFactory factory, int i) throws SeException {
        if (values[i] == null) {
            return null;
        }
        if (!(values[i] instanceof double[])) {
            throw new SeException(SeError.INVALID_ARGUMENT, "column " + i + " holds no shape");
        }
        return SeShape.decode((double[]) values[i]).build(factory);
    }

    /** The stored shape value of column i, or null. */
    double[] getShapeValue(int i) {
        return (double[]) values[i];
    }
}
