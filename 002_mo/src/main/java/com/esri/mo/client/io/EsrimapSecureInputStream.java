package com.esri.mo.client.io;

import com.esri.mo.util.ByteList;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

/**
 * Provides support for encrypted input streams.
 */
public class EsrimapSecureInputStream extends FilterInputStream {
    /**
     * The whole reply is decrypted into buffer on the first read; dataLength and readPosition then
     * track how much of it has been handed out.
     */
    private int dataLength = 0;
    private int readPosition = 0;
    protected InputStream _dataIn = null;
    private byte[] buffer = null;
    /**
     * Only sizes the first buffer; loadDecryptedData replaces it with an array exactly as long as
     * the decrypted bytes.
     */
    private int bufferSize = 8192;
    private final String unusedTag = null;

    /**
     * Constructs an <code>EsrimapSecureInputStream</code> object.
     *
     * @param in the InputStream.
     */
    public EsrimapSecureInputStream(InputStream in) {
        super(in);
        buffer = new byte[bufferSize];
        _dataIn = in;
    }


    /**
     * Scans the input src for the encrypted XML, decrypts it and assigns it to the buffer.
     */
    private synchronized boolean loadDecryptedData() throws IOException {
        // Loads at most once: with data left it returns true, and once readPosition has reached a
        // non-zero dataLength it returns false, which callers report as end of stream.
        if ((dataLength > readPosition) || (dataLength == 0) || (readPosition == 0)) {
            if (dataLength > 0) {
                return true;
            } else {
                // Decryption works on the complete text, so the underlying stream is read to its
                // end before anything is returned.
                ByteList temp = new ByteList();
                int b = _dataIn.read();
                boolean passMarker = false;

                while (b > -1) {
                    // A body that is empty or holds only zero bytes counts as no data, so reads
                    // return -1 and available() returns 0.
                    if (b != 0) {
                        passMarker = true;
                    }
                    temp.add((byte) b);
                    b = _dataIn.read();
                }
                _dataIn.close();
                if (passMarker) {
                    // ISO-8859-1 maps each byte to one char in 0–255, so the ciphertext reaches
                    // Decrypt unchanged.
                    String s = new String(temp.toArray(), "8859_1");
                    Crypto eo = new Crypto();
                    // These row and column keys must match the ones EsrimapSecureOutputStream
                    // uses, or the text will not decrypt.
                    eo.setEncipherRow("KLHJSAFDPGIOYUWQE");
                    eo.setEncipherColumn("XZVCNBRMETQWKPHIY");
                    String m = eo.Decrypt(s, -1);
                    // The sender URL-encodes before encrypting, so the decrypted text is decoded
                    // here; for example "%3CA%3E" becomes "<A>", then UTF-8 bytes.
                    buffer = URLDecoder.decode(m, "UTF-8").getBytes("UTF-8");
                    dataLength = buffer.length;
                    return true;
                }
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Returns the number of bytes that can be read from this input stream without blocking.
     * <p/>
     * This is the number of bytes available in the buffer to be read.
     */
    public int available() throws IOException {
        loadDecryptedData();
        return dataLength - readPosition;
    }

    /**
     * Reads the next byte of data from the input stream.
     * <p/>
     * The value byte is returned as an <code>int</code> in the range 0 to 255.
     *
     * @return The next byte of data, or -1 if the end of the stream is reached.
     */
    public int read() throws IOException {
        try {
            if (loadDecryptedData()) {
                // The mask returns bytes 0x80–0xFF as 128–255 rather than negative values, leaving
                // -1 to mean end of stream only.
                return buffer[readPosition++] & 0xff;
            }
            return -1;
        } catch (EOFException e) {
            return -1;
        }
    }

    /**
     * Reads data from this input stream into an array of bytes.
     *
     * @param bytes the buffer into which the data is read.
     * @return the number of bytes transferred, or -1 if no data is available.
     */
    public int read(byte[] bytes) throws IOException {
        return read(bytes, 0, bytes.length);
    }

    /**
     * Reads data from this input stream into an array of bytes.
     * <p/>
     * The bytes are read from the buffer. The buffer holds all the XML that was encrypted.
     *
     * @param array     the byte array to be filled.
     * @param arrayPos  the starting position in the byte array.
     * @param arraySize the size of the byte array being read.
     * @return the number of bytes transferred, -1 if no data is available, or 0 if the array could not be filled.
     */
    public int read(byte[] array, int arrayPos, int arraySize) throws IOException {
        if (loadDecryptedData()) {
            int bytesRead = -1;

            try {
                int av = dataLength - readPosition;
                int sizeToReturn;

                // Copies at most what is left; with 10 bytes left and arraySize 64 this returns
                // 10, and the next call returns -1.
                if (arraySize <= av) {
                    sizeToReturn = arraySize;
                    System.arraycopy(buffer, readPosition, array, arrayPos, sizeToReturn);
                    readPosition += sizeToReturn;
                    bytesRead = sizeToReturn;
                } else {
                    sizeToReturn = av;
                    System.arraycopy(buffer, readPosition, array, arrayPos, sizeToReturn);
                    readPosition = dataLength;
                    bytesRead = sizeToReturn;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // System.arraycopy throws before readPosition moves, so a bad offset or length
                // returns 0 and loses no data.
                bytesRead = 0;
            } catch (ArrayStoreException ex) {
                bytesRead = 0;
            }

            return bytesRead;
        } else {
            return -1;
        }
    }

    /**
     * Tests if this <code>EsrimapSecureInputStream</code> supports mark/reset. This method always returns false.
     *
     * @return always <code>false</code>.
     */
    public boolean markSupported() {
        return false;
    }

    /**
     * Skipping is not supported; no bytes are skipped.
     *
     * @return returns 0.
     */
    public long skip(long n) throws IOException {
        // Nothing is skipped; callers must read to move forward.
        return 0;
    }

    /**
     * Closes the underlying InputStream.
     */
    public void close() throws IOException {
        // After close the stream cannot be read again, because _dataIn is set to null.
        buffer = null;
        readPosition = 0;
        dataLength = 0;
        _dataIn.close();
        _dataIn = null;
    }
}
