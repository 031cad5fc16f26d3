package com.esri.mo.client.sde;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The throw-away PostgreSQL database that the SDE tests load: settings from the system properties
 * sde.test.host, .port, .database, .user, .password or the environment variables SDE_TEST_HOST,
 * _PORT, _DATABASE, _USER, _PASSWORD, with defaults localhost, 5432, sde_test, sde_test, sde_test.
 * Shapes are written in the stand-in's column layout (see com.esri.sde.sdk.client.SeShape).
 */
final class SdeTestDatabase {

	static final String HOST = setting("host", "localhost");
	static final String PORT = setting("port", "5432");
	static final String DATABASE = setting("database", "sde_test");
	static final String USER = setting("user", "sde_test");
	static final String PASSWORD = setting("password", "sde_test");

	private SdeTestDatabase() {
	}

	/**
	 * A system property wins over the environment variable, and the default applies only when both
	 * are absent.
	 */
	private static String setting(String name, String def) {
		String v = System.getProperty("sde.test." + name);
		if (v == null) {
			v = System.getenv("SDE_TEST_" + name.toUpperCase());
		}
		return v == null ? def : v;
	}

	/** The layer source the program opens for these settings. */
	static SDE open() throws java.io.IOException {
		return SDE.getLayerSource(HOST, "port:" + PORT, DATABASE, USER, PASSWORD);
	}

	/** Runs the statements over a JDBC connection of its own. */
	static void run(String[] sql) throws SQLException {
		Connection c = DriverManager.getConnection("jdbc:postgresql://" + HOST + ":" + PORT + "/" + DATABASE, USER,
				PASSWORD);
		try {
			Statement st = c.createStatement();
			// The layer registry is made if absent, so an empty database works. The rows in it
			// come from layer().
			st.execute("CREATE TABLE IF NOT EXISTS sde_layers (table_name text PRIMARY KEY, spatial_column text NOT NULL,"
					+ " shape_types integer NOT NULL, rowid_column text, coordsys text)");
			for (int i = 0; i < sql.length; i++) {
				st.execute(sql[i]);
			}
		} finally {
			c.close();
		}
	}

	/** Statements that make a layer table afresh and register it. */
	static String[] layer(String table, String columns, int shapeTypes, boolean indexed) {
		// Dropping first lets reruns start afresh. The index reads shape[2..5], the minX, minY,
		// maxX, maxY that shape() writes after the type, since PostgreSQL arrays are 1-based.
		// "SELECT 1" keeps five statements either way. The registry row is deleted before it is
		// inserted because table_name is the primary key.
		return new String[] { "DROP TABLE IF EXISTS " + table,
				"CREATE TABLE " + table + " (" + columns + ", shape double precision[])",
				indexed ? "CREATE INDEX ON " + table + " USING gist (box(point(shape[2], shape[3]), point(shape[4], shape[5])))"
						: "SELECT 1",
				"DELETE FROM sde_layers WHERE table_name = '" + table + "'",
				"INSERT INTO sde_layers VALUES ('" + table + "', 'shape', " + shapeTypes + ", 'objectid', NULL)" };
	}

	/** A one-path line through the points x0, y0, x1, y1, ... */
	static String line(double[] xy) {
		return shape(2, xy);
	}

	/** A one-ring polygon through the points, closed by repeating the first. */
	static String polygon(double[] xy) {
		// The ring is not closed here. Callers end the points with the first one again.
		return shape(8, xy);
	}

	static String point(double x, double y) {
		return shape(1, new double[] { x, y });
	}

	private static String shape(int type, double[] xy) {
		// -Double.MAX_VALUE is used because Double.MIN_VALUE is the smallest positive double, not
		// the most negative.
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		StringBuffer pts = new StringBuffer();
		// xy holds x, y pairs. An odd length reads past the end.
		for (int i = 0; i < xy.length; i += 2) {
			minX = Math.min(minX, xy[i]);
			maxX = Math.max(maxX, xy[i]);
			minY = Math.min(minY, xy[i + 1]);
			maxY = Math.max(maxY, xy[i + 1]);
			pts.append(", ").append(xy[i]).append(", ").append(xy[i + 1]);
		}
		// point(3, 3) gives '{1, 3.0, 3.0, 3.0, 3.0, 0, 1, 1, 1, 0, 0, 3.0, 3.0}'. That is the
		// type, the box, three fixed values, the point count, two more fixed values, then the
		// coordinates.
		return "'{" + type + ", " + minX + ", " + minY + ", " + maxX + ", " + maxY + ", 0, 1, 1, " + (xy.length / 2)
				+ ", 0, 0" + pts + "}'";
	}
}
