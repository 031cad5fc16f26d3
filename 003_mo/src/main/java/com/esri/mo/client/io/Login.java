package com.esri.mo.client.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Login {
	private final static String xmlHeader = "<?xml version=\"1.0\" encoding=\"UTF8\"?>";

	/**
	 * Changes the login user id and password on the server
	 * @param theMap  Esrimap object that connects to the server
	 * @param oldUser The existing user id
	 * @param oldPassword The existing password
	 * @param newUser The new user id. User id is not sent when newUser is null
	 * @param newPassword The new password. Password is not sent when newPassword is null
	 * @return The XML response from the server
	 * @exception IOException if fails
	 */


	public static String change(Esrimap theMap,String oldUser,String oldPassword,String newUser, 
													String newPassword) throws IOException {
		StatelessChannel c = null;
		boolean compressRequestStream = true;
	    		BaseEsrimapSimpleServiceProxy proxy = new BaseEsrimapSimpleServiceProxy("admin",theMap,compressRequestStream);
		c = proxy.getChannel();

		return (change(c,oldUser,oldPassword, newUser, newPassword));
	}

	/**
	 * Changes the login user id and password on the server
	 * @param channel StatelessChannel commlink on which to perform the operation
	 * @param oldUser The existing user id
	 * @param oldPassword The existing password
	 * @param newUser The new user id. User id is not sent when newUser is null
	 * @param newPassword The new password. Password is not sent when newPassword is null
	 * @return The XML response from the server
	 * @exception IOException if fails
	 */

	public static String change(StatelessChannel channel,String oldUser,String oldPassword,String newUser, 
										String newPassword) throws IOException {

		// Create xml
		StringBuffer buffer = new StringBuffer(1024);
		// Attributes are appended only for non-null values, so a null newUser or newPassword
		// leaves that property out of the request.
		buffer.append(xmlHeader).append("<SETADMINPROPERTY");

		if (newUser!=null) buffer.append(" username=\""+escapeAttribute(newUser)+"\"");
		if (newPassword!=null) buffer.append(" password=\""+escapeAttribute(newPassword)+"\"");

		buffer.append("/>");

		// Send login
		EsrimapSecureOutputStream output = channel.getSecureOutputStream();

		// The old credentials go to the stream, not into the XML body; the server checks them
		// before applying the change.
		output.setUsername(oldUser);
		output.setPassword(oldPassword);

		output.sendRequest(buffer.toString());

		// Read response
		StringBuffer response = new StringBuffer(1024);
		byte[] buf;

		InputStream in = channel.getSecureInputStream();
		// The response is read until the end of the stream, so a reply arriving in several
		// parts is collected whole.
		buf = new byte[1024];
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int read;
		while ((read = in.read(buf)) != -1) bytes.write(buf, 0, read);

		// The bytes decode with the platform default charset.
		response.append(bytes.toString());
                
                System.out.println(response.toString());

		return response.toString();
	}

	/**
	 * Performs validate operation
	 * @param theMap  Esrimap object that connects to the server
	 * @param user The user id
	 * @param password The password
	 * @return The XML response from the server
	 * @exception IOException if fails
	 */
        
   	public static String validate(Esrimap theMap,String user,String password) throws IOException {
		StatelessChannel c = null;
		boolean compressRequestStream = true;
		BaseEsrimapSimpleServiceProxy proxy = new BaseEsrimapSimpleServiceProxy("admin",theMap,compressRequestStream);
		c = proxy.getChannel();

		return (validate(c,user,password));
	}

	/**
	 * Performs validate operation
	 * @param channel StatelessChannel commlink on which to perform the operation
	 * @param user The existing user id 
	 * @param password The existing password
	 * @return The XML response from the server
	 * @exception IOException if fails
	 */

	public static String validate(StatelessChannel channel,String user,String password) throws IOException {

		// Create xml
		StringBuffer buf = new StringBuffer(1024);
		// The request body is only the empty VALIDATE element; the credentials travel on the
		// secure output stream.
		buf.append(xmlHeader).append("<VALIDATE/>");

		// Send login
		EsrimapSecureOutputStream output = channel.getSecureOutputStream();

		output.setUsername(user);
		output.setPassword(password);

		output.sendRequest(buf.toString());


		// Read response
		StringBuffer response = new StringBuffer(1024);
		byte[] ibuf;

		InputStream in = channel.getSecureInputStream();
		// As in change, the response is read until the end of the stream.
		ibuf = new byte[1024];
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int read;
		while ((read = in.read(ibuf)) != -1) bytes.write(ibuf, 0, read);

		response.append(bytes.toString());
                
                System.out.println(response.toString());

		return response.toString();
	}

	// Escapes a value for use inside a double-quoted XML attribute
	private static String escapeAttribute(String value) {
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped again.
		return value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
	}
    
}
