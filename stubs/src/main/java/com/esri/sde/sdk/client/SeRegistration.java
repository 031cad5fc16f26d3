/*
 * Stand-in for the SDE client SDK's table registration (com.esri.sde.sdk.client.SeRegistration):
 * a table's row of the layer registry (see SeConnection).
 */
package com.esri.sde.sdk.client;

public class SeRegistration {

    private final String rowIdColumn;

    /** Reads the registration of the table; a table the registry does not hold is refused. */
    public SeRegistration(SeConnection connection, String table) throws SeException {
        String[] reg = connection.registration(table);
        if (reg == null) {
            throw new SeException(SeError.INVALID_ARGUMENT, "table not registered: " + table);
        }
        rowIdColumn = reg[1];
    }

    /** The registered row id column, or null when the registry names none. */
    public String getRowIdColumnName() {
        return rowIdColumn;
    }
}
