package com.esri.mo.client.io;

import com.esri.mo.util.MessageCentre;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Provides support for encrypted output streams.
 */
public class EsrimapSecureOutputStream {

    private String username = null;
    private String password = null;

    private byte marker = 0;

    protected DataOutputStream _dataOut = null;
    private static final String encodingName = "UTF8";

    /**
     * Constructs an <code>EsrimapSecureOutputStream</code>.
     *
     * @param s the output stream.
     * @param username the username for credentials.
     * @param password the password for credentials.
     */
    public EsrimapSecureOutputStream(OutputStream s, String username, String password) throws UnsupportedEncodingException {
        // Credentials are only stored here; sendRequest encrypts them with each request.
        this.username = username;
        this.password = password;
        _dataOut = new DataOutputStream(s);
    }

    /**
     * Constructs an <code>EsrimapSecureOutputStream</code>.
     *
     * @param s the output stream.
     */
    public EsrimapSecureOutputStream(OutputStream s) throws UnsupportedEncodingException {
        username = null;
        password = null;
        _dataOut = new DataOutputStream(s);
    }

    /**
     * Sets the credential username for the output stream.
     *
     * @param username the username.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Sets the credential password for the output stream.
     *
     * @param password the password.
     */
    public void setPassword(String password) {
        this.password = password;
    }


    /**
     * Encrypts the credentials and the request, writes them to the output stream and closes it.
     *
     * @param request the XML request buffer.
     */
    public void sendRequest(String request) throws IOException {
        // Writes one frame: int token length, token, int request length, request bytes, and a long
        // count of trailing data, which is 0 here.
        Crypto eo = new Crypto();
        eo.setEncipherRow("KLHJSAFDPGIOYUWQE");
        eo.setEncipherColumn("XZVCNBRMETQWKPHIY");
        // URLEncoder output is ASCII, so the cipher never sees non-ASCII chars; the input stream
        // decodes after decrypting.
        String s = eo.Encrypt(URLEncoder.encode(request, "UTF-8"), -1);
        // Credentials are joined as "user|pass"; a null field becomes the text "null" through
        // string concatenation.
        String u = eo.urlEncode(eo.Encrypt(username + "|" + password, -1));
        // writeBytes writes one byte per char, so this prefix equals the bytes written only while
        // u holds single-byte chars.
        _dataOut.writeInt(u.getBytes().length);
        _dataOut.writeBytes(u);
        _dataOut.flush();
        // ISO-8859-1 gives one byte per char, which matches how EsrimapSecureInputStream turns
        // bytes back into text.
        _dataOut.writeInt(s.getBytes("8859_1").length);
        _dataOut.write(s.getBytes("8859_1"));
        _dataOut.flush();
        _dataOut.writeLong(0);
        _dataOut.flush();
        // Closing also closes the wrapped stream, so each instance sends exactly one request.
        _dataOut.close();
    }

    /**
     * Encrypts the credentials and the request, then sends them followed by the length and contents of a file.
     *
     * @param request the XML request buffer.
     * @param dataFile the path of the file to send.
     */
    public void sendRequest(String request, String dataFile) throws IOException {
        Crypto eo = new Crypto();
        eo.setEncipherRow("KLHJSAFDPGIOYUWQE");
        eo.setEncipherColumn("XZVCNBRMETQWKPHIY");
        String s = eo.Encrypt(URLEncoder.encode(request, "UTF-8"), -1);
        String u = eo.urlEncode(eo.Encrypt(username + "|" + password, -1));
        _dataOut.writeInt(u.getBytes().length);
        _dataOut.writeBytes(u);
        _dataOut.flush();

        int requestLength = s.getBytes("8859_1").length;
        _dataOut.writeInt(requestLength);
        _dataOut.write(s.getBytes("8859_1"));
        _dataOut.flush();

        BufferedInputStream in = null;
        try {
            File file = new File(dataFile);
            // File.length() is 0 for a missing file; FileInputStream then throws before the size
            // is written.
            long fileSize = file.length();
            in = new BufferedInputStream(new FileInputStream(file));

            // The size is sent before the bytes; if the file changes in between, the count and the
            // bytes sent differ.
            _dataOut.writeLong(fileSize);
            int bytesRead = 0;
            byte[] buffer = new byte[1024];
            while (bytesRead != -1) {
                bytesRead = in.read(buffer);
                if (bytesRead > 0) {
                    _dataOut.write(buffer, 0, bytesRead);
                }
            }
        } catch (IOException ioe) {
            MessageCentre.get().log(this, ioe);
            throw ioe;
        } finally {
            try {
                // in is still null if opening failed, and that case is caught here; the output is
                // flushed and closed on every path.
                in.close();
            } catch (NullPointerException e) {
            }
            in = null;
            _dataOut.flush();
            _dataOut.close();
        }
    }
}
