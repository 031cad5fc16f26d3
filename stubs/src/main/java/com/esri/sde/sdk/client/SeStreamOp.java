/*
 * Stand-in for the SDE client SDK's stream operation base (com.esri.sde.sdk.client.SeStreamOp):
 * holds the JDBC statement of an operation until it is closed.
 */
package com.esri.sde.sdk.client;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class SeStreamOp {

    final SeConnection connection;
    PreparedStatement statement;

    SeStreamOp(SeConnection connection) {
        this.connection = connection;
    }

    /** Ends the operation and frees its statement; closing twice does nothing. */
    public void close() throws SeException {
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException e) {
                throw new SeException(e);
            } finally {
                statement = null;
            }
        }
    }
}
