/*
 * Stand-in for the SDE client SDK's column description (com.esri.sde.sdk.client.SeColumnDefinition):
 * a column's name, type, size and scale, taken from the JDBC description of a PostgreSQL column.
 */
package com.esri.sde.sdk.client;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

public class SeColumnDefinition {

    /** smallint */
    public static final int TYPE_SMALLINT = 1;
    /** integer and bigint (values read as 32-bit integers) */
    public static final int TYPE_INTEGER = 2;
    /** real */
    public static final int TYPE_FLOAT = 3;
    /** double precision and numeric */
    public static final int TYPE_DOUBLE = 4;
    /** text, varchar, char and any type not listed here, read as text */
    public static final int TYPE_STRING = 5;
    /** bytea */
    public static final int TYPE_BLOB = 6;
    /** date, timestamp */
    public static final int TYPE_DATE = 7;
    /** a layer's shape column (see SeShape) */
    public static final int TYPE_SHAPE = 8;
    /** national character columns (JDBC NCHAR, NVARCHAR) */
    public static final int TYPE_NSTRING = 9;
    /** uuid, read as text */
    public static final int TYPE_UUID = 10;

    private final String name;
    private final int type;
    private final int size;
    private final int scale;

    SeColumnDefinition(String name, int type, int size, int scale) {
        this.name = name;
        this.type = type;
        this.size = size;
        this.scale = scale;
    }

    /** Describes the first n columns of a result; the column named spatialColumn is the shape. */
    static SeColumnDefinition[] describe(ResultSetMetaData md, int n, String spatialColumn) throws SQLException {
        SeColumnDefinition[] defs = new SeColumnDefinition[n];
        for (int i = 0; i < n; i++) {
            String colName = md.getColumnName(i + 1);
            int t;
            switch (md.getColumnType(i + 1)) {
            case Types.SMALLINT:
            case Types.TINYINT:
                t = TYPE_SMALLINT;
                break;
            case Types.INTEGER:
            case Types.BIGINT:
                t = TYPE_INTEGER;
                break;
            case Types.REAL:
                t = TYPE_FLOAT;
                break;
            case Types.DOUBLE:
            case Types.FLOAT:
            case Types.NUMERIC:
            case Types.DECIMAL:
                t = TYPE_DOUBLE;
                break;
            case Types.NCHAR:
            case Types.NVARCHAR:
            case Types.LONGNVARCHAR:
                t = TYPE_NSTRING;
                break;
            case Types.DATE:
            case Types.TIMESTAMP:
            case Types.TIMESTAMP_WITH_TIMEZONE:
                t = TYPE_DATE;
                break;
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
                t = TYPE_BLOB;
                break;
            case Types.ARRAY:
                t = colName.equalsIgnoreCase(spatialColumn) ? TYPE_SHAPE : TYPE_STRING;
                break;
            default:
                t = "uuid".equals(md.getColumnTypeName(i + 1)) ? TYPE_UUID : TYPE_STRING;
                break;
            }
            defs[i] = new SeColumnDefinition(colName, t, md.getPrecision(i + 1), md.getScale(i + 1));
        }
        return defs;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public int getScale() {
        return scale;
    }

    public String toString() {
        return name + ":" + type;
    }
}
