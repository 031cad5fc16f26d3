// Stand-in for the old JDK JPEG codec class com.sun.image.codec.jpeg.JPEGCodec (gone from the
// JDK since Java 7): makes the JPEG encoders and decoders, which hand the work on to
// javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGCodec {

    private JPEGCodec() {
    }

    /** A decoder reading one JPEG image from the stream. */
    public static JPEGImageDecoder createJPEGDecoder(final InputStream in) {
        return new JPEGImageDecoder() {
            public InputStream getInputStream() {
                return in;
            }

            public BufferedImage decodeAsBufferedImage() throws IOException {
                // ImageIO.read decodes any format it has a reader for, not only JPEG as the JDK
                // codec did.
                BufferedImage image = ImageIO.read(in);
                if (image == null)
                    throw new IOException("not a JPEG image");
                return image;
            }
        };
    }

    /** An encoder writing JPEG images to the stream. */
    public static JPEGImageEncoder createJPEGEncoder(final OutputStream out) {
        return new JPEGImageEncoder() {
            public OutputStream getOutputStream() {
                return out;
            }

            public void encode(BufferedImage image) throws IOException {
                if (!ImageIO.write(image, "jpeg", out))
                    throw new IOException("no JPEG writer for image type " + image.getType());
            }
        };
    }
}
