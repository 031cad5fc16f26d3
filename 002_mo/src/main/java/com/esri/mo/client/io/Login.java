package com.esri.mo.client.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Validates the user's credentials and changes the username and password properties, if required.
 */
public class Login {

    /**
     * Every request starts with this declaration; escapeAttribute handles the user-supplied
     * values.
     */
    private final static String xmlHeader = "<?xml version=\"1.0\" encoding=\"UTF8\"?>";

    /**
     * sendRequest closes the output, so the whole request is sent before the reply stream is
     * fetched; the reply uses the default charset.
     */
    public static String validate(StatelessChannel channel, String username, String password) throws IOException {
        String validateRequest = xmlHeader + "<VALIDATE/>";

        EsrimapSecureOutputStream dos = channel.getSecureOutputStream();
        dos.setUsername(username);
        dos.setPassword(password);
        dos.sendRequest(validateRequest);
        InputStream dis = channel.getSecureInputStream();
        // read until the end of the stream, so a reply arriving in several parts is kept whole
        String validateResponse = new String(dis.readAllBytes());
        System.out.println(validateResponse);
        return validateResponse;
    }

    /**
     * Sends a validate request with the given credentials to the administration service of the current Esrimap.
     *
     * @param esrimap current esrimap
     * @param username the username
     * @param password the password
     * @return the XML response as a String
     */

    public static String validate(Esrimap esrimap, String username, String password) throws IOException {
        StatelessChannel channel = new
                BaseEsrimapSimpleServiceProxy("admin", esrimap, true).getChannel();
        return validate(channel, username, password);
    }

    /**
     * A null new username or password leaves that attribute out, so both null sends a bare
     * <SETADMINPROPERTY/>.
     */
    public static String change(StatelessChannel channel, String username, String password, String newUsername, String newPassword) throws IOException {
        StringBuffer changeRequestBuffer = new StringBuffer(1024);
        changeRequestBuffer.append(xmlHeader);
        changeRequestBuffer.append("<SETADMINPROPERTY");
        if (newUsername != null) {
            // Escaping keeps a quote or ampersand in the value from ending the attribute; a"b is
            // sent as a&quot;b.
            changeRequestBuffer.append(" username=\"" + escapeAttribute(newUsername) + "\"");
        }
        if (newPassword != null) {
            changeRequestBuffer.append(" password=\"" + escapeAttribute(newPassword) + "\"");
        }
        changeRequestBuffer.append("/>");
        String changeRequest = changeRequestBuffer.toString();

        EsrimapSecureOutputStream dos = channel.getSecureOutputStream();
        dos.setUsername(username);
        dos.setPassword(password);
        dos.sendRequest(changeRequest);
        InputStream dis = channel.getSecureInputStream();
        // as in validate, read until the end of the stream
        String changeResponse = new String(dis.readAllBytes());
        System.out.println(changeResponse);
        return changeResponse;
    }

    /**
     * Sends a request to change the username and password properties of the administration service of the current Esrimap.
     *
     * @param esrimap current esrimap
     * @param username the username
     * @param password the password
     * @param newUsername the new username
     * @param newPassword the new password
     * @return the XML string response
     */

    public static String change(Esrimap esrimap, String username, String password, String newUsername,
                                            String newPassword) throws IOException {
        StatelessChannel channel = new
                BaseEsrimapSimpleServiceProxy("admin", esrimap, true).getChannel();
        return change(channel, username, password, newUsername, newPassword);
    }

    /**
     * Escapes characters that would end or break a double-quoted XML attribute value.
     */
    private static String escapeAttribute(String value) {
        // For example, "a<b&c" becomes "a&lt;b&amp;c"; '>' and apostrophes are legal inside a
        // double-quoted value and pass through; a null value throws NullPointerException.
        StringBuffer escaped = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            switch (ch) {
                case '&':
                    escaped.append("&amp;");
                    break;
                case '<':
                    escaped.append("&lt;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                default:
                    escaped.append(ch);
            }
        }
        return escaped.toString();
    }

}
