/*
 * Raster fill symbol that carries encoded image bytes for one legend entry. It hands them out
 * either as a JAI RenderedImage decoded from an in-memory seekable stream or as an AWT Image from
 * the default toolkit.
 */
package com.esri.mo.axl.map;

import com.esri.mo.map.draw.RasterFillSymbol;
import com.sun.media.jai.codec.ByteArraySeekableStream;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.media.jai.JAI;

final class EmbeddedRasterSymbol extends RasterFillSymbol {

    EmbeddedRasterSymbol(TocGroupElement group, byte[] imageBytes) {
        super();
        this.element = group;
        this.imageBytes = imageBytes;
    }

    /**
     * A null array marks an entry with no picture, as ImageLegendRenderer uses for a heading row.
     */
    boolean hasImageData() {
        return imageBytes != null;
    }

    RenderedImage toRenderedImage() throws IOException {
        // Decoding is left to JAI's "stream" operation, which reads the bytes through this
        // seekable wrapper.
        ByteArraySeekableStream s = new ByteArraySeekableStream(imageBytes);        
        return JAI.create("stream", s);
    }

    public Image getImage() {
        return Toolkit.getDefaultToolkit().createImage(imageBytes);
    }

    private final TocGroupElement element;
    private byte[] imageBytes;

}
