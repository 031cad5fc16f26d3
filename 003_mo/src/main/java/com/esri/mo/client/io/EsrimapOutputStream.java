package com.esri.mo.client.io;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An internal stream used to communicated to services for a Esrimap.
 * 
 * @see EsrimapInputStream
 * @see BaseEsrimap
 */
public class EsrimapOutputStream extends FilterOutputStream {
	/**
	 * The whole body is kept in memory until close.
	 */
	protected ByteArrayOutputStream _bytesOut = null;
	private boolean cacheBody;

	private boolean closed = false;
	private Authenticator authenticator;

	/**
	 * Return a body array already placed in an internal buffer.
	 */
	public byte[] getBuffer() throws IOException {
		try {
			// Only available once close or cancel has run.
			if (!closed)
				throw new IOException("OutputStream must be closed before calling getBuffer()");

			return _bytesOut.toByteArray();
		} finally {
		}
	}

	/**
	 * Does nothing; the body is sent when the stream is closed.
	 */
	public void flush() {
	}

	/**
	 * Cancels the writing operation over the stream.
	 */
	public void cancel() {
		// Marking the stream closed means close sends nothing, and the buffered bytes remain
		// available through getBuffer.
		closed = true;
	}

	/**
	 * Closes the stream and sends the buffered body, resending it with
	 * credentials when a username is set.
	 */
	public void close() throws IOException, AuthenticationRequiredException, AuthenticationFailedException, java.io.IOException {
		try {
			// A second close does nothing.
			if (closed)
				return;

			closed = true;

			// With a username set, the body goes through the authenticator with one retry. The
			// outcome is only printed, and the connection's own output stream is not written.
			if (authenticator.getUsername() != null) {
				authenticator.resendRequest(_bytesOut.toByteArray());

				boolean bb = authenticator.isAuthenticated();

				System.out.println("First Try: " + bb);

				if (bb == false) {
					bb = authenticator.retryAuthentication(_bytesOut.toByteArray());

					System.out.println("Second Try: " + bb);
				}

				return;
			}

			// Without a username, the buffered body is written once to the connection and then
			// closed.
			OutputStream raw = (OutputStream) authenticator.getURLConnection().getOutputStream();

			_bytesOut.writeTo(raw);

			raw.flush();
			raw.close();
		} finally {
		}
	}

	/**
	 * Writes len bytes from the specified byte array starting at offset off to
	 * the internal buffer.
	 * 
	 * @param b
	 *            the data.
	 * @param off
	 *            the start offset in the data.
	 * @param len
	 *            the number of bytes to write.
	 * @exception IOException
	 *                if an I/O error occurs.
	 */
	public void write(byte b[], int off, int len) throws IOException {
		try {
			// Writes only fill the buffer; nothing reaches the connection before close.
			_bytesOut.write(b, off, len);
		} finally {
		}
	}

	/**
	 * Writes <code>b.length</code> bytes to the internal buffer.
	 * 
	 * @param b
	 *            the data to be written.
	 * @exception IOException
	 *                if an I/O error occurs.
	 */
	public void write(byte b[]) throws IOException {
		try {
			_bytesOut.write(b, 0, b.length);
		} finally {
		}
	}

	/**
	 * Writes the specified byte to the internal buffer.
	 * 
	 * @param b
	 *            the byte.
	 * @exception IOException
	 *                if an I/O error occurs.
	 */
	public void write(int b) throws IOException {
		try {
			_bytesOut.write(b);
		} finally {
		}
	}

	/**
	 * Creates an EsrimapOutputStream that buffers the body for the
	 * authenticator's connection.
	 *
	 * @param cacheBody a boolean indicating this Stream is the stack for which the body of a response will be stored
	 *            until closed.
	 */
	public EsrimapOutputStream(boolean cacheBody, Authenticator autherntRef) {
		// Passes null to the superclass; all output goes to _bytesOut.
		super(null);

		this.cacheBody = cacheBody;

		_bytesOut = new ByteArrayOutputStream();

		authenticator = autherntRef;
	}

	/**
	 * Creates an EsrimapOutputStream that buffers the body for the
	 * authenticator's connection.
	 */
	public EsrimapOutputStream(Authenticator autherntRef) {
		super(null);

		cacheBody = false;

		_bytesOut = new ByteArrayOutputStream();

		authenticator = autherntRef;
	}
}
