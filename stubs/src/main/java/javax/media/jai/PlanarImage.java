// Stand-in for javax.media.jai.PlanarImage of Java Advanced Imaging: a RenderedImage whose
// pixels come from its rendering (see RenderedOp), plus the colour model helper
// createColorModel. Built on java.awt.image.
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Vector;

public abstract class PlanarImage implements RenderedImage {

    /**
     * This constructor is package-private, so only this package can subclass; JAI's PlanarImage
     * constructor is public.
     */
    PlanarImage() {
    }

    /** The image that holds the pixels. */
    abstract RenderedImage image();

    /** A hint that the image will not be used any more: it may free its pixels. */
    public abstract void dispose();

    /**
     * A colour model for a ComponentSampleModel of 1 to 4 integral bands (grey, grey and
     * alpha, RGB, RGB and alpha, alpha not premultiplied), or null for any other.
     */
    public static ColorModel createColorModel(SampleModel sm) {
        if (!(sm instanceof ComponentSampleModel))
            return null;
        int bands = sm.getNumBands();
        int type = sm.getDataType();
        if (bands < 1 || bands > 4
                || (type != DataBuffer.TYPE_BYTE && type != DataBuffer.TYPE_USHORT && type != DataBuffer.TYPE_INT))
            return null;
        boolean alpha = bands == 2 || bands == 4;
        ColorSpace cs = ColorSpace.getInstance(bands < 3 ? ColorSpace.CS_GRAY : ColorSpace.CS_sRGB);
        int[] bits = new int[bands];
        for (int b = 0; b < bands; b++)
            bits[b] = sm.getSampleSize(b);
        return new ComponentColorModel(cs, bits, alpha, false,
                alpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE, type);
    }

    public Vector getSources() {
        return image().getSources();
    }

    public Object getProperty(String name) {
        return image().getProperty(name);
    }

    public String[] getPropertyNames() {
        return image().getPropertyNames();
    }

    public ColorModel getColorModel() {
        return image().getColorModel();
    }

    public SampleModel getSampleModel() {
        return image().getSampleModel();
    }

    public int getWidth() {
        return image().getWidth();
    }

    public int getHeight() {
        return image().getHeight();
    }

    public int getMinX() {
        return image().getMinX();
    }

    public int getMinY() {
        return image().getMinY();
    }

    public int getNumXTiles() {
        return image().getNumXTiles();
    }

    public int getNumYTiles() {
        return image().getNumYTiles();
    }

    public int getMinTileX() {
        return image().getMinTileX();
    }

    public int getMinTileY() {
        return image().getMinTileY();
    }

    public int getTileWidth() {
        return image().getTileWidth();
    }

    public int getTileHeight() {
        return image().getTileHeight();
    }

    public int getTileGridXOffset() {
        return image().getTileGridXOffset();
    }

    public int getTileGridYOffset() {
        return image().getTileGridYOffset();
    }

    public Raster getTile(int tileX, int tileY) {
        return image().getTile(tileX, tileY);
    }

    public Raster getData() {
        return image().getData();
    }

    public Raster getData(Rectangle rect) {
        return image().getData(rect);
    }

    public WritableRaster copyData(WritableRaster raster) {
        return image().copyData(raster);
    }
}
