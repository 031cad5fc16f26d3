/*
 * Wraps a map server response so callers can read it as plain bytes. In streamed mode the
 * underlying stream carries frames, each an int type followed by an int length and that many
 * bytes. Data frames are loaded into an internal buffer that the read methods drain, an end frame
 * makes reads return -1, and error, warning and exception frames become exceptions; exception text
 * is deciphered with Crypto and then URL-decoded. In non-streamed mode every call goes straight to
 * the raw stream. Authentication is checked once at construction, and an unauthenticated instance
 * throws on every read.
 */
package com.esri.mo.client.io;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

public class EsrimapInputStream extends FilterInputStream  {
	
	/**
	 * Size of the current data frame; bytes from bufferPosition up to this value are still unread,
	 * and when the two are equal the next frame header must be read.
	 */
	private int bufferLength = 0;
	private int bufferPosition = 0;
	private boolean streamed;
	private String name;
	private Authenticator authenticator;

	protected DataInputStream _dataIn = null;

	private byte[] buffer  = null;
	private int bufferSize = 8192; //8K
	private boolean authenticated = false;

	private InputStream rawStream = null;

	private boolean useMessageCenter = false;

	private static final int MSG_DATA     = 100;
	private static final int MSG_ERROR    = 101;
	private static final int MSG_END      = 102;
	private static final int MSG_WARNING = 103;
	private static final int MSG_EXCEPTION = 104;
	private static final int MSG_ENCODED_EXCEPTION = 105;

	/**
	 * Type of the last frame header read; read() checks it to decide whether the buffer holds
	 * data.
	 */
	int messageType  = 0;
	/**
	 * Row and column tables handed to Crypto when deciphering exception frames.
	 */
	private static String encipherRow="KLHJSAFDPGIOYUWQE";
	private static String encipherColumn="XZVCNBRMETQWKPHIY";


	/**
	 *
	 * Wrapper to InputStream to support streaming of data from Spatial server
	 */
	public EsrimapInputStream(String sres,Authenticator auth, boolean central) 
                        throws AuthenticationFailedException,AuthenticationRequiredException,IOException{
		// The parent's wrapped stream is left null because every read method is overridden to use
		// rawStream or _dataIn instead.
		super(null);
		
		streamed = central;
		name = sres;

		authenticator = auth;

		MessageCentre.get().log(this,"HTTP Return Code: "+auth.getReturnCode(),0);
		authenticated = authenticator.isAuthenticated();		

		// No username means credentials were never supplied, so the caller must be asked for them;
		// a username that still failed means the credentials were rejected.
		if (!authenticated) {
			if (authenticator.getUsername()==null) 	
				throw new AuthenticationRequiredException(authenticator.getSP(),authenticator.getRealm(),authenticator.getUsername(),authenticator.getPassword());
			else
				throw new AuthenticationFailedException(authenticator.getSP(),authenticator.getRealm(),authenticator.getUsername(),authenticator.getPassword());
			}

		buffer = new byte[bufferSize];
		rawStream = auth.getURLConnection().getInputStream();
		_dataIn   = new DataInputStream(rawStream);

		if (BaseEsrimap.debugFlag != 0) Resource.bufferSize++;
	}

	/**
	 *
	 * This is used to make a response object for the Native Server commands process.
	 */
	public EsrimapInputStream(InputStream baseStream) {
		
		// Used for responses that are already available locally, so it counts as authenticated and
		// always parses frames.
		super(null);
		name = null;
		authenticated = true;
		buffer = new byte[bufferSize];

		_dataIn   = new DataInputStream(baseStream);
		rawStream = baseStream;
		streamed  = true;

	}

	/**
	 * Used to force exceptions to be sent through the MessageCenter.
	 */
	public void useMessageCenter(boolean mc) {
		useMessageCenter = mc;
	}

	/**
	* Reads data blocks and checks blocks for headers and
	* status.
	*/
	private boolean readNextMessage() throws IOException,StreamIOException {

		if (!authenticated) throw new IOException("Access Forbidden: Unable to Authenticate User");

		// A new frame header is read only once the current buffer is fully consumed.
		boolean needToRead = bufferLength == bufferPosition;

		if (needToRead) {

			messageType = _dataIn.readInt();

			if (messageType == MSG_DATA) {
				bufferLength = _dataIn.readInt();
				bufferPosition = 0;
				// A zero-length data frame carries nothing, so the next frame is read at once.
				if (bufferLength == 0) return readNextMessage();
				// A frame larger than the buffer gets an exact-size array of its own; for example
				// a 10000-byte frame replaces the 8192-byte buffer. A negative length makes
				// readMessageBytes throw.
				if (bufferLength < 0 || bufferLength > bufferSize) {
					buffer = readMessageBytes(bufferLength);
					return true;
				}

				int rc = 0;
				int tot = 0;

				do {

					// The payload can arrive in pieces, so reading goes on until exactly
					// bufferLength bytes have been stored.
					rc = rawStream.read(buffer,tot,(bufferLength - tot));

					if (rc < 0 || bufferLength < tot) {
						throw new IOException(Resource.formatMessage0("EISEsrimapStreamError"));
					}

					tot += rc;

				} while(bufferLength != tot);

				return true;
			}

			// False tells the caller the response is over.
			if (messageType == MSG_END)   {
				return false;
			}

			// The error payload becomes the exception message, using the platform default charset.
			if (messageType == MSG_ERROR) {

				int len = _dataIn.readInt();
				byte[] msg = readMessageBytes(len);

				int idx = msg.length;

				throw new StreamIOException(new String(msg,0,idx));
			}

			if (messageType == MSG_WARNING) {

				int len = _dataIn.readInt();
				byte[] msg = readMessageBytes(len);

				int idx = msg.length;

				WarningException we = new WarningException(new String(msg,0,idx));

				// With the message centre on, the warning is logged and reading goes on with the
				// next frame when BaseEsrimap.debugFlag is zero.
				if (useMessageCenter) {
					MessageCentre.get().log(this,we);

					if (BaseEsrimap.debugFlag == 0) return readNextMessage();
				}

				// just pass exception on to read()
				throw we;
			}

			if (messageType == MSG_EXCEPTION) {

				int len = _dataIn.readInt();
				byte[] msg = readMessageBytes(len);

				// ISO-8859-1 maps each byte to one char, so the ciphertext reaches Crypto
				// unchanged; a seed of -1 makes Decrypt use its default seed.
				String exceptionMsgS = new String(msg,"8859_1");
				Crypto cryptClass = new Crypto();
				cryptClass.setEncipherRow(encipherRow);
				cryptClass.setEncipherColumn(encipherColumn);
				String exceptionMsg = cryptClass.Decrypt(exceptionMsgS,-1);
				String decoded = URLDecoder.decode(exceptionMsg, "UTF-8");

				throw new StreamIOException(decoded);
			}

			if (messageType == MSG_ENCODED_EXCEPTION) {

				int len = _dataIn.readInt();
				byte[] msg = readMessageBytes(len);

				String exceptionMsgS = new String(msg,"8859_1");
				Crypto cryptClass = new Crypto();
				cryptClass.setEncipherRow(encipherRow);
				cryptClass.setEncipherColumn(encipherColumn);
				String exceptionMsg = cryptClass.Decrypt(exceptionMsgS,-1);

				String decoded = URLDecoder.decode(exceptionMsg, "UTF-8");

				WarningException we = new WarningException(decoded);
				if (useMessageCenter) {
					MessageCentre.get().log(this,we);

					if (BaseEsrimap.debugFlag == 0) return readNextMessage();
				}				

				// just pass exception on to read()

				throw we;
			}

		
		}
		// Reached when the buffer still has unread bytes, or after a frame type not handled above,
		// in which case read() returns 0.
		return true;
	}

	/**
	 * Reads exactly len bytes in chunks of at most bufferSize, so a large length does not allocate
	 * a huge chunk array up front; zero gives an empty array, and a negative length or an early
	 * end of stream throws.
	 */
	private byte[] readMessageBytes(int len) throws IOException {
		if (len < 0) throw new IOException(Resource.formatMessage0("EISEsrimapStreamError"));
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, bufferSize));
		byte[] chunk = new byte[Math.min(len, bufferSize)];
		int tot = 0;
		while (tot < len) {
			int rc = rawStream.read(chunk, 0, Math.min(len - tot, chunk.length));
			if (rc < 0) throw new IOException(Resource.formatMessage0("EISEsrimapStreamError"));
			out.write(chunk, 0, rc);
			tot += rc;
		}
		return out.toByteArray();
	}

	/**
	 * In streamed mode only the bytes left in the current frame are reported.
	 */
	public int available() throws IOException {
		if (!authenticated) throw new IOException("Access Forbidden: Unable to Authenticate User");
		if (streamed == false) 	return rawStream.available();
		else					return bufferLength - bufferPosition;
	}
			
	/**
	 * Read next available byte in the stream
	 */
	public int read() throws IOException {
		if (!authenticated) throw new IOException("Access Forbidden: Unable to Authenticate User");
		if (streamed== false) return rawStream.read();

		try {
			// Returns the next byte as 0 to 255, and -1 once the end frame arrives or the stream
			// ends while a header is being read.
			if (!readNextMessage()) return -1;

			if (messageType == MSG_DATA || messageType == MSG_ERROR || messageType == MSG_WARNING) {
				return buffer[bufferPosition++] & 0xFF;
			}

			return 0;
		}
		catch (EOFException e) { return -1; }
		catch (ArrayIndexOutOfBoundsException aioobe) { return -1; }
	}

	public int read(byte[] buff) throws IOException {
		if (!authenticated) throw new IOException("Access Forbidden: Unable to Authenticate User");
		if (streamed== false) return rawStream.read(buff);
		
		return read(buff,0,buff.length);
	}

	public int read(byte[] buff,int start,int len) throws IOException {
		if (!authenticated) throw new IOException("Access Forbidden: Unable to Authenticate User");
		if (streamed== false) return rawStream.read(buff,start,len);

		
		// Never reads across a frame boundary: with 100 bytes left and len 256, it copies 100,
		// returns 100, and the next call loads a new frame.
		if (!readNextMessage()) return -1;

		try {

			int remaining = bufferLength - bufferPosition;
		
			if (len <= remaining) {
		
				System.arraycopy(buffer,bufferPosition,buff,start,len);
				bufferPosition += len;
				return len;
			} 
			else {

				System.arraycopy(buffer,bufferPosition,buff,start,remaining);
				bufferPosition = bufferLength;
				return remaining;
			}

		}
		catch (ArrayIndexOutOfBoundsException aioobe) { 
			return 0;
		} 
		catch (ArrayStoreException ase) { 
			return 0;
		} 
	}

	/**
	 * Mark is not supported for streamed data
	 */
	public boolean markSupported() { 
		// Frames are consumed as they are read, so marking is only offered in non-streamed mode.
		if(!streamed) return rawStream.markSupported();
		else		
		return false; 
	}

	/**
	 * Skip is not supported for streamed data
	 */
	public long skip(long n) throws IOException {
		if (!authenticated) throw new IOException("Access Forbidden: Unable to Authenticate User");
		if(!streamed) return rawStream.skip(n);
		else		
		return 0;
	}

	/**
	 * Closing _dataIn also closes the stream it wraps, and the fields are cleared, so the instance
	 * cannot be used again.
	 */
	public void close() throws IOException {

		buffer = null;
		bufferPosition = 0;
		bufferLength   = 0;
	 
		_dataIn.close();
		_dataIn = null;

		if(!streamed) rawStream.close();
		rawStream = null;

	}
}
