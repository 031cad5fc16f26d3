package com.esri.mo.client.aims;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: a small map server on localhost (port chosen by the system) that answers the
 * client's requests the way the servlet does: the ping, the catalog (GETCLIENTSERVICES), service
 * info, GET_IMAGE and GET_FEATURES (in the binary row stream the client reads), each reply framed
 * as the custom stream the client asks for with CustomStream=True. It can ask for a login (Basic
 * or Digest) and keeps every request it got.
 */
public class AimsTestServer implements HttpHandler {

    /** The servlet path the client recognises when it pings. */
    public static final String SERVLET = "/servlet/com.esri.esrimap.Esrimap";

    /** The service whose requests and replies are cookie frames (length, bytes; -1 ends). */
    public static final String COOKIE = "cookie";

    /** One request as the server got it. */
    public static final class Request {
        public final String method;
        public String path;
        public final Map query;
        /** The request text: the body, or for the cookie service the request of the frames. */
        public final String body;
        public final String authorization;
        /** The cookie service's client id and the raw data blocks sent after the request. */
        public String clientId;
        public final List blocks = new ArrayList();

        Request(String method, Map query, String body, String authorization) {
            this.method = method;
            this.query = query;
            this.body = body;
            this.authorization = authorization;
        }
    }

    private final HttpServer server;
    private final List requests = new ArrayList();
    private final Map replies = new HashMap();
    private final Map files = new HashMap();
    private String user;
    private String password;
    private String scheme;

    public AimsTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String getUrl() {
        return getBase() + SERVLET;
    }

    /** http://host:port of the server. */
    public String getBase() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Replies with body (framed) to a request of the service whose text holds marker. */
    public void reply(String service, String marker, byte[] body) {
        replies.put(service + "|" + marker, new Object[] { body, new byte[0][] });
    }

    /** Replies with bytes sent as they are, not framed (a custom stream written by the test). */
    public void replyRaw(String service, String marker, byte[] body) {
        replies.put(service + "|" + marker, new Object[] { body, null });
    }

    /** A cookie service reply: the response, then raw data blocks. */
    public void reply(String service, String marker, String body, byte[][] blocks) {
        replies.put(service + "|" + marker, new Object[] { utf8(body), blocks });
    }

    public void reply(String service, String marker, String body) {
        reply(service, marker, utf8(body));
    }

    /** Serves data (an output image) at path, as a plain GET. */
    public void serve(String path, byte[] data) {
        files.put(path, data);
    }

    /** Asks every request for a login with scheme ("Basic" or "Digest"). */
    public void requireLogin(String scheme, String user, String password) {
        this.scheme = scheme;
        this.user = user;
        this.password = password;
    }

    public synchronized List getRequests() {
        return new ArrayList(requests);
    }

    public synchronized Request lastRequest(String service) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request r = (Request) requests.get(i);
            if (service.equals(r.query.get("ServiceName")))
                return r;
        }
        return null;
    }

    public void handle(HttpExchange ex) throws IOException {
        try {
            Map query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            String service = (String) query.get("ServiceName");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            Request request;
            if (COOKIE.equals(service) && raw.length > 0) {
                java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(raw));
                String clientId = new String(block(in, in.readInt()), "UTF-8");
                request = new Request(ex.getRequestMethod(), query, new String(block(in, in.readInt()), "UTF-8"), auth);
                request.clientId = clientId;
                for (int len = in.readInt(); len >= 0; len = in.readInt())
                    request.blocks.add(block(in, len));
            } else {
                request = new Request(ex.getRequestMethod(), query, new String(raw, "UTF-8"), auth);
            }
            String body = request.body;
            request.path = ex.getRequestURI().getPath();
            synchronized (this) {
                requests.add(request);
            }
            if (files.containsKey(ex.getRequestURI().getPath())) {
                send(ex, 200, "image/png", (byte[]) files.get(ex.getRequestURI().getPath()));
                return;
            }
            if ("Ping".equals(query.get("Cmd")) || "getVersion".equals(query.get("Cmd"))) {
                send(ex, 200, "text/plain", utf8("Version=4.0.1\nBuild_Number=1\n"));
                return;
            }
            if (scheme != null && !authorized(auth)) {
                String challenge = "Basic".equals(scheme) ? "Basic realm=\"Test\""
                        : "Digest realm=\"Test\", nonce=\"n0nce\", qop=\"auth\", opaque=\"0paque\"";
                ex.getResponseHeaders().add("WWW-Authenticate", challenge);
                send(ex, 401, "text/plain", utf8("login"));
                return;
            }
            byte[] reply = null;
            byte[][] blocks = new byte[0][];
            for (java.util.Iterator it = replies.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                String key = (String) e.getKey();
                int bar = key.indexOf('|');
                if (key.substring(0, bar).equals(service) && body.indexOf(key.substring(bar + 1)) >= 0) {
                    reply = (byte[]) ((Object[]) e.getValue())[0];
                    blocks = (byte[][]) ((Object[]) e.getValue())[1];
                }
            }
            if (reply == null)
                reply = utf8("<ARCXML version=\"1.1\"><RESPONSE><ERROR code=\"404\">no such request</ERROR></RESPONSE></ARCXML>");
            if (blocks == null)
                ;
            else if (COOKIE.equals(service))
                reply = cookieFrames(reply, blocks);
            else if ("True".equals(query.get("CustomStream")))
                reply = frame(reply);
            send(ex, 200, "text/plain", reply);
        } finally {
            ex.close();
        }
    }

    private boolean authorized(String auth) {
        if (auth == null)
            return false;
        if ("Basic".equals(scheme))
            return auth.equals("Basic " + java.util.Base64.getEncoder().encodeToString(utf8(user + ":" + password)));
        // Digest: the client's response must be made with the nonce of the challenge
        Map parts = new HashMap();
        String[] items = auth.substring(auth.indexOf(' ') + 1).split(",");
        for (int i = 0; i < items.length; i++) {
            String[] kv = items[i].trim().split("=", 2);
            parts.put(kv[0], kv[1].replace("\"", ""));
        }
        String ha1 = md5(user + ":" + parts.get("realm") + ":" + password);
        String ha2 = md5("POST:" + parts.get("uri"));
        String expected = md5(ha1 + ":" + parts.get("nonce") + ":" + parts.get("nc") + ":" + parts.get("cnonce") + ":"
                + parts.get("qop") + ":" + ha2);
        return user.equals(parts.get("username")) && "n0nce".equals(parts.get("nonce")) && expected.equals(parts.get("response"));
    }

    /** The custom stream: blocks of (100, length, bytes), then 102. */
    public static byte[] frame(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int off = 0; off < data.length; off += 8192) {
            int n = Math.min(8192, data.length - off);
            out.writeInt(100);
            out.writeInt(n);
            out.write(data, off, n);
        }
        out.writeInt(102);
        out.flush();
        return bytes.toByteArray();
    }

    /** The cookie service's reply: the length and bytes of the response and of each block, then -1. */
    static byte[] cookieFrames(byte[] data, byte[][] blocks) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(data.length);
        out.write(data);
        for (int i = 0; i < blocks.length; i++) {
            out.writeInt(blocks[i].length);
            out.write(blocks[i]);
        }
        out.writeInt(-1);
        out.flush();
        return bytes.toByteArray();
    }

    private static byte[] block(java.io.DataInputStream in, int len) throws IOException {
        byte[] b = new byte[len];
        in.readFully(b);
        return b;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    private static Map parseQuery(String q) throws IOException {
        Map m = new HashMap();
        if (q == null)
            return m;
        String[] pairs = q.split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            if (eq < 0)
                m.put(URLDecoder.decode(pairs[i], "UTF-8"), "");
            else
                m.put(URLDecoder.decode(pairs[i].substring(0, eq), "UTF-8"), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(utf8(s));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < d.length; i++)
                sb.append(Integer.toHexString((d[i] & 0xff) | 0x100).substring(1));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the binary row stream of a GET_FEATURES reply for point features: the header (format
     * 5, null-terminated strings, version 1) with the columns #ID#, #SHAPE#, NAME (string) and POP
     * (double), then one point record per feature, then the end code.
     */
    public static byte[] pointFeatures(double[][] xy, String[] names, double[] pops) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(5);
        out.writeByte(24);
        out.writeByte(1);
        out.writeInt(4);
        out.writeByte(4);
        column(out, -99, 0, 4, "#ID#");
        column(out, -98, 0, 0, "#SHAPE#");
        column(out, 12, 0, 32, "NAME");
        column(out, 8, 0, 8, "POP");
        for (int i = 0; i < xy.length; i++) {
            out.writeByte(1);
            out.writeInt(1);
            out.writeDouble(xy[i][0]);
            out.writeDouble(xy[i][1]);
            out.writeInt(i + 1);
            out.write(utf8(names[i]));
            out.writeByte(0);
            out.writeDouble(pops[i]);
        }
        out.writeByte(-1);
        out.flush();
        return bytes.toByteArray();
    }

    private static void column(DataOutputStream out, int type, int precision, int size, String name) throws IOException {
        out.writeShort(type);
        out.writeByte(precision);
        out.writeShort(size);
        out.write(utf8(name));
        out.writeByte(0);
    }

    /**
     * Writes the binary row stream of a GET_FEATURES reply: a header naming the columns, then
     * records (commands, geometry, attribute values), then the end code.
     */
    public static final class RowStream {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(bytes);
        private int bits;
        private int bitCount;
        private final boolean nullTerminated;

        /** Header; columns are {type, size, name} triples, strings null-terminated (24) or length-prefixed (23). */
        public RowStream(boolean nullTerminated, Object[][] columns) throws IOException {
            this.nullTerminated = nullTerminated;
            out.writeByte(5);
            out.writeByte(nullTerminated ? 24 : 23);
            out.writeByte(1);
            out.writeInt(columns.length + 1);
            out.writeByte(columns.length);
            for (int i = 0; i < columns.length; i++) {
                out.writeShort(((Integer) columns[i][0]).intValue());
                out.writeByte(0);
                out.writeShort(((Integer) columns[i][1]).intValue());
                name((String) columns[i][2]);
            }
        }

        private void name(String n) throws IOException {
            if (nullTerminated) {
                out.write(utf8(n));
                out.writeByte(0);
            } else {
                out.writeByte(utf8(n).length);
                out.write(utf8(n));
            }
        }

        public RowStream id(int id) throws IOException {
            out.writeInt(id);
            return this;
        }

        /** A string value of a column of the given size. */
        public RowStream string(String v, int size) throws IOException {
            byte[] b = utf8(v);
            out.write(b);
            if (nullTerminated || b.length < size)
                out.writeByte(0);
            return this;
        }

        /** A blob value: its length, then its bytes. */
        public RowStream blob(byte[] v) throws IOException {
            out.writeInt(v.length);
            out.write(v);
            return this;
        }

        /** A record without a shape. */
        public RowStream noShape() throws IOException {
            out.writeByte(10);
            return this;
        }

        public RowStream number(double v) throws IOException {
            out.writeDouble(v);
            return this;
        }

        /** The scale of the coordinate deltas of bit-packed paths. */
        public RowStream scale(double scale) throws IOException {
            out.writeByte(8);
            out.writeDouble(scale);
            return this;
        }

        /** The null flags of the next record, the first value in the highest bit. */
        public RowStream nulls(int flags) throws IOException {
            out.writeByte(9);
            out.writeByte(flags);
            return this;
        }

        public RowStream point(double x, double y) throws IOException {
            out.writeByte(1);
            out.writeInt(1);
            out.writeDouble(x);
            out.writeDouble(y);
            return this;
        }

        /**
         * A polyline (code 2) or polygon (code 3) whose parts' points follow as deltas: nbits-bit
         * packed ones, or doubles when nbits is over 32.
         */
        public RowStream parts(int code, double[][][] parts, int nbits, double scale) throws IOException {
            out.writeByte(code);
            out.writeInt(parts.length);
            for (int p = 0; p < parts.length; p++) {
                double[][] pts = parts[p];
                out.writeInt(pts.length);
                out.writeByte(nbits);
                out.writeDouble(pts[0][0]);
                out.writeDouble(pts[0][1]);
                for (int i = 1; i < pts.length && nbits > 32; i++) {
                    out.writeDouble(pts[i][0] - pts[i - 1][0]);
                    out.writeDouble(pts[i][1] - pts[i - 1][1]);
                }
                for (int i = 1; i < pts.length && nbits <= 32; i++) {
                    if (i % 16 == 1) {
                        bits(0, 3);
                        bits(0, 3);
                    }
                    delta(pts[i][0] - pts[i - 1][0], nbits, scale);
                    delta(pts[i][1] - pts[i - 1][1], nbits, scale);
                }
                if (bitCount > 0) {
                    out.writeByte(bits);
                    bits = 0;
                    bitCount = 0;
                }
            }
            return this;
        }

        private void delta(double d, int nbits, double scale) throws IOException {
            int v = (int) Math.round(Math.abs(d) * scale);
            if (d < 0)
                v |= 1 << (nbits - 1);
            bits(v, nbits);
        }

        /** Bits are packed lowest first. */
        private void bits(int v, int n) throws IOException {
            for (int i = 0; i < n; i++) {
                bits |= ((v >> i) & 1) << bitCount;
                if (++bitCount == 8) {
                    out.writeByte(bits);
                    bits = 0;
                    bitCount = 0;
                }
            }
        }

        public byte[] end() throws IOException {
            out.writeByte(-1);
            out.flush();
            return bytes.toByteArray();
        }
    }
}
