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
import com.esri.sde.sdk.client.SeRelease;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/**
* A layer source whose workspace lists the feature classes that are stored
* within an ESRI SDE managed data store.
 *
 * It may be exported as AXL and restored from AXL.
*/
public class SDE extends BaseWorkspaceLayerSource
{
	/**
	 * Set by setConnection from the ConnectionInfo the source was registered under.
	 */
	private String host;

	private String instance;

	private String database;

	private String user;

	private String password;

	/**
	 * Defaults to the JVM temporary directory. toAXL writes it only when Util.isEmptyAttribute
	 * does not report it empty.
	 */
	private String geoindexDir = System.getProperty("java.io.tmpdir");

	/**
	 * The open client connection. Null means disconnected, as isConnected() reports.
	 */
	private SeConnection seConnection;

	/**
	 * Each layer source has its own workspace, which holds a reference back to this source.
	 */
	private SdeWorkspace workspace = new SdeWorkspace( this );

	private SDE()
	{
	}

	/**
	 * Construct a layer ssource based on an SDE connection 
	 * @param host the name of the machine where the TCP/IP demon is running
	 * @param instance the ID for the SDE server (eg. esri_sde)
	 * @param database the name of the database (or the system database name)
	 * @param user a valid SDE user for the instance 
	 * @param password the password for the SDE user
	 * @return SDE layer source based on specified connection/database
	 * @throws IOException
	 */
	public static SDE getLayerSource( String host,
			String instance,
			String database,
			String user,
			String password ) throws IOException {
		// All five parameters are required because ConnectionInfo.equals dereferences each one.
		// The four-argument overload passes an empty database instead of null.
		if (host == null || instance == null || database == null || user == null || password == null) {
			throw new IllegalArgumentException();
		}
		try {
			// Probe for the SDE client library up front, so its absence is reported as
			// SdeClientApiNotFoundException rather than a class-loading error later.
			Class.forName("com.esri.sde.sdk.client.SeConnection");
		} catch (Exception e) { throw new SdeClientApiNotFoundException(); }
		ConnectionInfo conpars = new ConnectionInfo(host, instance, database, user, password);
		// Reuse an existing source whose five connection strings are all equal, so identical
		// parameters share one source and connection.
		SDE layerSource = (SDE)BaseLayerSource.findLayerSource(conpars);
		if (layerSource == null) {
			// Connect before registering, so a failed connection throws IOException and nothing is
			// registered.
			conpars.connect();
			layerSource = new SDE();
			layerSource.setConnection(conpars);
			BaseLayerSource.insertLayerSource(layerSource);
			// When verbose is set, a new source goes on to the reconnect check below and is
			// refreshed there.
			if (verbose == false) {
				layerSource.refresh();
				return layerSource;
			}
		}
		// check whether connection was broken and reconnect if needed
		if (layerSource.isConnected() == false) {
			// Reconnect using the parameters just looked up, and store the new connection on the
			// reused source.
			conpars.connect();
			layerSource.setConnection(conpars);
		}
		layerSource.refresh();
		return layerSource;
	}

	/**
	 * Construct a layer ssource based on an SDE connection 
	 * @param host the name of the machine where the TCP/IP demon is running
	 * @param instance the ID for the SDE server (eg. esri_sde)
	 * @param user a valid SDE user for the instance 
	 * @param password the password for the SDE user
	 * @return SDE layer source based on specified connection info
	 * @throws IOException
	 */
	public static SDE getLayerSource( String host,
			String instance,
			String user,
			String password ) throws IOException
	{
		// An empty string, not null. It takes part in the equality lookup like any other database
		// name.
		return getLayerSource( host, instance, "", user, password );
	}

	/**
	 * Keep record of the connection parameters
	 * 
	 * @param connection 
	 */
	protected void setConnection( Object connection )
	{
		// Copies the parameters so the getters and toAXL work without the ConnectionInfo. The
		// argument must be a ConnectionInfo.
		super.setConnection( connection );
		host = ((ConnectionInfo)connection).host;
		instance = ((ConnectionInfo)connection).instance;
		database = ((ConnectionInfo)connection).database;
		user= ((ConnectionInfo)connection).user;
		password = ((ConnectionInfo)connection).password;
		seConnection = ((ConnectionInfo)connection).connection;
	}

	/**
	 * Close the connection to the SDE server.
	 * This operation must be undone by a call to setConnection()
	 * @throws IOException
	 */
	public void disconnect() throws IOException
	{
		// Does nothing when already disconnected. If close fails, seConnection stays set, so
		// isConnected() still reports true.
		if (isConnected()) {
			try { seConnection.close(); }
			catch (SeException e) {
				SeError err = e.getSeError();
				throw new IOException( err.getErrDesc() );
			}
			seConnection = null;
		}
	}

	/**
	 * Return whether connection to SDE server is open.
	 * @return  whether SDE server connection open
	 */
	public boolean isConnected()
	{
		return (seConnection != null);
	}

	/**
	 * Access the inbuilt workspace for this layer source.
	 *
	 * @return
	 *the workspace listing the contained feature classes
	 */
	public Workspace getWorkspace()
	{
		return workspace;
	}

	/**
	 * Access the host parameter of the SDE connection.
	 * @return the host
	 */
	public String getHost()
	{
		return host;
	}

	/**
	 * Access the instance parameter of the SDE connection.
	 * @return the instance
	 */
	public String getInstance()
	{
		return instance;
	}

	/**
	 * Access the database parameter of the SDE connection.
	 * @return the database
	 */
	public String getDatabase()
	{
		return database;
	}

	/**
	 * Access the user parameter of the SDE connection.
	 * @return the user
	 */
	public String getUser()
	{
		return user;
	}

	/**
	 * Access the password for the SDE connection.
	 * @return the password
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * Return the name of the directory in which temporary geo-indexes will be
	 * built during queries.
	 * @return
	 *geospatial index build directory
	 */
	public String getGeoindexDir()
	{
		return geoindexDir;
	}

	/**
	 * Set the name of the directory in which temporary geo-indexes will be
	 * built during queries.
	 * @param dir
	 *the geo-index build directory
	 */
	public void setGeoindexDir( String dir )
	{
		geoindexDir = dir;
	}

	/**
	 * Create an AXL element describing this SDE workspace.
	 * @param dom A XmlDocument to be used for creating elements.
	 * @return An Element representing the workspace.
	 * @throws IOException
	 */
	public WorkspaceElement toAXL( XmlDocument dom ) throws IOException
	{
		if ( dom == null )
		{
			throw new IllegalArgumentException();
		}
		SdeWorkspaceElement ela = (SdeWorkspaceElement)dom.createElement( "SDEWORKSPACE" );
		if ( ela == null )
		{
			throw new IncompleteDictionaryException();
		}
		// A fresh id is drawn on every call, so repeated exports of one source get different
		// element names.
		ela.setName( "sde_ws-" + Util.getNextUniqueId() );
		ela.setHost( getHost() );
		ela.setInstance( getInstance() );
		// The database is optional in the element. fromAXL maps a missing or empty one back to the
		// four-argument overload.
		if ( getDatabase() != null )
		{
			ela.setDatabase( getDatabase() );
		}
		ela.setUser( getUser() );
		// The password is written into the element as held.
		ela.setPassword( getPassword() );
		if (!Util.isEmptyAttribute(geoindexDir)) { ela.setGeoindexDir(getGeoindexDir()); }
		return ela;
	}


	/**
	 * Reconstructs the object from AXL.
	 * @param ela Element to initialise this object.
	 * @return An SDE layer source instance.
     * @throws java.io.IOException
	 */
	public static LayerSource fromAXL( ElementNode ela ) throws IOException
	{
		if ( ela instanceof SdeWorkspaceElement )
		{
			SdeWorkspaceElement sdeEla = (SdeWorkspaceElement)ela;
			SDE result = null;
			// A null and an empty database both end in the same empty-string lookup.
			if ( sdeEla.getDatabase() == null || sdeEla.getDatabase().equals( "" ) )
			{
				result = getLayerSource( sdeEla.getHost(), sdeEla.getInstance(),
						sdeEla.getUser(), sdeEla.getPassword() );
			}
			else
			{
				result = getLayerSource( sdeEla.getHost(), sdeEla.getInstance(),
						sdeEla.getDatabase(), sdeEla.getUser(),
						sdeEla.getPassword() );
			}
			// This is applied after the lookup, so a source shared with an earlier matching
			// element takes this element's directory, null included.
			result.setGeoindexDir(sdeEla.getGeoindexDir());
			return result;
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Return the underlying ESRI client library connection.
	 * @return Connection to SDE
	 */
	SeConnection getSeConnection() { return seConnection; }

	public String toString()
	{
		// The password is left out.
		return "[" + host + ":" + instance + ":" + database + ":" + user + "]";
	}

	/*
	* Encapsulate connection parameters to detect whether they have changed.
	*/
	private static final class ConnectionInfo
	{
		String host;

		String instance;

		String database;

		String user;

		String password;

		/**
		 * Not part of equals. Null until connect() succeeds.
		 */
		SeConnection connection;

		ConnectionInfo( String host,
				String instance,
				String database,
				String user,
				String password ) {
			this.host = host;
			this.instance = instance;
			this.database = database;
			this.user = user;
			this.password = password;
		}

		void connect() throws IOException
		{
			try
			{
				// An instance of the form "port:NNNN" gives the port number, e.g. "port:5151" gives
				// 5151, and a parse failure becomes an IOException. Any other instance, a service
				// name such as "esri_sde", a port number such as "5151" or "sde:...", is passed on
				// as a string.
				if (!instance.startsWith("port:")) {
					connection = new SeConnection(host, instance, database, user, password);
				}
				else {
					int num = Integer.parseInt(instance.substring(5));
					connection = new SeConnection(host, num, database, user, password);
				}
				// SDE concurrency policy code
				connection.setConcurrency( 3 );
				// Prints the server release to standard output on every connect.
				SeRelease ver = connection.getRelease();
				System.out.println( host+"  SDE v"+ver.getMajor()+"."+ver.getMinor()+"."+ver.getBugFix()+"  - "+ver.getDesc() );
			}
			catch (SeException e)
			{
				SeError err = e.getSeError();
				// SDE errors are rethrown as IOException carrying only the error description.
				throw new IOException( err.getErrDesc() );
			}
			catch (NumberFormatException e) {
				throw new IOException(e.getLocalizedMessage());
			}
		}

		public boolean equals( Object o )
		{
			boolean result = false;
			if ( o instanceof ConnectionInfo )
			{
				ConnectionInfo ci = (ConnectionInfo)o;
				// Case-sensitive comparison of all five strings; none may be null.
				result = ((ci.host.equals( host )) && (ci.instance.equals( instance )) && (ci.database.equals( database )) && (ci.user.equals( user )) && (ci.password.equals( password )));
			}
			return result;
		}
	}

    /**
     * Also read by SdeWorkspace.handleException to decide whether certain errors are logged.
     */
    public static boolean verbose = false;
}
