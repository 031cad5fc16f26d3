/*
 * Stand-in for the SDE client SDK's query description (com.esri.sde.sdk.client.SeSqlConstruct):
 * the table to read and a where clause in the database's SQL (empty for all rows).
 */
package com.esri.sde.sdk.client;

public class SeSqlConstruct {

    private final String table;
    private final String where;

    public SeSqlConstruct(String table, String where) {
        this.table = table;
        this.where = where;
    }

    String getTable() {
        return table;
    }

    String getWhere() {
        return where;
    }
}
