/*
 * Connects to a service over a plain TCP socket, opening a new connection for each channel. When
 * the channel is created, it sends the service name as a 4-byte length followed by the name's
 * bytes. The caller then writes the request to the same data stream. Closing that stream flushes
 * it and half-closes the socket, so the reply can still be read from the socket's input. The
 * secure stream variants always throw IOException.
 */
package com.esri.mo.client.io;

import com.esri.mo.util.Resource;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Service proxy that talks to a service over a plain socket.
 */
public class BaseSocketServiceProxy

  extends BaseSimpleServiceProxy

{

  private String hostname;

  private int port;

  private String username;

  private String password;

  public BaseSocketServiceProxy(
    final String serviceName, final String hostname, final int port) {

    setServiceName(serviceName);

    this.hostname = hostname;

    this.port = port;

  }

  public BaseSocketServiceProxy(
    final String hostname, final int port) {

    // With no service name given, the proxy talks to "Admin".
    setServiceName("Admin");

    this.hostname = hostname;

    this.port = port;

  }

  public boolean equals(Object other) {

    boolean isEqual = false;

    if (other instanceof BaseSocketServiceProxy) {

      BaseSocketServiceProxy otherProxy = 
        (BaseSocketServiceProxy) other;

      // Equality ignores the username and password, and compares only the service name, host and
      // port.
      isEqual =
        otherProxy.getServiceName().equals(getServiceName()) &&
        otherProxy.getHostname().equals(hostname) &&
        otherProxy.getPort() == port;

    }

    return isEqual;

  }

  public String getHostname() {

    return hostname;

  }

  public int getPort() {

    return port;

  }

  public String getUsername() {

    return username;

  }

  public String getPassword() {

    return password;

  }

  public void setUsername(String username) {

    this.username = username;

  }

  public void setPassword(String password) {

    this.password = password;

  }

  public StatelessChannel getChannel()
    throws IOException {

    return new SocketChannel();

  }

  private class SocketChannel

    implements StatelessChannel

  {

    private Socket socket;
 
    private DataOutputStream dataOutput;

    SocketChannel()
      throws IOException {

      // The connection is made at once, so an unreachable host fails inside getChannel with an
      // IOException.
      socket = new Socket(hostname, port);

      // Closing the stream ends only the request side, so the reply can still be read.
      dataOutput = new DataOutputStream(socket.getOutputStream()) {
        public void close() throws IOException {
          // Flushing before shutdownOutput makes sure that bytes still pending are sent before the
          // write side ends.
          flush();
          socket.shutdownOutput();
        }
      };

      // Send the service name, prefixed by its length
      dataOutput.writeInt(getServiceName().length());

      // writeBytes keeps only the low 8 bits of each char, so the byte count matches the
      // char-count prefix. For example, "world" goes out as 00 00 00 05 followed by five bytes.
      dataOutput.writeBytes(getServiceName());

    }

    public OutputStream getOutputStream()
      throws IOException {
      
      // The same stream is returned on every call. Closing it shuts down the output only.
      registerOutputStream(dataOutput);
    	
      return dataOutput;

    }

    public EsrimapSecureOutputStream getSecureOutputStream()
      throws IOException {

      // There is no secure transport over a plain socket.
      throw new IOException(Resource.formatMessage0("NotImplementedException"));

    }

    public InputStream getInputStream() 
      throws IOException {

      // Each call wraps the socket's input again. Closing the returned stream, as cancel does,
      // also closes the socket.
      DataInputStream inStream =
        new DataInputStream(socket.getInputStream());
      
      registerInputStream(inStream);

      return inStream;

    }

    public InputStream getSecureInputStream()
      throws IOException {

      throw new IOException(Resource.formatMessage0("NotImplementedException"));

    }

  }

}
