/*
 * Accepts connections on the loopback interface and hands each one to a new ConnectionHandler
 * thread. That thread passes the received line to the GeographyNetwork. run loops until stop
 * clears running, then closes the socket and sets the field to null; getPort reports the bound
 * port while the socket is open.
 */
package com.esri.mo.ui.gn;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class GNMultiServer implements Runnable {

	private ServerSocket serverSocket = null;
	private GeographyNetwork network;
	private boolean running = true;
	private final int timeout = 1000;

	static GeographyNetwork getNetwork(GNMultiServer multiServer) {
		return multiServer.network;
	}

	public void stop()
	{
		MessageCentre.get().log(this, Resource.formatMessage1("GnListenerPortClosed", new Integer(serverSocket.getLocalPort()).toString()), 0);

		running = false;
	}

	public int getPort()
	{
		return serverSocket.getLocalPort();
	}

	/**
	 * Creates a server listening on a port chosen by the system.
	 * 
	 * @param net GeographyNetwork
	 * @throws IOException IOException
	 */
	public GNMultiServer(GeographyNetwork net) throws IOException {
		this(net, 0);
	}
	public GNMultiServer(GeographyNetwork net, int port) throws IOException {
		network = net;
		// getByName(null) gives the loopback address, so only local clients can connect; a backlog
		// of 0 uses the default queue length.
		serverSocket = new ServerSocket(port, 0, InetAddress.getByName(null)); 
		serverSocket.setSoTimeout(timeout);
	}
	public void run()
	{
		try
		{
			while (running)
			{
				try
				{
					// Each one-second timeout ends accept with an InterruptedIOException, which is
					// ignored so the loop rechecks running.
					new ConnectionHandler(this, serverSocket.accept()).start();
				}
				catch(InterruptedIOException e)
				{
				}
			}
			serverSocket.close();  
		}
		catch (Exception e)
		{
			MessageCentre.get().log(this, e);
		}
		finally
		{
			serverSocket = null;
		}
	}
}
