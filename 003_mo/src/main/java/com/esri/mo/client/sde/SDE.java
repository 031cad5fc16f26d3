package com.esri.mo.client.sde;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.SdeWorkspaceElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.axl.map.WorkspaceElement;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.map.dpy.BaseLayerSource;
import com.esri.mo.map.dpy.BaseWorkspaceLayerSource;
import com.esri.mo.map.dpy.LayerSource;
import com.esri.sde.sdk.client.SeConnection;
import com.esri.sde.sdk.client.SeError;
import com.esri.sde.sdk.client.SeException;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/** This class represents an ArcSDE layer source. Applications use it to connect to an ArcSDE server and get access to its workspace.
 *  The ArcSDE Java client API must be available on the class path;
 *  without it getLayerSource throws SdeClientApiNotFoundException.
 *  @see SdeWorkspace
 */
public class SDE extends BaseWorkspaceLayerSource {

    /** Geoindex directory */
    private String geoindexDir = System.getProperty("java.io.tmpdir");
    /** SDE Password */
    private String password;
    /**SDE User name*/
    private String user;
    /** Connection to SDE Database */
    private SeConnection connection;
    /** Associated SdeWorkspace */
    private SdeWorkspace workspace;
    /** Database on SDE server */
    private String database;
    /** SDE Server Instance*/
    private String instance;
    /** SDE Server host/ip address */
    private String host;

    /** Create a String representation of this object.
     *
     * @return  String representing this object.
     */
    public String toString() {
        // The password is left out. A source opened without a database prints an empty field, e.g.
        // "[h:inst::u]".
        return new StringBuffer().append("[").append(host).append(":").
                append(instance).append(":").append(database).
                append(":").append(user).append("]").toString();
    }

    /** Obtain the SDE connection of this layer source.
     *
     *
     * @return  com.esri.sde.sdk.client.SeConnection
     */
    SeConnection getConnection() {
        return connection;
    }

    /**
     * Only SdeWorkspaceElement nodes are accepted; anything else throws IllegalArgumentException.
     * The returned source may be a shared, already registered one.
     */
    public static LayerSource fromAXL(ElementNode e)
    throws IOException
    {
        if(e instanceof SdeWorkspaceElement)
        {
            SdeWorkspaceElement  wsNode = (SdeWorkspaceElement)e;
            SDE                  lsrc = null ;

            // A null or empty database takes the four-argument path, which uses "" as the
            // database.
            if( wsNode.getDatabase() != null && !wsNode.getDatabase().equals("") )
            {
               lsrc = SDE.getLayerSource( wsNode.getHost(),
                                          wsNode.getInstance(),
                                          wsNode.getDatabase(),
                                          wsNode.getUser(),
                                          wsNode.getPassword() );
            }
            else
            {
                lsrc = SDE.getLayerSource( wsNode.getHost(),
                                           wsNode.getInstance(),
                                           wsNode.getUser(),
                                           wsNode.getPassword() );
            }

            // lsrc is never null here, since getLayerSource either returns a source or throws. On
            // a shared source this changes the geoindex dir for every holder.
            lsrc.setGeoindexDir( wsNode.getGeoindexDir() ) ;

            return lsrc ;
         }
         throw new IllegalArgumentException();
     }

    /**
     * The document must map SDEWORKSPACE to SdeWorkspaceElement. Another element type fails the
     * cast, and a null element throws IncompleteDictionaryException.
     */
    public WorkspaceElement toAXL(XmlDocument d) throws IOException
    {
        if(d == null) {
            throw new IllegalArgumentException();
        }
        SdeWorkspaceElement w = (SdeWorkspaceElement)d.createElement( "SDEWORKSPACE" );
        if(w == null) {
            throw new IncompleteDictionaryException();
        }

        // Each call yields a new name, so two exports of the same source get different names.
        w.setName( "sde_ws-" + Util.getNextUniqueId() );
        w.setHost( getHost());
        w.setInstance(getInstance());

        // Written whenever non-null, so a source opened without a database still writes "".
        String   db = getDatabase();
        if(db != null)
            w.setDatabase( db );

        w.setUser(getUser());
        w.setPassword(getPassword());

        // Written only when non-empty. The default is the java.io.tmpdir system property.
        if( !Util.isEmptyAttribute( geoindexDir ) )
            w.setGeoindexDir( getGeoindexDir() );

        return w;
    }

    /** Indicates geoindex directory used by layers from this source.
     * @param geoindexDir the directory path.
     * @see #getGeoindexDir
     */
    public void setGeoindexDir(String geoindexDir) {
        this.geoindexDir = geoindexDir;
    }

    /** Obtain geoindex dir associated with this layer source.
    * @return geoindex dir
    * @see #setGeoindexDir(String)
    */
    public String getGeoindexDir() {
        return geoindexDir;
    }

    /** Get SDE Password used when opening this source.
     *
     * @return  password
     */
    public String getPassword() {
        return password;
    }

    /** Get SDE User Name used when opening this source.
     * @return user name
     */
    public String getUser() {
        return user;
    }

    /** Get SDE Database used when this was opened with credentials that included it.
     *
     * @return database
     */
    public String getDatabase() {
        return database;
    }

    /** Get SDE Service Instance used when opening this source.
     *
     * @return  instance
     */
    public String getInstance() {
        return instance;
    }

    /** Get SDE Server used when opening this source.
     * @return host
     */
    public String getHost() {
        return host;
    }

    /** Obtain Workspace associated with this SDE layer source.
    * @return com.esri.mo.data.feat.Workspace
    * @see com.esri.mo.data.feat.Workspace
    */
    public Workspace getWorkspace() {
        return workspace;
    }

    /** Obtain the connection status of this ArcSDE layer source.
     * @return boolean True/False
     */
    public boolean isConnected() {
        return (connection != null);
    }

    /** Disconnect from SDE Server
     * @exception java.io.IOException
     */
    public void disconnect() throws IOException {
        // Does nothing on a source that is not connected.
        if (!isConnected())
            return;
        try {
            connection.close();
        } catch (SeException sde) {
            SeError err = sde.getSeError();
            throw new IOException(err.getErrDesc());
        }
        // Cleared only after a successful close; if close throws, the source still reports
        // connected.
        connection = null;
    }

    /** Set connection associated with this layer source and gather additional connection information from the connection object.
     *
     * @param connectionInfo an SdeConnectionInfo
     */
    protected void setConnection(Object connectionInfo) {
        // connectionInfo must be an SdeConnectionInfo, or a ClassCastException follows after the
        // superclass has already stored it. Every field, including the live connection, is copied
        // from it.
        super.setConnection(connectionInfo);
        host = ((SdeConnectionInfo) connectionInfo).server;
        instance = ((SdeConnectionInfo) connectionInfo).instance;
        database = ((SdeConnectionInfo) connectionInfo).database;
        user = ((SdeConnectionInfo) connectionInfo).user;
        password = ((SdeConnectionInfo) connectionInfo).password;
        connection = ((SdeConnectionInfo) connectionInfo).connection;
    }


    /** Obtain an ArcSDE layer source object given a host, instance, user, and password.
     * @param server Name for SDE server where feature database is located
     * @param instance Name for SDE Service (\\v or esri_sde)
     * @param user Name for user with privileges to access database on SDE server
     * @param password Password associated with user on SDE server
     * @return com.esri.mo.client.sde.SDE
     * @exception java.io.IOException
     * @exception java.lang.IllegalArgumentException
     * @exception com.esri.mo.client.sde.SdeClientApiNotFoundException
     */
    public static SDE getLayerSource(String server, String instance,
                                     String user, String password)
            throws IOException {
        // Behaves as the five-argument form called with an empty database.
        return getLayerSource(server, instance, "", user, password);
    }


    /** Obtain an ArcSDE layer source object given a host, instance, database, user, and password.
     * An existing source for the same connection information is reused and reconnected if needed.
     * @param server Name for SDE server where feature database is located
     * @param instance Name for SDE Service (\\v or esri_sde)
     * @param database Name for SDE database
     * @param user Name for user with privileges to access database on SDE server
     * @param password Password associated with user on SDE server
     * @return com.esri.mo.client.sde.SDE
     * @exception java.io.IOException
     * @exception java.lang.IllegalArgumentException
     * @exception com.esri.mo.client.sde.SdeClientApiNotFoundException
     */
    public static SDE getLayerSource(String server, String instance,
                                     String database, String user,
                                     String password) throws IOException {
        SdeConnectionInfo  info = null;
        SDE   src = null;

        // Any null argument throws IllegalArgumentException before any other work. Empty strings
        // pass.
        if ( server == null || instance == null || database == null || user == null || password == null)
            throw new IllegalArgumentException();

        // Probes for the ArcSDE client class so that a missing client library is reported as
        // SdeClientApiNotFoundException.
        try {
            Class.forName("com.esri.sde.sdk.client.SeConnection");
        } catch (Exception cnfe) {
            throw new SdeClientApiNotFoundException();
        }

        info = new SdeConnectionInfo(server, instance, database, user, password);
        // Sources are shared through the BaseLayerSource registry. A connected match is returned
        // as is, and this info is never opened.
        src = (SDE) BaseLayerSource.findLayerSource( info );
        if (src == null) {
            // Opened before setConnection, which copies the connection out of info. A new source
            // is registered only once it holds that connection.
            info.open();
            src = new SDE();
            src.setConnection( info );
            BaseLayerSource.insertLayerSource( src );
        } else if (!src.isConnected()) {
            info.open();
            src.setConnection( info );
        }
        // Runs on every call, for new and reused sources alike.
        src.refresh();
        return src;
    }

    /** Creates the source together with its workspace.
     *
     */
    private SDE() {
        super();
        // One workspace per source, holding a reference back to it. Only getLayerSource constructs
        // sources.
        workspace = new SdeWorkspace(this);
    }

}
