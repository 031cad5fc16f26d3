/*
 * Serves one connection accepted by GNMultiServer on its own thread: it reads only the first line
 * sent and passes it to the network's addGNLayers.
 */
package com.esri.mo.ui.gn;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

class ConnectionHandler extends Thread
{
	private final GNMultiServer server;
	private Socket socket = null;

	public ConnectionHandler(GNMultiServer host, Socket soc) {
		super("GNMultiServerThread");
		server = host;
		socket = soc;
	}

	public void run() {
		try {
			BufferedReader in = new BufferedReader(
					new InputStreamReader(
							socket.getInputStream()));
			String inputLine;
			if ((inputLine = in.readLine()) != null) 
			{
				// Errors from addGNLayers are ignored here, so the stream and socket below still
				// get closed.
				try{
					GNMultiServer.getNetwork(server).addGNLayers(inputLine);
				}
				catch (Exception exc)
				{
				}
			}
			in.close();
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
