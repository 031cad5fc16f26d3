/*
 * Describes a spatial-database workspace as attributes (server, instance, database, geoindexdir,
 * user, password, encrypted) and turns it into a LayerSource through SDE.fromAXL. setPassword
 * encrypts and URL-encodes the password and sets the encrypted flag to true. getPassword reverses
 * those steps only when that flag reads true, so a password stored without the flag comes back
 * unchanged. equals compares connection details including the decoded passwords. The private
 * fields are unused; all state lives in the attributes.
 */
package com.esri.mo.axl.map;

import com.esri.mo.client.io.Crypto;
import com.esri.mo.client.sde.SDE;
import com.esri.mo.map.dpy.LayerSource;

import java.io.IOException;

/**
 * SdeWorkspaceElement - AXL SDEWORKSPACE element
 */
public class SdeWorkspaceElement extends WorkspaceElement 
{

    public static final String TagName = "SDEWORKSPACE";

    private String host;
    private String instance;
    private String database;
    private String geoindexDir;
    private String user;

    /**
     * Hands this element to SDE.fromAXL to build the layer source; any IOException it throws
     * passes to the caller.
     */
    public LayerSource getLayerSource() throws IOException {
        return SDE.fromAXL(this);
    }

    /**
     * The host is kept under the attribute name server, not host.
     */
    public void setHost(String host) {
        setAttribute("server", host);
    }

    public String getHost() {
        return getAttribute("server");
    }

    public void setInstance(String instance) {
        setAttribute("instance", instance);
    }

    public String getInstance() {
        return getAttribute("instance");
    }

    public void setDatabase(String database) {
        setAttribute("database", database);
    }

    public String getDatabase() {
        return getAttribute("database");
    }

    public void setGeoindexDir(String geoindexDir) {
        setAttribute("geoindexdir", geoindexDir);
    }

    public String getGeoindexDir() {
        return getAttribute("geoindexdir");
    }

    public void setUser(String user) {
        setAttribute("user", user);
    }

    public String getUser() {
        return getAttribute("user");
    }

    public void setEncrypted(boolean encrypted) {
        setAttribute("encrypted", encrypted ? "true" : "false");
    }

    /**
     * No value, or any text other than "true" in any letter case, gives false; exceptions while
     * reading are swallowed and also give false.
     */
    public boolean getEncrypted() 
    {
        boolean encrypted = false;

        try {
            String att = getAttribute("encrypted");

            if (false == Util.isEmptyAttribute(att)) 
            {
                encrypted = att.equalsIgnoreCase("true");
            }

        } catch (Exception e) 
        {
        }

        return encrypted;
    }

    public void setPassword(String password) 
    {
        // Encrypts with key -1 and then URL-encodes the result. getPassword applies the inverse
        // calls with the same key in reverse order, so the two methods must change together.
        PasswordCrypto c = new PasswordCrypto();
        password = c.urlEncode(c.Encrypt(password, -1));

        // Setting the flag here is what makes getPassword decrypt; calling setEncrypted(false)
        // afterwards would make getPassword return the encoded text.
        setAttribute("encrypted", "true");
        setAttribute("password", password);
    }

    public String getPassword() 
    {
        PasswordCrypto c = new PasswordCrypto();
        String password = getAttribute("password");

        if (getEncrypted()) 
        {
            password = c.Decrypt(c.urlDecode(password), -1);
        }

        return password;
    }

    /**
     * Takes WorkspaceElement rather than Object, so a call whose argument is typed as Object goes
     * to equals(Object) instead of this method.
     */
    public boolean equals(WorkspaceElement workspace) 
    {
        if (workspace instanceof SdeWorkspaceElement) 
        {
            SdeWorkspaceElement ws = (SdeWorkspaceElement)workspace;

            // The database goes through isSameDatabase so that two empty values count as equal;
            // host, instance and user are compared directly, and passwords are compared after
            // decryption.
            if (ws.getHost().equals(getHost())
                    && ws.getInstance().equals(getInstance())
                    && isSameDatabase(ws)
                    && ws.getUser().equals(getUser())
                    && ws.getPassword().equals(getPassword())) 
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Two workspaces match when Util.isEmptyAttribute reports both databases empty, or neither
     * empty and the strings equal; one empty and one set never match.
     */
    private final boolean isSameDatabase(SdeWorkspaceElement workspace) 
    {
        boolean bSameDatabase;

        String database = this.getDatabase();
        String workspaceDatabase = workspace.getDatabase();

        boolean databaseIsNull = Util.isEmptyAttribute(database);
        boolean workspaceDatabaseIsNull = Util.isEmptyAttribute(workspaceDatabase);

        bSameDatabase = databaseIsNull == workspaceDatabaseIsNull;

        if (bSameDatabase && false == databaseIsNull) 
        {
            bSameDatabase = workspaceDatabase.equals(database);
        }

        return bSameDatabase;
    }

    /**
     * Shows the workspace by the value of the inherited getName.
     */
    public String toString() 
    {
        return getName();
    }

    /**
     * Each method only forwards to Crypto's version of the same call, giving this element a way to
     * reach the four of them.
     */
    private class PasswordCrypto extends Crypto {

        public String Encrypt(String value, int key) {
            return super.Encrypt(value, key);
        }

        public String urlEncode(String value) {
            return super.urlEncode(value);
        }

        public String Decrypt(String strText, int key) {
            return super.Decrypt(strText, key);
        }

        public String urlDecode(String value) {
            return super.urlDecode(value);
        }

    }
    
}  // end SdeWorkspaceElement
