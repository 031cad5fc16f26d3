package com.esri.mo.client.mo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: a small HTTP server on localhost (port chosen by the system) for the map servers
 * that take their commands in the query string of a GET (the client.mo and client.av servers). It
 * reads the request line as the old servers did, so a query holding characters such as '|' (the
 * client.mo layer string) is taken as sent. It answers the ping, text answers chosen by a part
 * of the query, and files (map images) by path, and keeps the queries it got.
 */
public class CommandTestServer implements Runnable {

    private final ServerSocket socket;
    private final List answers = new ArrayList();
    private final Map files = new HashMap();
    private final List queries = new ArrayList();

    public CommandTestServer() throws IOException {
        // Port 0 lets the system pick a free port, and the loopback address keeps the server off
        // other interfaces.
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this, "CommandTestServer");
        // The thread is a daemon, so a test that never calls stop does not keep the JVM running.
        t.setDaemon(true);
        t.start();
    }

    /** http://host:port of the server. */
    public String getBase() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    /** Answers text to a GET whose query holds part; the first matching answer wins. */
    public synchronized void answer(String part, String text) {
        answers.add(new String[] { part, text });
    }

    /** Serves data at path. */
    public synchronized void serve(String path, byte[] data) {
        files.put(path, data);
    }

    /** The query strings received, oldest first. */
    public synchronized List getQueries() {
        // This returns a copy, so callers can read it while the server thread adds queries.
        return new ArrayList(queries);
    }

    public void stop() throws IOException {
        // Closing the socket makes the blocked accept throw. The loop swallows that, sees the
        // socket closed and ends.
        socket.close();
    }

    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                try {
                    handle(s);
                } finally {
                    s.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private void handle(Socket s) throws IOException {
        // ISO-8859-1 maps each byte to one char, so the request line is taken byte for byte.
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
        String line = in.readLine();
        if (line == null)
            return;
        // Headers are skipped up to the blank line. Requests are GETs, so no body is read.
        for (String h = in.readLine(); h != null && h.length() > 0; h = in.readLine())
            ;
        // The target lies between the first and the last space: "GET /scripts/esrimap.dll?Cmd=Map
        // HTTP/1.0" gives "/scripts/esrimap.dll?Cmd=Map".
        String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        String query = q < 0 ? "" : target.substring(q + 1);
        byte[] body = null;
        String type = "text/plain";
        synchronized (this) {
            // Every request is recorded, a file fetch with an empty query too.
            queries.add(query);
            // A served path wins over query answers and is always sent as image/png.
            if (files.containsKey(path)) {
                body = (byte[]) files.get(path);
                type = "image/png";
            } else if (query.startsWith("Cmd=Ping") || query.startsWith("Cmd=getVersion")) {
                body = "Version=2.0\nBuild_Number=1\n".getBytes("UTF-8");
            } else {
                // Answers match by substring in the order they were added, so an earlier, shorter
                // part shadows a later one.
                for (int i = 0; body == null && i < answers.size(); i++) {
                    String[] a = (String[]) answers.get(i);
                    if (query.indexOf(a[0]) >= 0)
                        body = a[1].getBytes("UTF-8");
                }
            }
        }
        OutputStream out = s.getOutputStream();
        if (body == null) {
            // Nothing matched, so the answer is a 404 with no body.
            out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));
        } else {
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes("ISO-8859-1"));
            out.write(body);
        }
        out.flush();
    }
}
