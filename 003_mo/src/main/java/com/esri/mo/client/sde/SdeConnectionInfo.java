/*
 * Holds the five settings of one SDE connection and opens it on demand. open reads the port from
 * an instance string of the form "port:<n>" and creates an SeConnection in the connection field.
 * It then prints the server's release to standard output. Library and number-parse failures leave
 * open as IOException. equals compares the five settings and ignores the connection.
 */
package com.esri.mo.client.sde;

import com.esri.mo.util.Resource;
import com.esri.sde.sdk.client.SeConnection;
import com.esri.sde.sdk.client.SeError;
import com.esri.sde.sdk.client.SeException;
import com.esri.sde.sdk.client.SeRelease;

import java.io.IOException;

final class SdeConnectionInfo
{
	public boolean equals(Object object)
	{
		boolean isEqual = false;
		if (object instanceof SdeConnectionInfo)
		{
			SdeConnectionInfo con = ((SdeConnectionInfo) object);
			// A null field on the other object throws NullPointerException here. A null field on
			// this object only makes that comparison false.
			isEqual = con.server.equals(server) && con.instance.equals(instance) && con.database.equals(database) &&
				con.user.equals(user) && con.password.equals(password);
		}
		return isEqual;
	}

	void open() throws IOException
	{
		try
		{
			// For "port:5151", substring(5) yields "5151", which is parsed as the port. A
			// non-numeric tail raises NumberFormatException, which the second catch turns into
			// IOException.
			if (false == instance.startsWith("port:"))
				throw new IOException(Resource.formatMessage0("SdeInstanceFormatException"));
			int port = Integer.parseInt(instance.substring(5));
			
			connection = new SeConnection(server, port, database, user, password);

			connection.setConcurrency(3);


			SeRelease release = connection.getRelease();
			String s = server + "  SDE v" + release.getMajor() + "." + release.getMinor() + "." + release.getBugFix() +
				"  - " + release.getDesc();

			System.out.println(s);
		}
		catch (SeException wrappedSeException)
		{
			// Only the SDE error description travels on, so callers deal with a single exception
			// type.
			SeError seError = wrappedSeException.getSeError();
			throw new IOException(seError.getErrDesc());
		}
		catch (NumberFormatException numberFormatException)
		{
			throw new IOException(numberFormatException.getLocalizedMessage());
		}
	}

	SdeConnectionInfo(String aServer, String anInstance, String aDatabase, String aUser, String aPassword)
	{
		server = aServer;
		instance = anInstance;
		database = aDatabase;
		user = aUser;
		password = aPassword;
	}

	String server;

	String instance;

	String database;

	String user;

	String password;

	/**
	 * Set by open; it stays null if open fails before the connection is created.
	 */
	SeConnection connection;
}
