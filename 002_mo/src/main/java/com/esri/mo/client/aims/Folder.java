/*
 * Holds the metadata of a server-side folder: name, description, type, permissions, time stamp and
 * expiry. It converts the three type codes to and from their names. The esrimap passed in is
 * reduced to its URL string when it is set. getFolderItems later uses that string to open a fresh
 * FolderItems view under the folder's current name.
 */
package com.esri.mo.client.aims;

import com.esri.mo.client.io.BaseEsrimap;

public class Folder {

    private String name = "";
    private String description = "";
    private int type;
    private int permissions;
    private String timeStamp = "";
    private boolean expires = false;
    private String expirationDate = "";
    /**
     * String form of the esrimap's URL, captured in setEsrimap; getFolderItems rebuilds its
     * connection from this value rather than from the esrimap field.
     */
    private String url;
    private BaseEsrimap esrimap;

    public static final int EDIT_NOTE = 0;
    public static final int MAP_NOTE = 1;
    public static final int OTHER_NOTE = 2;
    public static final String EDIT_NOTE_NAME = "EditNote";
    public static final String MAP_NOTE_NAME = "MapNote";
    public static final String OTHER_NOTE_NAME = "Other";
    public static final int READ_ONLY = 0;
    public static final int READ_WRITE = 1;
    

    /**
     * Leaves the name null, replacing the "" default, so getName returns null until setName is
     * called.
     */
    public Folder(BaseEsrimap esrimap) {
        this(esrimap, null);
    }

    public Folder(BaseEsrimap esrimap, String name) {
        // setEsrimap dereferences its argument, so a null esrimap throws NullPointerException
        // here.
        setEsrimap(esrimap);
        setName(name);
    }
        
    public void setEsrimap(BaseEsrimap esrimap) {
        this.esrimap = esrimap;
        url = this.esrimap.getURL().toExternalForm(); //set url at this time
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Matching ignores case, so "mapnote" gives MAP_NOTE; any other string, not only "Other",
     * falls to OTHER_NOTE, and a null string throws.
     */
    public void setType(String type) {
        if(type.equalsIgnoreCase(EDIT_NOTE_NAME))
            this.type = EDIT_NOTE;
        else if(type.equalsIgnoreCase(MAP_NOTE_NAME))
            this.type = MAP_NOTE;
        else
            this.type = OTHER_NOTE;
    }

    public int getType() {
        return type;
    }

    /**
     * Codes outside 0 to 2, which setType(int) accepts unchecked, yield "Unknown Type".
     */
    public String getTypeName() {
        switch(type) {
            case EDIT_NOTE :
                return EDIT_NOTE_NAME;
            case MAP_NOTE :
                return MAP_NOTE_NAME;
            case OTHER_NOTE :
                return OTHER_NOTE_NAME;
            default :
                return "Unknown Type";
        }
    }

    /**
     * Same mapping as getTypeName(), but applied to the argument; the folder's own type is
     * ignored.
     */
    public String getTypeName(int type) {
        switch(type) {
            case EDIT_NOTE :
                return EDIT_NOTE_NAME;
            case MAP_NOTE :
                return MAP_NOTE_NAME;
            case OTHER_NOTE :
                return OTHER_NOTE_NAME;
            default :
                return "Unknown Type";
        }
    }

    public static final String[] getAvailableTypes() {
        // A new array each call, ordered so that each name's index equals its type code.
        return new String[] {EDIT_NOTE_NAME, MAP_NOTE_NAME, OTHER_NOTE_NAME};
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public int getPermissions() {
        return permissions;
    }

    /**
     * Only READ_WRITE gives "RW"; READ_ONLY and any other value give "R".
     */
    public String getPermissionString() {
        String permissionStr = "R";
        if(permissions == READ_WRITE)
            permissionStr = "RW";
        return permissionStr;
    }

    /**
     * No setter exists here, so this stays "" for every instance.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    public boolean hasExpirationDate() {
        return expires;
    }

    public boolean getExpires() {
        return expires;
    }

    public void setExpires(boolean expires) {
        this.expires = expires;
    }

    /**
     * A value of 0 means the folder expires (true); any other number gives false.
     */
    public void setExpires(int expires) {
        this.expires = (expires == 0);
    }

    /**
     * The empty default is reported as null, so callers see null until a non-empty date is set; a
     * null date set earlier makes length() throw.
     */
    public String getExpirationDate() {
        if(expirationDate.length() > 0)
            return expirationDate;
        else
            return null;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public FolderItems getFolderItems() {
        // Builds a new FolderItems on each call, from a new esrimap for the stored URL and the
        // current name.
        return new FolderItems(FolderUtil.getNewEsrimap(url), name);
    }

}
