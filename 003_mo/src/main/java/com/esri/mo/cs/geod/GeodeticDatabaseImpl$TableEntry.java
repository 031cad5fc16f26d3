/*
 * Pairs a key string with a GeodeticTable and keeps a reference to the owning
 * GeodeticDatabaseImpl. The key is copied into a new String when the entry is built.
 */
package com.esri.mo.cs.geod;

public class GeodeticDatabaseImpl$TableEntry {

    private final GeodeticDatabaseImpl database;
    private String key;
    private GeodeticTable table;

    public String getKey() {
        return key;
    }

    public GeodeticTable getTable() {
        return table;
    }

    GeodeticDatabaseImpl$TableEntry(GeodeticDatabaseImpl database,
                           final String key,
                           GeodeticTable   table) {
        this.database = database;
        this.key = new String(key);
        this.table = table;
    }

}
