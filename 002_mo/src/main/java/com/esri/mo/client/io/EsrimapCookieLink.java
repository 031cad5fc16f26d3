package com.esri.mo.client.io;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is used by MapObjects classes to send requests to and read responses from the EsrimapCookieServer servlet.
 */
 
public class EsrimapCookieLink {

	private DataInputStream inputStream=null;
	private DataOutputStream outputStream=null;
	/** The channel used to send request to EsrimapCookieServer servlet */
	private StatelessChannel channel=null;
	private boolean requestSent = false;
	private boolean ready=true;
	private Vector rawData = new Vector();
	private Vector responseData;
	private String request,response;
	private static String clientId;
	private static final int NO_MORE_DATA=-1;
	private static final int BLOCK_SIZE=8192;
	private static final String XML_DECLARATION = "<?xml version=\"1.0\"?>\n";
	private static final String UTF8_ENCODING = "UTF-8";
	/**
	 * Constructs the object with default parameters
	 */
	public EsrimapCookieLink(Esrimap server) throws IOException {
		channel = (new BaseEsrimapSimpleServiceProxy("cookie",server,false)).getChannel();
		// clientId is static. The first link fixes it from the local address and the creation time
		// in milliseconds, and every later link in the JVM reuses it.
		if (clientId == null) {
			String ip = InetAddress.getLocalHost().getHostAddress();
			if (ip == null) ip = "Unknown";
			Date currDate = new Date();
			ip+="_"+currDate.getTime();
			clientId = new String(ip);
			}
		}

	/**
	 * Sets default request
	 */
	public void setRequest(String req) {
		request = req;
		}

	/**
	 * Returns response returned by EsrimapCookieServer servlet.
	 */
	public String getResponse() {
		return response;
		}

	/**
	 * Returns all the raw data received by EsrimapCookieServer servlet.
	 */
	public Enumeration getRawDataReceived() {
		// responseData is null until readResponse has run once.
		return responseData.elements();
		}



	/**
	 * Adds raw data that needs to be send to EsrimapCookieServer servlet.
	 */
	public synchronized void addRawData(byte[] data) {
		// The array is stored, not copied, so changes made to it before sendRequest are sent.
		rawData.addElement(data);
		}

	/**
	 * Removes all the raw data added.
	 */
	public synchronized void removeAllRawData() {
		rawData.clear();
		}
	

	/**
	 * Sends the XML Request to the EsrimapCookieServer servlet
	 */	 		
	synchronized public boolean sendRequest() throws IOException {
		// Only one request can be outstanding. ready turns false after sending and becomes true
		// again only when readResponse reads the -1 end marker. If that never happens, later sends
		// return false.
		if (ready==false) return false;
		if (request==null) return false;
		// Each field goes out as a four-byte big-endian length followed by its bytes. The order is
		// client id, request, each raw block, then -1 alone as the end marker.
		outputStream= new DataOutputStream(channel.getOutputStream());			
		byte[] bytes = clientId.getBytes(UTF8_ENCODING);
		outputStream.writeInt(bytes.length);
		outputStream.write(bytes);
		outputStream.flush();			
		bytes = request.getBytes(UTF8_ENCODING);
		outputStream.writeInt(bytes.length);
		outputStream.write(bytes);
		outputStream.flush();		
		// when the flag is set and raw data exists, the first pass runs before the bound is checked
		boolean skipCheck=BaseEsrimap.debugFlag!=0 && !rawData.isEmpty();
		for(int i=0;skipCheck || (i<rawData.size());i++)
			{
			skipCheck=false;
			bytes = (byte[])rawData.elementAt(i);
			outputStream.writeInt(bytes.length);
			outputStream.write(bytes);
			outputStream.flush();
			}
		outputStream.writeInt(NO_MORE_DATA);
		outputStream.flush();
		requestSent=true;
		ready=false;
		outputStream.close();
		return true;
		}

	/**
	 * Reads XML response from EsrimapCookieServer servlet.
	 */
	synchronized public boolean readResponse() throws IOException {
		int debugFlag = BaseEsrimap.debugFlag;
		// Cleared on every call, even when no request was sent.
		responseData = new Vector();
		if (requestSent==false) return false;
		inputStream = new DataInputStream(channel.getInputStream());
		int len = inputStream.readInt();
		// A first length of 0 or less, including an immediate -1, fails, so the response text must
		// come first and be non-empty.
		if (len <=0) 
			{
		    inputStream.close();
			return false;
			}
		boolean firstData=true;
		while (true) {
			if (len==-1) {
				requestSent=false;
				ready=true;
				inputStream.close();
				return true;
				}
	
			if (len < 0) {
				inputStream.close();
				return false;
				}
			byte[] bytes = readBlock(len);
			if (bytes == null) {
				inputStream.close();				
				return false;
				}
			// The first block is the UTF-8 response text. Later blocks are raw data, kept in the
			// order received.
			if (firstData)
				{
				firstData=false;
				response = new String(bytes, UTF8_ENCODING);
				if (debugFlag!=0)
					responseData.addElement(bytes);
			}
			else
				responseData.addElement(bytes);			
			len = inputStream.readInt();
			}
	}

	private byte[] readBlock(int len) throws IOException {
		// The first allocation is capped at 8192 bytes and grows as data arrives, so a large
		// declared length is not allocated at once. Returns null if the stream ends early.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, BLOCK_SIZE));
		byte[] chunk = new byte[Math.min(len, BLOCK_SIZE)];
		int cnt = 0;
		while (cnt < len) {
			int numBytes = inputStream.read(chunk, 0, Math.min(len - cnt, chunk.length));
			if (numBytes == -1) return null;
			out.write(chunk, 0, numBytes);
			cnt += numBytes;
			}
		return out.toByteArray();
	}		
}
