/*
 * Stand-in for the SDE client SDK's row id (com.esri.sde.sdk.client.SeObjectId): the value of a
 * table's row id column.
 */
package com.esri.sde.sdk.client;

public class SeObjectId {

    private final long id;

    public SeObjectId(long id) {
        this.id = id;
    }

    long longValue() {
        return id;
    }

    public String toString() {
        return String.valueOf(id);
    }
}
