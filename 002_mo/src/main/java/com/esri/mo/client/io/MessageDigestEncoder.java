/*
 * Produces lowercase hexadecimal text from message digests: computeDigest resets the supplied
 * MessageDigest, hashes the string's bytes in the platform default charset and joins hexDigit's
 * two characters for each result byte.
 */
package com.esri.mo.client.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Computes message digests as hexadecimal strings.
 */
public class MessageDigestEncoder {

	/**
	 * Reads the whole file into memory one byte at a time; on IOException it closes the stream and
	 * returns null.
	 */
	private static byte[] readFileBytes(String file) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			BufferedInputStream bis = new BufferedInputStream(in);
			int c = -1;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while ((c = bis.read()) != -1) {
				bos.write(c);
			}
			return bos.toByteArray();
		} catch (IOException ioe) {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}
	
	public static String hexDigit(byte b) {
	   	StringBuffer buf = new StringBuffer();
	   	// Masking after the shift drops the sign bits, so (byte)0xA7 gives high nibble 10, which
	   	// becomes 'a', and low nibble 7, which becomes '7', yielding "a7".
	   	char c = (char)((b >> 4) & 0xF);
	   	if (c > 9) {
		    c = (char)( (c-10) + 'a' );
        }else{
       		c = (char)(c + '0');
       	}
	   	buf.append(c);
	   	c = (char)(b & 0xF);
  	   	if (c > 9) {
  	  		c = (char)( (c-10) + 'a' );
  	   	}else{
  	   		c = (char)(c + '0');
  	   	}
	   	buf.append(c);
	   	return buf.toString();
	}

	public static String computeDigest(MessageDigest digester, String src) {
		byte[] mySrc = src.getBytes();
		digester.reset();
		digester.update(mySrc);
		byte digestResult[] = digester.digest();
		StringBuffer result = new StringBuffer();
		int len = digestResult.length;
		for (int i = 0; i < len; i++) {
			result.append(hexDigit(digestResult[i]));
		}
		return result.toString();
    }

}
