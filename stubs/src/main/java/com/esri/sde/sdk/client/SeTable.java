/*
 * Stand-in for the SDE client SDK's table (com.esri.sde.sdk.client.SeTable): a table of the
 * PostgreSQL database.
 */
package com.esri.sde.sdk.client;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SeTable {

    private final SeConnection connection;
    private final String name;

    public SeTable(SeConnection connection, String name) throws SeException {
        this.connection = connection;
        this.name = SeConnection.checkName(name);
    }

    /** The table's columns in their order; a layer's shape column is TYPE_SHAPE. */
    public SeColumnDefinition[] describe() throws SeException {
        String[] reg = connection.registration(name);
        try {
            PreparedStatement st = connection.jdbc().prepareStatement("SELECT * FROM " + name + " WHERE false");
            try {
                java.sql.ResultSetMetaData md = st.executeQuery().getMetaData();
                return SeColumnDefinition.describe(md, md.getColumnCount(), reg == null ? null : reg[0]);
            } finally {
                st.close();
            }
        } catch (SQLException e) {
            throw new SeException(e);
        }
    }
}
