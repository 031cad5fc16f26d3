// Stand-in for the old JDK JPEG codec interface com.sun.image.codec.jpeg.JPEGImageDecoder
// (gone from the JDK since Java 7); JPEGCodec makes one that decodes through javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike the JDK interface, this has no decodeAsRaster and no decode parameters.
 */
public interface JPEGImageDecoder {

    /** The stream the image is read from. */
    InputStream getInputStream();

    /** Reads the JPEG image from the stream. */
    BufferedImage decodeAsBufferedImage() throws IOException;
}
