/*
 * Sends requests to a service over a plain TCP socket opened to the proxy's host and port, and
 * announces the service name as soon as it connects. Only the plain streams work; both secure
 * getters throw IOException. Each stream handed out is registered with the proxy.
 */
package com.esri.mo.client.io;

import com.esri.mo.util.Resource;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

class SocketChannel implements StatelessChannel {
	private Socket socket;
	private DataOutputStream outputStream;
	private final BaseSocketServiceProxy proxy;

	SocketChannel(BaseSocketServiceProxy proxy) throws IOException {
		this.proxy = proxy;
		socket = new Socket(proxy.getHostname(),proxy.getPort());
		// Closing the stream ends only the request side, so the reply can still be read.
		outputStream = new DataOutputStream(socket.getOutputStream()) {
			public void close() throws IOException {
				flush();
				socket.shutdownOutput();
			}
		};

		// The name goes out as an int character count and then one byte per character, because
		// writeBytes drops each char's high byte. For example, "map" is sent as 00 00 00 03
		// followed by 'm', 'a', 'p'.
		outputStream.writeInt(proxy.getServiceName().length());
		outputStream.writeBytes(proxy.getServiceName());
	}

	public InputStream getSecureInputStream() throws IOException {
		throw new IOException(Resource.formatMessage0("NotImplementedException"));
	}

	public InputStream getInputStream() throws IOException {
		DataInputStream stream =  new DataInputStream(socket.getInputStream());
		proxy.registerInputStream(stream);

		return stream;
	}

	public EsrimapSecureOutputStream getSecureOutputStream() throws IOException {
		throw new IOException(Resource.formatMessage0("NotImplementedException"));
	}

	public OutputStream getOutputStream() throws IOException {
		// Every call returns and registers the same stream that the constructor created.
		proxy.registerOutputStream(outputStream);

		return outputStream;
	}

}
