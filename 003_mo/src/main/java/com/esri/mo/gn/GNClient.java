/*
 * Connects in the constructor, then sendFile writes one line and waits for an OK reply before
 * closing everything. Connection errors are only printed, so sendFile then throws "Not connected".
 */
package com.esri.mo.gn;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class GNClient {

	BufferedReader reader = null;
	PrintWriter writer = null;

	Socket socket = null;
	public void sendFile(String file) throws IOException{

		if (writer == null || reader == null)
			throw new IOException("Not connected");//$NON-NLS-1$
		writer.println(file);
		String input = null;
		// Other lines are skipped, and the loop ends on OK in any case or when the stream ends.
		while((input = reader.readLine()) != null){
			if (input.equalsIgnoreCase("OK"))//$NON-NLS-1$
				break;
		}
		writer.close();
		reader.close();
		if (System.console() != null)
			System.in.read();
		socket.close();
	}


	public GNClient(String host,int port) {

		try {
			socket = new Socket(host, port);
			writer = new PrintWriter(socket.getOutputStream(),true);
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

		} catch (UnknownHostException e) {

			e.printStackTrace();

		} catch  (IOException e) {
			e.printStackTrace();
		}
	}
}
