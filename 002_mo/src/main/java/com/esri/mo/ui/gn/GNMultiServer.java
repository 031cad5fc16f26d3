/*
 * Listens on a loopback-only port and hands each line sent by a local client to the
 * GeographyNetwork. run() loops on accept() with a one-second timeout, starting a ClientHandler
 * thread for each connection. Each handler reads a single line and passes it to addGNLayers().
 * stop() only clears the running flag, so the socket closes on the next timeout check, within
 * about a second. Port 0 lets the system pick a free port, which getPort() reports.
 */
package com.esri.mo.ui.gn;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class GNMultiServer implements Runnable {
  private GeographyNetwork network;
  private ServerSocket serverSocket = null;
  private boolean running = true;
  private final int timeout = 1000; // 1 sec

  /** Reached by ConnectionHandler, which hands each line read to the network. */
  static GeographyNetwork getNetwork(GNMultiServer multiServer) {
    return multiServer.network;
  }

  public GNMultiServer(GeographyNetwork client) throws IOException {
    this(client, 0);
  }

  public GNMultiServer(GeographyNetwork client, int portNumber)
      throws IOException {
    boolean compactLayout1 = GNFileDialog.compactLayout;
    network = client;
    // A backlog of 0 uses the implementation default. InetAddress.getByName(null) returns the
    // loopback address, so only processes on this machine can connect.
    serverSocket = new ServerSocket(portNumber, 0, InetAddress.getByName(null));
    // The timeout makes accept() throw an InterruptedIOException every second, which lets run()
    // recheck the running flag.
    serverSocket.setSoTimeout(timeout);
    if (Resource.bufferSize != 0) {
      GNFileDialog.compactLayout = !compactLayout1;
    }
  }

  public void run() {
    try {
      while (true) {
        if (!running) {
          serverSocket.close();
          return;
        }
        try {
          new ClientHandler(this, serverSocket.accept()).start();
        } catch (InterruptedIOException iioe) {
          continue; // accept timed out, check the running flag again
        }
      }
    } catch (Exception exc) {
      MessageCentre.get().log(this, exc);
    } finally {
      // Once run() ends, serverSocket is null, so getPort() and stop() must be called while it is
      // still running.
      serverSocket = null;
    }
  }

  public int getPort() {
    return serverSocket.getLocalPort();
  }

  public void stop() {
    MessageCentre.get().log(
        this,
        Resource.formatMessage1("GnListenerPortClosed",
        new Integer(serverSocket.getLocalPort()).toString()),
        MessageCentre.INFO);
    // The listener loop sees this flag on its next timeout and then closes the socket.
    running = false;
  }

  private static class ClientHandler extends Thread {
    private Socket socket = null;
    private final GNMultiServer owner;

    public ClientHandler(GNMultiServer owner, Socket socket) {
      super("GNMultiServerThread");
      this.owner = owner;
      this.socket = socket;
    }

    public void run() {
      try {
        BufferedReader in = new BufferedReader(new InputStreamReader(
            socket.getInputStream()));
        String inputLine;

        // Only the first line of each connection is used; anything after it is ignored.
        if ((inputLine = in.readLine()) != null) {
          try {
            owner.network.addGNLayers(inputLine);
          } catch (Exception e) {
          }
        }
        // Closing the reader also closes the socket's input stream, before the socket itself is
        // closed.
        in.close();
        socket.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
