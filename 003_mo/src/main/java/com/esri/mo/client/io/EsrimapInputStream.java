package com.esri.mo.client.io;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * An internal stream used to communicated to services for a Esrimap.
 * 
 * @see EsrimapOutputStream
 * @see BaseEsrimap
 */
public class EsrimapInputStream extends FilterInputStream {
	/**
	 * Frame type codes. Each frame starts with an int type. DATA, ERROR and WARNING then carry an
	 * int length and that many bytes, and END carries nothing.
	 */
	private static final int MSG_WARNING = 103;
	private static final int MSG_END = 102;
	private static final int MSG_ERROR = 101;
	private static final int MSG_DATA = 100;

	private boolean logMessages;

	/**
	 * Bytes from bufferPos up to bufferLimit are the unread part of the current data frame.
	 */
	private int bufferPos = 0;
	private int bufferLimit = 0;
	private InputStream rawStream;

	protected DataInputStream _dataIn = null;
	private byte[] buffer = null;
	private int bufferSize = 1024;
	private boolean framed;

	private boolean authenticated = false;
	private String serviceName;
	private Authenticator authenticator;

	/**
	 * Closes this stream and releases the frame buffer.
	 */
	public void close() throws java.io.IOException {
		// Closing _dataIn also closes the stream it wraps, which is rawStream in both
		// constructors.
		try {
			buffer = null;
			bufferPos = bufferLimit = 0;

			_dataIn.close();
			_dataIn = null;

			if (!framed)
				rawStream.close();
		} finally {
		}
		rawStream = null;
	}

	/**
	 * Skips <code>count</code> number of bytes in this input stream. Nothing is
	 * skipped when the stream is framed.
	 * 
	 * @param n
	 *            the number of bytes to be skipped.
	 * @return the number of bytes actually skipped.
	 * @exception IOException
	 *                if an I/O error occurs.
	 */
	public long skip(long n) throws java.io.IOException {
		try {
			if (authenticated == false)
				throw new java.io.IOException("Access Forbidden: Unable to Authenticate User");

			// A framed stream skips nothing and returns 0.
			return framed == false ? rawStream.skip(n) : 0;
		} finally {
		}
	}

	/**
	 * Returns <code>true</code> if this stream type supports the mark and reset
	 * methods. A framed stream returns <code>false</code>
	 * 
	 * @see java.io.InputStream#reset()
	 * @see java.io.InputStream#mark(int)
	 */
	public boolean markSupported() {
		try {
			return framed == false ? rawStream.markSupported() : false;
		} finally {
		}
	}

	/**
	 * Reads from the raw stream, or from the current frame when the stream is
	 * framed.
	 * 
	 * @return the number of bytes read.
	 */
	public int read(byte b[], int off, int len) throws java.io.IOException {
		try {
			if (authenticated == false)
				throw new java.io.IOException("Access Forbidden: Unable to Authenticate User");

			if (framed == false)
				return rawStream.read(b, off, len);

			// Returns at most what is left of the current frame. For example, a 10-byte frame read
			// with len 4 gives 4, 4, then 2.
			if (readFrame() == false)
				return -1;

			try {
				int size = bufferLimit - bufferPos;

				if (len <= size) {
					System.arraycopy(buffer, bufferPos, b, off, len);
					bufferPos += len;
					return len;
				} else
					System.arraycopy(buffer, bufferPos, b, off, size);

				bufferPos = bufferLimit;

				return size;
			} catch (ArrayIndexOutOfBoundsException e) {
			} catch (ArrayStoreException e) {
			}
			// An out-of-range offset or length yields 0 instead of an exception.
			return 0;
		} finally {
		}
	}

	/**
	 * Reads from the raw stream, or from the current frame when the stream is
	 * framed.
	 * 
	 * @return the number of bytes read.
	 */
	public int read(byte b[]) throws java.io.IOException {
		try {
			if (authenticated == false)
				throw new java.io.IOException("Access Forbidden: Unable to Authenticate User");

			return framed == false ? rawStream.read(b) : read(b, 0, b.length);
		} finally {
		}
	}

	/**
	 * Reads from the raw stream, or from the current frame when the stream is
	 * framed.
	 * 
	 * @return the byte read, or -1 at the end of the stream.
	 */
	public int read() throws java.io.IOException {
		try {
			if (authenticated == false)
				throw new java.io.IOException("Access Forbidden: Unable to Authenticate User");

			if (framed == false)
				return rawStream.read();

			try {
				do {
					if (readFrame() == false)
						return -1;
				} while (bufferPos == bufferLimit);

				// Masked to 0..255 so a 0xFF byte is not mistaken for -1, end of stream.
				return (int) (buffer[bufferPos++] & 0xff);
			} catch (java.io.EOFException e) {
			}

			return -1;
		} finally {
		}
	}

	/**
	 * Returns an estimate of the number of bytes that can be read (or skipped
	 * over) from this input stream without blocking. For a framed stream this
	 * is what remains of the current frame.
	 */
	public int available() throws java.io.IOException {
		try {
			if (authenticated == false)
				throw new java.io.IOException("Access Forbidden: Unable to Authenticate User");

			if (framed == false)
				return rawStream.available();

			return bufferLimit - bufferPos;
		} finally {
		}
	}

	/**
	 * Returns true while the current frame has bytes left; otherwise it reads the next frame
	 * header. Returns false only on an END frame.
	 */
	private boolean readFrame() throws com.esri.mo.client.io.StreamIOException, java.io.IOException {
		try {
			if (authenticated == false)
				throw new java.io.IOException("Access Forbidden: Unable to Authenticate User");

			if (bufferLimit != bufferPos)
				return true;

			int type = _dataIn.readInt();

			if (type == MSG_DATA) {
				bufferPos = 0;

				bufferLimit = _dataIn.readInt();

				// A negative length is rejected before any allocation.
				if (bufferLimit < 0)
					throw new java.io.IOException(Resource.formatMessage0("EISEsrimapStreamError"));

				int pos = 0;
				// Loops until exactly bufferLimit bytes are read, growing the buffer when full. A
				// zero-length frame returns true with nothing to read.
				for (;;) {
					if (pos == buffer.length)
						buffer = grow(buffer, pos, bufferLimit);

					int max = rawStream.read(buffer, pos, Math.min(buffer.length, bufferLimit) - pos);

					// A stream that ends before the frame is complete is an error.
					if (max < 0 || bufferLimit < pos)
						throw new java.io.IOException(Resource.formatMessage0("EISEsrimapStreamError"));

					pos += max;

					if (bufferLimit == pos)
						break;
				}

				return true;
			} else if (type == MSG_END)
				return false;
			else if (type == MSG_ERROR) {
				int messageLength = _dataIn.readInt();
				if (messageLength < 0)
					throw new java.io.IOException(Resource.formatMessage0("EISEsrimapStreamError"));
				// Starts at no more than 1024 bytes and grows as bytes arrive, so a large declared
				// length does not allocate everything up front.
				byte[] message = new byte[Math.min(messageLength, bufferSize)];
				int offset;
				int nRead;

				for (offset = 0; offset < messageLength; offset += nRead) {
					if (offset == message.length)
						message = grow(message, offset, messageLength);
					nRead = rawStream.read(message, offset, (message.length - offset));
					if (nRead < 0)
						throw new java.io.IOException(Resource.formatMessage0("EISEsrimapStreamError"));
				}

				// An ERROR frame is always thrown as a StreamIOException carrying its text.
				throw new StreamIOException(new String(message, 0, offset));
			} else if (type == MSG_WARNING) {
				int messageLength = _dataIn.readInt();
				if (messageLength < 0)
					throw new java.io.IOException(Resource.formatMessage0("EISEsrimapStreamError"));
				byte[] message = new byte[Math.min(messageLength, bufferSize)];
				int offset;
				int nRead;

				for (offset = 0; offset < messageLength; offset += nRead) {
					if (offset == message.length)
						message = grow(message, offset, messageLength);
					nRead = rawStream.read(message, offset, (message.length - offset));
					if (nRead < 0)
						throw new java.io.IOException(Resource.formatMessage0("EISEsrimapStreamError"));
				}

				WarningException we = new WarningException(new String(message, 0, offset));

				// When logging is on, the warning is not thrown and the method reports true.
				if (logMessages) {
					MessageCentre.get().log(this, we);
					return true;
				}

				throw we;
			}

			// An unknown type code returns true without reading any payload.
			return true;
		} finally {
		}
	}

	/**
	 * Doubles the array until it exceeds half the limit, then jumps to exactly the limit. For
	 * example, 1024 with limit 3000 gives 2048, then 3000. Math.max keeps a zero-length array from
	 * staying at 0.
	 */
	private static byte[] grow(byte[] data, int used, int limit) {
		int size = data.length > limit / 2 ? limit : Math.max(data.length * 2, 1);
		byte[] larger = new byte[size];
		System.arraycopy(data, 0, larger, 0, used);
		return larger;
	}

	/**
	 * Should this stream log all warnings to the MessageCentre, instead of
	 * simply throwing them?
	 * 
	 * @param enable
	 *            filter just like the MessageCentre
	 */
	public void useMessageCenter(boolean enable) {
		logMessages = enable;
	}

	/**
	 * Creates an EsrimapInputStream that reads frames from the given stream.
	 * 
	 * @param reader
	 *            the stream over which to use the framed protocol.
	 */
	public EsrimapInputStream(InputStream reader) {
		// Passes null to the superclass; every method here uses rawStream and _dataIn instead.
		super(null);

		// A stream wrapped directly is treated as authenticated and always framed.
		authenticated = true;

		buffer = new byte[bufferSize];

		_dataIn = new DataInputStream(reader);
		rawStream = reader;

		framed = true;
	}

	/**
	 * Creates an EsrimapInputStream that reads the response of the
	 * authenticator's connection.
	 */
	public EsrimapInputStream(String serviceName, Authenticator autherntRef, boolean framed) throws java.io.IOException, AuthenticationRequiredException,
			AuthenticationFailedException {
		super(null);

		this.framed = framed;
		this.serviceName = serviceName;
		this.authenticator = autherntRef;

		MessageCentre.get().log(this, "HTTP Return Code: " + authenticator.getReturnCode(), 0);

		authenticated = authenticator.isAuthenticated();

		// With no username this throws "required"; with a username that was rejected it throws
		// "failed".
		if (authenticated == false) {
			if (authenticator.getUsername() == null)
				throw new AuthenticationRequiredException(authenticator.getSP(), authenticator.getRealm(), authenticator.getUsername(), authenticator.getPassword());
			throw new AuthenticationFailedException(authenticator.getSP(), authenticator.getRealm(), authenticator.getUsername(), authenticator.getPassword());
		}

		buffer = new byte[bufferSize];

		// The connection's input is opened only after authentication succeeded.
		rawStream = (InputStream) authenticator.getURLConnection().getInputStream();
		_dataIn = new DataInputStream(rawStream);
	}
}
