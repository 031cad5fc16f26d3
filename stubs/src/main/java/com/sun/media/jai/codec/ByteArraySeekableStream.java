// Stand-in for com.sun.media.jai.codec.ByteArraySeekableStream of Java Advanced Imaging: an
// in-memory stream of encoded image bytes, which the "stream" operation of the javax.media.jai
// stand-in (JAI.create("stream", ...)) decodes through javax.imageio.
package com.sun.media.jai.codec;

import java.io.ByteArrayInputStream;

/**
 * Unlike the JAI class, this is no SeekableStream: it has no seek, getFilePointer or length, and
 * no offset constructor.
 */
public class ByteArraySeekableStream extends ByteArrayInputStream {

    /** A stream over the whole array. */
    public ByteArraySeekableStream(byte[] src) {
        super(src);
    }
}
