// Stand-in for the old JDK JPEG codec interface com.sun.image.codec.jpeg.JPEGImageEncoder
// (gone from the JDK since Java 7); JPEGCodec makes one that encodes through javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Unlike the JDK interface, this has no encode of a Raster and no JPEGEncodeParam methods.
 */
public interface JPEGImageEncoder {

    /** The stream the images are written to. */
    OutputStream getOutputStream();

    /** Writes the image to the stream as JPEG. */
    void encode(BufferedImage image) throws IOException;
}
