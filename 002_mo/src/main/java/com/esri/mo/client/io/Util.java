/*
 * Static helpers for reading and writing whole streams as text, for Java-style backslash-u
 * escaping, and for proxy setup. readAllData reads bytes up to the first zero or the end of the
 * stream and decodes them with the charset named in a leading XML declaration, when there is one.
 * setProtocolProperties copies proxy entries from a Properties set into JVM system properties
 * through Protocol, then installs a ProxyAuthenticator as the default when both username and
 * password are given.
 */
package com.esri.mo.client.io;

import com.esri.mo.util.ByteList;
import com.esri.mo.util.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Properties;
import java.util.StringTokenizer;

public class Util {

    private Util() {
        // prevents instantiation
    }


    /**
     * Reads the stream until a zero or negative byte and closes it. If the first line is an XML declaration with an
     * encoding, the data is decoded with that encoding.
     */
    public static final String readAllData(InputStream in) throws IOException {
            // Holds the first line as one char per byte; it is used for the declaration check and,
            // without a declaration, becomes the result.
            StringBuffer sb = new StringBuffer();

            // Keeps the raw bytes so that XML can be decoded afterwards with the charset it
            // declares.
            ByteList bl = new ByteList();

            int b = in.read();
            int magicNumber = 0;
            boolean isXML = false;
            String encoding = null;
            // read at most the first line to look for an XML declaration
            while (b > 0 && b != '\n' && magicNumber <= 100) {
                // Caps the scan at 101 bytes. A newline, zero or end of stream stops it earlier,
                // and the stopping byte stays in b for the next loop.
                magicNumber++;
                bl.add((byte) b);
                sb.append((char) b);
                b = in.read();
            }

            String s = sb.toString();
            if (s.toLowerCase().indexOf("<?xml") != -1) {
                // Splitting on double quotes turns <?xml version="1.0" encoding="UTF8"?> into
                // "<?xml version=", "1.0", " encoding=", "UTF8", so the fourth token is the
                // charset and the third must mention encoding. With fewer quotes, nextToken
                // throws, the catch below swallows it, and the data is read as plain text.
                StringTokenizer st = new StringTokenizer(s, "\"");
                try {
                    String token = st.nextToken();
                    token = st.nextToken();
                    token = st.nextToken();
                    encoding = st.nextToken();
                    isXML = token.indexOf("encoding") != -1;
                } catch (Exception e) {
                }
            }

            if (isXML) {
                // Adds the byte that ended the first scan, such as the newline, before reading on,
                // so nothing is lost between the two loops.
                while (b > 0) {
                    bl.add((byte) b);
                    b = in.read();
                }
                in.close();
                // An unknown charset name makes this constructor throw
                // UnsupportedEncodingException, which is an IOException.
                return new String(bl.toArray(), encoding);
            } else {
                // Without a declaration each byte becomes the char with the same code, which
                // matches reading the bytes as ISO-8859-1.
                while (b > 0) {
                    sb.append((char) b);
                    b = in.read();
                }
            }
            in.close();
            return sb.toString();
        }

    /**
     * Writes <code>data</code> to the <code>out</code> stream using the given
     * <code>charSetName</code> as an encoding. It closes the stream after it encodes the data.
     */
    public static final void writeAllData(OutputStream out, String data, String charSetName) throws IOException {
        // Closing the writer flushes its encoder and also closes out.
        OutputStreamWriter osw = new OutputStreamWriter(out, charSetName);
        osw.write(data);
        osw.close();
    }

    /**
     * Writes <code>data</code> to the <code>out</code> stream. It closes the stream after writing the data.
     */
    public static final void writeAllData(OutputStream out, String data) throws IOException {

        // getBytes() uses the platform default charset, so the output bytes depend on the JVM's
        // settings.
        out.write(data.getBytes());
        out.close();
    }

    /**
     * Replaces <code>\\uXXXX</code> escapes with the characters they stand for and a doubled backslash with a single one.
     */
    public static String convertFromUnicodeEscapes(String theStringVal) {
        int len = theStringVal.length();
        StringBuffer outBuffer = new StringBuffer(len);
        // x is advanced inside the body, because an escape consumes two or six characters.
        for (int x = 0; x < len; ) {
            char aChar = theStringVal.charAt(x++);
            if (aChar == '\\') {
                // A backslash always consumes the next char, so input ending in a lone backslash
                // makes charAt throw StringIndexOutOfBoundsException.
                aChar = theStringVal.charAt(x++);
                if (aChar == 'u') {
                    // Read the four hex digits
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = theStringVal.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(Resource.formatMessage0("UMalformedEncoding"));
                        }

                    }
                    outBuffer.append((char) value);
                } else {
                    // Two backslashes yield one. Any other escape, such as backslash-n written as
                    // two characters, is kept unchanged as backslash plus that char.
                    if (aChar != '\\') {
                        outBuffer.append('\\');
                    }
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }


    /**
     * Doubles backslashes and writes characters outside the printable ASCII range as <code>\\uXXXX</code> escapes.
     */
    public static String convertToUnicodeEscapes(String s) {
        int len = s.length();
        StringBuffer outBuffer = new StringBuffer(2 * len);
        for (int x = 0; x < len; ) {
            char aChar = s.charAt(x++);
            switch (aChar) {
                // A backslash is doubled so that convertFromUnicodeEscapes turns it back into a
                // single one.
                case '\\':
                    outBuffer.append('\\');
                    outBuffer.append('\\');
                    continue;
                case '\t':
                case '\n':
                case '\r':
                    outBuffer.append(aChar);
                    continue;
            }
            if ((aChar < 20) || (aChar > 127)) {
                outBuffer.append('\\');
                outBuffer.append('u');
                outBuffer.append(toHex((aChar >> 12) & 0xF));
                outBuffer.append(toHex((aChar >> 8) & 0xF));
                outBuffer.append(toHex((aChar >> 4) & 0xF));
                outBuffer.append(toHex((aChar) & 0xF));
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }


    /**
     * The mask keeps the index within 0..15 of the table.
     */
    private static char toHex(int nibble) {
        return hexDigit[(nibble & 0xF)];
    }

    /**
     * A table of hex digits
     */
    private static final char[] hexDigit = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };


    /**
     * Properties.getProperty is case-sensitive, so the keys must appear in exactly this lowercase
     * form.
     */
    private static final String httpProxyHostProperty = "httpproxyhost";
    private static final String httpProxyPortProperty = "httpproxyport";
    private static final String httpsProxyHostProperty = "httpsproxyhost";
    private static final String httpsProxyPortProperty = "httpsproxyport";
    private static final String usernameProperty = "username";
    private static final String passwordProperty = "password";
    private static final String domainProperty = "domain";


    /**
     * Each proxy setting is applied only when its key is present. An absent key leaves the
     * existing system property unchanged.
     */
    public static void setProtocolProperties(Properties props) {
        String httpProxyHost = props.getProperty(httpProxyHostProperty);
        if (httpProxyHost != null) {
            Protocol.setHttpProxyHost(httpProxyHost);
        }
        String httpProxyPort = props.getProperty(httpProxyPortProperty);
        if (httpProxyPort != null) {
            Protocol.setHttpProxyPort(httpProxyPort);
        }
        String httpsProxyHost = props.getProperty(httpsProxyHostProperty);
        if (httpsProxyHost != null) {
            Protocol.setHttpsProxyHost(httpsProxyHost);
        }
        String httpsProxyPort = props.getProperty(httpsProxyPortProperty);
        if (httpsProxyPort != null) {
            Protocol.setHttpsProxyPort(httpsProxyPort);
        }
        String username = props.getProperty(usernameProperty);
        String password = props.getProperty(passwordProperty);
        String domain = props.getProperty(domainProperty);
        // Credentials are always passed on; the decision to install an authenticator is made in
        // setProxyServerProperties.
        setProxyServerProperties(username, password, domain);
    }

    public static void setProxyServerProperties(String username, String password, String domain) {
        // If either value is missing, the JVM's current default authenticator stays in place.
        if (username != null && password != null) {
            ProxyAuthenticator pa = new ProxyAuthenticator();
            pa.setUserName(username);
            pa.setPassword(password);
            // An empty domain is stored, but ProxyAuthenticator adds the prefix only for a
            // non-empty one.
            if (domain != null) {
                pa.setDomain(domain);
            }
            // Authenticator.setDefault is JVM-wide and replaces any earlier default authenticator.
            Protocol.setAuthenticator(pa);
        }
    }
}
