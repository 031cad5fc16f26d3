/*
 * Stand-in for the SDE client SDK's query (com.esri.sde.sdk.client.SeQuery). It reads the given
 * columns of a table as one SQL SELECT: the caller's where clause (SeSqlConstruct) and, for each
 * spatial constraint, a test of the shape envelopes against the filter's envelope, whose bounds go
 * in as parameters. Filters by area intersection are then tested exactly on each fetched row
 * (see SeShapeFilter). The order of use: prepareQuery, setSpatialConstraints (optional), execute,
 * fetch until it returns null, close.
 */
package com.esri.sde.sdk.client;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SeQuery extends SeStreamOp {

    private String[] columns;
    private SeSqlConstruct construct;
    private String spatialColumn;
    private boolean prepared;
    private SeFilter[] filters = new SeFilter[0];
    private ResultSet resultSet;
    private SeColumnDefinition[] definitions;

    /** A query for fetchRow. */
    public SeQuery(SeConnection connection) {
        super(connection);
    }

    /** A query of the columns of sql's table. */
    public SeQuery(SeConnection connection, String[] columns, SeSqlConstruct sql) {
        super(connection);
        this.columns = columns;
        this.construct = sql;
    }

    /** Checks the table and column names and looks up the table's shape column. */
    public void prepareQuery() throws SeException {
        if (construct == null || columns == null || columns.length == 0) {
            throw new SeException(SeError.INVALID_ARGUMENT, "query without table or columns");
        }
        SeConnection.checkName(construct.getTable());
        for (int i = 0; i < columns.length; i++) {
            SeConnection.checkName(columns[i]);
        }
        String[] reg = connection.registration(construct.getTable());
        spatialColumn = reg == null ? null : reg[0];
        prepared = true;
    }

    /**
     * Sets the shape filters that rows must all meet. The search order and the mask flag are the
     * database's business: it plans the SELECT itself and computes no masks.
     */
    public void setSpatialConstraints(short searchOrder, boolean calcMasks, SeFilter[] filters) throws SeException {
        if (!prepared) {
            throw new SeException(SeError.INVALID_ARGUMENT, "query not prepared");
        }
        for (int i = 0; i < filters.length; i++) {
            SeFilter f = filters[i];
            // Only envelope and area intersection are accepted in this stub; the SDK's spatial
            // filters take further comparison methods.
            if (!(f instanceof SeShapeFilter) || (f.getMethod() != SeShapeFilter.METHOD_ENVELOPE_INTERSECTION
                    && f.getMethod() != SeShapeFilter.METHOD_AREA_INTERSECTION)) {
                throw new SeException(SeError.NOT_SUPPORTED, "filter method " + f.getMethod());
            }
            if (!f.getTable().equalsIgnoreCase(construct.getTable()) || !f.getSpatialColumn().equalsIgnoreCase(spatialColumn)) {
                throw new SeException(SeError.INVALID_ARGUMENT, "filter on " + f.getTable() + "." + f.getSpatialColumn()
                        + " is not on the shape column of " + construct.getTable());
            }
            if (f.getShape().getExtent().isEmpty()) {
                throw new SeException(SeError.INVALID_ARGUMENT, "filter shape is empty");
            }
        }
        this.filters = filters.clone();
    }

    /** Runs the SELECT. */
    public void execute() throws SeException {
        if (!prepared) {
            throw new SeException(SeError.INVALID_ARGUMENT, "query not prepared");
        }
        StringBuffer sql = new StringBuffer("SELECT ");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "" : ", ").append(columns[i]);
        }
        // a column for the exact test of each area filter, after the caller's columns
        for (int i = 0; i < filters.length; i++) {
            if (filters[i].getMethod() == SeShapeFilter.METHOD_AREA_INTERSECTION) {
                sql.append(", ").append(spatialColumn);
            }
        }
        sql.append(" FROM ").append(construct.getTable());
        String where = construct.getWhere();
        String and = " WHERE ";
        if (where != null && where.trim().length() > 0) {
            sql.append(and).append('(').append(where).append(')');
            and = " AND ";
        }
        String c = spatialColumn;
        for (int i = 0; i < filters.length; i++) {
            sql.append(and).append("box(point(" + c + "[2], " + c + "[3]), point(" + c + "[4], " + c + "[5]))"
                    + " && box(point(?, ?), point(?, ?))");
            and = " AND ";
        }
        try {
            close();
            statement = connection.jdbc().prepareStatement(sql.toString());
            int k = 1;
            for (int i = 0; i < filters.length; i++) {
                SeExtent e = filters[i].getShape().getExtent();
                statement.setDouble(k++, e.getMinX());
                statement.setDouble(k++, e.getMinY());
                statement.setDouble(k++, e.getMaxX());
                statement.setDouble(k++, e.getMaxY());
            }
            open();
        } catch (SQLException e) {
            throw new SeException(e);
        }
    }

    private void open() throws SQLException {
        resultSet = statement.executeQuery();
        definitions = SeColumnDefinition.describe(resultSet.getMetaData(), columns.length, spatialColumn);
    }

    /** The next row that meets the filters, or null after the last one. */
    public SeRow fetch() throws SeException {
        if (resultSet == null) {
            throw new SeException(SeError.INVALID_ARGUMENT, "query not executed");
        }
        try {
            while (resultSet.next()) {
                if (meetsAreaFilters()) {
                    return SeRow.read(resultSet, definitions);
                }
            }
            return null;
        } catch (SQLException e) {
            throw new SeException(e);
        }
    }

    private boolean meetsAreaFilters() throws SQLException, SeException {
        int col = columns.length;
        for (int i = 0; i < filters.length; i++) {
            if (filters[i].getMethod() == SeShapeFilter.METHOD_AREA_INTERSECTION) {
                double[] v = (double[]) SeRow.readValue(resultSet, ++col, SeColumnDefinition.TYPE_SHAPE);
                if (v == null || !SeShape.decode(v).intersects(filters[i].getShape().getExtent())) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Reads the row of the table whose row id column (see SeRegistration) holds the id. */
    public SeRow fetchRow(String table, SeObjectId id, String[] columns) throws SeException {
        this.columns = columns;
        this.construct = new SeSqlConstruct(table, null);
        prepareQuery();
        StringBuffer sql = new StringBuffer("SELECT ");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "" : ", ").append(columns[i]);
        }
        sql.append(" FROM ").append(table).append(" WHERE ").append(connection.rowIdColumn(table)).append(" = ?");
        try {
            close();
            statement = connection.jdbc().prepareStatement(sql.toString());
            statement.setLong(1, id.longValue());
            open();
        } catch (SQLException e) {
            throw new SeException(e);
        }
        SeRow row = fetch();
        if (row == null) {
            throw new SeException(SeError.INVALID_ARGUMENT, "no row " + id + " in " + table);
        }
        return row;
    }

    /** Number of columns of the result. */
    public int getNumColumns() throws SeException {
        checkExecuted();
        return definitions.length;
    }

    public SeColumnDefinition describeColumn(int i) throws SeException {
        checkExecuted();
        return definitions[i];
    }

    private void checkExecuted() throws SeException {
        if (definitions == null) {
            throw new SeException(SeError.INVALID_ARGUMENT, "query not executed");
        }
    }

    public void close() throws SeException {
        resultSet = null;
        super.close();
    }
}
