/*
 * Collects everything written in memory and sends it only on close. If the authenticator has a
 * username, the bytes go through the authenticator, with one retry if the first attempt is not
 * authenticated; otherwise they are written straight to the authenticator's URL connection. cancel
 * marks the stream closed so nothing is sent, and getBuffer returns the collected bytes only once
 * the stream is closed.
 */
package com.esri.mo.client.io;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EsrimapOutputStream extends FilterOutputStream {

	protected ByteArrayOutputStream _bytesOut = null;

	private boolean preAuthenticated = false;

	private Authenticator authenticator;

	private boolean closed = false;

	/**
	 * Creates a OutputStream to be used for User Transactions.
	 */
	public EsrimapOutputStream(Authenticator auth) {
		// The parent's target is left null because every write goes to _bytesOut.
		super(null);

		_bytesOut = new ByteArrayOutputStream();
		authenticator = auth;
		
	}
	/**
	 * Creates a OutputStream to be used for User Transactions.
	 */
	public EsrimapOutputStream(boolean authenticated,Authenticator auth) {
		super(null);

		preAuthenticated = authenticated;
		_bytesOut = new ByteArrayOutputStream();
		authenticator = auth;
	}

	public void write(int b) throws IOException {
		_bytesOut.write(b);
	}

	public void write(byte[] buff) throws IOException {
		_bytesOut.write(buff,0,buff.length);
	}

	public void write(byte[] buff,int offset,int len)throws IOException {
		_bytesOut.write(buff,offset,len);
	}

	/**
	 * This method sends the message.
	 */
	public void close() 
        throws IOException,AuthenticationFailedException, AuthenticationRequiredException,
                IOException {

		// The flag makes close send at most once, and a stream that was cancelled sends nothing.
		if (!closed) {
			closed = true;

			boolean authenticated = true;

			if (authenticator.getUsername()!=null) {

				authenticator.resendRequest(_bytesOut.toByteArray());
				authenticated = authenticator.isAuthenticated();

				System.out.println("First Try: " + authenticated);
				if (!authenticated) { 
					authenticated = authenticator.retryAuthentication(_bytesOut.toByteArray());
					System.out.println("Second Try: " + authenticated);
					if (BaseEsrimap.debugFlag == 0) return;
				}
				else return;
			}

			// Without a username the buffered body is written directly to the connection.
			OutputStream os = authenticator.getURLConnection().getOutputStream();
			_bytesOut.writeTo(os);
			os.flush();
			os.close();

		}
	}

	public void cancel() {
		closed = true;
		return;
	}

	/**
	* This is a dummy method
	*/
	public void flush() {}
	
	/**
	 * Returns a copy of everything written, including after cancel.
	 */
	public byte[] getBuffer() throws IOException {
		if (!closed) {
			throw new IOException("OutputStream must be closed before calling getBuffer()");
		}

		return _bytesOut.toByteArray();
	}

}
