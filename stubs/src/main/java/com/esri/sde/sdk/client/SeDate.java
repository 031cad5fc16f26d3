/*
 * Stand-in for the SDE client SDK's date value (com.esri.sde.sdk.client.SeDate): writes a date as
 * a PostgreSQL timestamp literal for a where clause, from the date's fields in the default time
 * zone (the zone SeRow.getDate reads stored timestamps in).
 */
package com.esri.sde.sdk.client;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SeDate {

    private final Date date;

    public SeDate(Date date) {
        this.date = date;
    }

    /** The literal; every connection of the stand-in speaks PostgreSQL's SQL. */
    public String toWhereStr(SeConnection connection) throws SeException {
        // The connection argument is ignored in this stub, which always writes PostgreSQL's
        // literal; the SDK's version writes the form the connection's database takes.
        return "TIMESTAMP '" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date) + "'";
    }
}
