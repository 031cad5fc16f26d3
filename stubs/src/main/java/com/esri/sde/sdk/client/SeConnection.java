/*
 * Stand-in for the SDE client SDK's server connection (com.esri.sde.sdk.client.SeConnection).
 * It opens a PostgreSQL database through JDBC: the server is the database host, the instance
 * gives the port, and database, user and password are PostgreSQL's. The layers it lists are the
 * tables registered in the database's layer registry, the table sde_layers:
 *
 *   CREATE TABLE sde_layers (
 *     table_name     text PRIMARY KEY, -- the layer's table, plain or schema-qualified
 *     spatial_column text NOT NULL,    -- its shape column, of type double precision[] (see SeShape)
 *     shape_types    integer NOT NULL, -- shapes allowed: 1 points, 2 lines, 4 polygons, summed
 *     rowid_column   text,             -- the registered row id column, or null for SE_ROW_ID
 *     coordsys       text              -- description of the coordinate system, or null
 *   );
 *
 * Table and column names are written into SQL unquoted (so they follow PostgreSQL's case folding,
 * like the callers' where clauses), after a check that they are plain identifiers; values always
 * go in as parameters.
 */
package com.esri.sde.sdk.client;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Pattern;

public class SeConnection {

    /** The port used when the instance names none. */
    static final int DEFAULT_PORT = 5432;

    /** The layer registry table. */
    static final String LAYER_REGISTRY = "sde_layers";

    /** The row id column of a table that the registry gives none for. */
    static final String DEFAULT_ROWID_COLUMN = "SE_ROW_ID";

    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_$]*(\\.[A-Za-z_][A-Za-z0-9_$]*)?");

    private Connection jdbc;
    private final SeRelease release;

    /**
     * Connects to the database on server at the given port.
     * @param database the database name; an empty one means the database named after the user
     */
    public SeConnection(String server, int port, String database, String user, String password) throws SeException {
        String db = (database == null || database.length() == 0) ? user : database;
        Properties props = new Properties();
        props.setProperty("user", user);
        props.setProperty("password", password);
        try {
            jdbc = DriverManager.getConnection("jdbc:postgresql://" + server + ":" + port + "/" + db, props);
            DatabaseMetaData md = jdbc.getMetaData();
            String version = md.getDatabaseProductVersion();
            release = new SeRelease(md.getDatabaseMajorVersion(), md.getDatabaseMinorVersion(), bugFixOf(version),
                    md.getDatabaseProductName() + " " + version);
        } catch (SQLException e) {
            throw new SeException(e);
        }
    }

    /**
     * Connects to the database on server; the instance gives the port as its last
     * colon-separated part ("sde:5433", "5433"), or names none ("sde:postgresql") for port 5432.
     */
    public SeConnection(String server, String instance, String database, String user, String password) throws SeException {
        this(server, portOf(instance), database, user, password);
    }

    private static int portOf(String instance) {
        String s = instance.substring(instance.lastIndexOf(':') + 1).trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return DEFAULT_PORT;
        }
    }

    /** Third number of a version such as "9.6.24 (Debian ...)", 0 when it has two. */
    private static int bugFixOf(String version) {
        String[] parts = version.split("[^0-9.]", 2)[0].split("\\.");
        try {
            return parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sets the policy for threads sharing this connection. The JDBC driver runs the statements of
     * one connection one after the other whatever the policy, so every policy is met as it is.
     */
    public void setConcurrency(int policy) throws SeException {
        // The policy argument is ignored in this stub, which only refuses a closed connection; the
        // SDK's connection applies the concurrency policy it is given.
        checkOpen();
    }

    public SeRelease getRelease() {
        return release;
    }

    public void close() throws SeException {
        if (jdbc == null) {
            return;
        }
        try {
            jdbc.close();
            jdbc = null;
        } catch (SQLException e) {
            throw new SeException(e);
        }
    }

    /**
     * Lists the objects of a kind; the stand-in lists layers (SeLayer.class): the registered
     * layers whose tables exist, ordered by schema and table name.
     */
    public Vector getList(Class type) throws SeException {
        if (type != SeLayer.class) {
            throw new SeException(SeError.NOT_SUPPORTED, "cannot list " + type.getName());
        }
        Vector layers = new Vector();
        try {
            PreparedStatement st = jdbc().prepareStatement(
                    "SELECT n.nspname, c.relname, l.spatial_column, l.shape_types, l.coordsys FROM " + LAYER_REGISTRY
                    + " l JOIN pg_class c ON c.oid = to_regclass(l.table_name)"
                    + " JOIN pg_namespace n ON n.oid = c.relnamespace ORDER BY n.nspname, c.relname");
            try {
                ResultSet rs = st.executeQuery();
                while (rs.next()) {
                    layers.add(new SeLayer(this, rs.getString(1), rs.getString(2), checkName(rs.getString(3)),
                            rs.getInt(4), rs.getString(5)));
                }
            } finally {
                st.close();
            }
        } catch (SQLException e) {
            throw new SeException(e);
        }
        return layers;
    }

    /** The open JDBC connection. */
    Connection jdbc() throws SeException {
        checkOpen();
        return jdbc;
    }

    private void checkOpen() throws SeException {
        if (jdbc == null) {
            throw new SeException(SeError.INVALID_ARGUMENT, "connection closed");
        }
    }

    /** The name, if it is a plain or schema-qualified identifier that may be written into SQL. */
    static String checkName(String name) throws SeException {
        if (name == null || !NAME.matcher(name).matches()) {
            throw new SeException(SeError.INVALID_ARGUMENT, "not a table or column name: " + name);
        }
        return name;
    }

    /**
     * The registry row of a table, as { spatial column, row id column }, or null when the table
     * is not registered.
     */
    String[] registration(String table) throws SeException {
        try {
            PreparedStatement st = jdbc().prepareStatement("SELECT spatial_column, rowid_column FROM " + LAYER_REGISTRY
                    + " WHERE to_regclass(table_name) = to_regclass(?)");
            try {
                st.setString(1, table);
                ResultSet rs = st.executeQuery();
                return rs.next() ? new String[] { rs.getString(1), rs.getString(2) } : null;
            } finally {
                st.close();
            }
        } catch (SQLException e) {
            throw new SeException(e);
        }
    }

    /** The row id column of a table: the registered one, else SE_ROW_ID. */
    String rowIdColumn(String table) throws SeException {
        String[] reg = registration(table);
        String col = (reg == null) ? null : reg[1];
        return checkName((col == null || col.trim().length() == 0) ? DEFAULT_ROWID_COLUMN : col.trim());
    }
}
