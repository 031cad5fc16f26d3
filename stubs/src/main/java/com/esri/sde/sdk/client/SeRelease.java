/*
 * Stand-in for the SDE client SDK's server release record (com.esri.sde.sdk.client.SeRelease).
 * The stand-in's server is the PostgreSQL database: its release is the database's version as the
 * JDBC driver reports it.
 */
package com.esri.sde.sdk.client;

public class SeRelease {

    private final int major;
    private final int minor;
    private final int bugFix;
    private final String desc;

    SeRelease(int major, int minor, int bugFix, String desc) {
        this.major = major;
        this.minor = minor;
        this.bugFix = bugFix;
        this.desc = desc;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getBugFix() {
        return bugFix;
    }

    public String getDesc() {
        return desc;
    }
}
