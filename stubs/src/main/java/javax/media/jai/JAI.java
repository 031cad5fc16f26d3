// Stand-in for javax.media.jai.JAI of Java Advanced Imaging: creates the operations by name
// (create, createNS) and does them on java.awt.image and javax.imageio. The operations are
// those the project asks for: "fileload" (a file path), "stream" (an InputStream such as
// ByteArraySeekableStream), "url" (a URL), "lookup" (a LookupTableJAI), "constant" (width,
// height, Byte band values), "composite" (two sources, their alpha images, premultiplied,
// CompositeDescriptor.DESTINATION_ALPHA_LAST), "scale" (x/y scale and translation,
// InterpolationNearest) and "warp" (a WarpPolynomial, InterpolationNearest). Names are not
// case sensitive. Rendering hints are not used.
package javax.media.jai;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.media.jai.operator.CompositeDescriptor;

public class JAI {

    public JAI() {
    }

    /** The named operation on the sources and parameters of the block. */
    public RenderedOp createNS(String opName, ParameterBlock args, RenderingHints hints) {
        return new RenderedOp(opName, (ParameterBlock) args.clone());
    }

    public static RenderedOp create(String opName, ParameterBlock args, RenderingHints hints) {
        return new RenderedOp(opName, (ParameterBlock) args.clone());
    }

    public static RenderedOp create(String opName, ParameterBlock args) {
        return create(opName, args, null);
    }

    /** The named operation with one parameter and no source. */
    public static RenderedOp create(String opName, Object param) {
        ParameterBlock pb = new ParameterBlock();
        pb.add(param);
        return create(opName, pb, null);
    }

    /** The named operation on one source with one parameter. */
    public static RenderedOp create(String opName, RenderedImage src, Object param) {
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(src);
        pb.add(param);
        return create(opName, pb, null);
    }

    /** Operations that read an image: rendered at once, as JAI does. */
    static boolean isImmediate(String name) {
        return name.equalsIgnoreCase("fileload") || name.equalsIgnoreCase("stream") || name.equalsIgnoreCase("url");
    }

    static RenderedImage render(String name, ParameterBlock pb) {
        String op = name.toLowerCase();
        try {
            if (op.equals("fileload"))
                return decoded(ImageIO.read(new File((String) pb.getObjectParameter(0))), name);
            if (op.equals("stream"))
                return decoded(ImageIO.read((InputStream) pb.getObjectParameter(0)), name);
            if (op.equals("url"))
                return decoded(ImageIO.read((URL) pb.getObjectParameter(0)), name);
        } catch (IOException e) {
            throw new IllegalArgumentException(name + ": " + e, e);
        }
        if (op.equals("lookup"))
            return lookup(pb.getRenderedSource(0), (LookupTableJAI) pb.getObjectParameter(0));
        if (op.equals("constant"))
            return constant(Math.round(pb.getFloatParameter(0)), Math.round(pb.getFloatParameter(1)),
                    (Number[]) pb.getObjectParameter(2));
        if (op.equals("composite"))
            return composite(pb.getRenderedSource(0), pb.getRenderedSource(1),
                    (RenderedImage) pb.getObjectParameter(0), (RenderedImage) pb.getObjectParameter(1),
                    ((Boolean) pb.getObjectParameter(2)).booleanValue(),
                    pb.getObjectParameter(3) == CompositeDescriptor.DESTINATION_ALPHA_LAST);
        // Any interpolation parameter is ignored and sampling is always nearest, where JAI would
        // use the interpolation given.
        if (op.equals("scale"))
            return new ScaledImage(pb.getRenderedSource(0), pb.getFloatParameter(0), pb.getFloatParameter(1),
                    pb.getFloatParameter(2), pb.getFloatParameter(3));
        if (op.equals("warp"))
            return warp(pb.getRenderedSource(0), (WarpPolynomial) pb.getObjectParameter(0));
        throw new IllegalArgumentException("no operation " + name);
    }

    private static RenderedImage decoded(BufferedImage image, String name) {
        if (image == null)
            throw new IllegalArgumentException(name + ": no decoder for the image");
        return image;
    }

    /** The pixels of an image, without a copy when it has one tile. */
    private static Raster pixels(RenderedImage im) {
        if (im.getNumXTiles() == 1 && im.getNumYTiles() == 1)
            return im.getTile(im.getMinTileX(), im.getMinTileY());
        return im.getData();
    }

    /** A width x height image of interleaved bands: grey, grey+alpha, RGB or RGB+alpha. */
    private static BufferedImage newImage(int width, int height, int bands, int dataType, boolean premultiplied) {
        WritableRaster r = Raster.createInterleavedRaster(dataType, width, height, bands, null);
        ColorModel cm = PlanarImage.createColorModel(r.getSampleModel());
        if (premultiplied && cm.hasAlpha())
            cm = new ComponentColorModel(cm.getColorSpace(), cm.getComponentSize(), true, true,
                    cm.getTransparency(), dataType);
        return new BufferedImage(cm, r, cm.isAlphaPremultiplied(), null);
    }

    /** Data type holding samples of the given image: byte for up to 8 bits, else ushort. */
    private static int dataType(SampleModel sm) {
        for (int b = 0; b < sm.getNumBands(); b++)
            if (sm.getSampleSize(b) > 8)
                return DataBuffer.TYPE_USHORT;
        return DataBuffer.TYPE_BYTE;
    }

    /**
     * Output band b is table band b applied to source band b; a one-band source feeds every
     * table band, a one-band table serves every source band.
     */
    private static RenderedImage lookup(RenderedImage src, LookupTableJAI table) {
        Raster in = pixels(src);
        int srcBands = in.getNumBands();
        int bands = Math.max(srcBands, table.getNumBands());
        int w = in.getWidth(), h = in.getHeight();
        // The output is always byte here, while JAI's lookup takes the table's data type, so a
        // larger table value keeps only its low 8 bits.
        BufferedImage out = newImage(w, h, bands, DataBuffer.TYPE_BYTE, false);
        WritableRaster o = out.getRaster();
        int x0 = in.getMinX(), y0 = in.getMinY();
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                for (int b = 0; b < bands; b++) {
                    int s = in.getSample(x0 + x, y0 + y, srcBands == 1 ? 0 : b);
                    o.setSample(x, y, b, table.lookup(table.getNumBands() == 1 ? 0 : b, s));
                }
        return out;
    }

    /** An image of the given size whose bands hold the given (unsigned byte) values. */
    private static RenderedImage constant(int width, int height, Number[] values) {
        // JAI's constant also takes Short, Integer, Float and Double values; this stub refuses all
        // but Byte.
        if (!(values instanceof Byte[]))
            throw new IllegalArgumentException("constant: band values must be Byte");
        BufferedImage out = newImage(width, height, values.length, DataBuffer.TYPE_BYTE, false);
        WritableRaster o = out.getRaster();
        int[] pixel = new int[values.length];
        for (int b = 0; b < values.length; b++)
            pixel[b] = values[b].byteValue() & 0xff;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                o.setPixel(x, y, pixel);
        return out;
    }

    /**
     * src1 over src2 with alphas a1 and a2 (a2 null: src2 opaque). Not premultiplied:
     * d = (a1*s1 + (1-a1)*a2*s2) / (a1 + (1-a1)*a2); premultiplied: d = s1 + (1-a1)*s2. The
     * destination alpha a1 + (1-a1)*a2 follows the colour bands when alphaLast is set.
     */
    private static RenderedImage composite(RenderedImage src1, RenderedImage src2,
            RenderedImage alpha1, RenderedImage alpha2, boolean premultiplied, boolean alphaLast) {
        Raster s1 = pixels(src1), s2 = pixels(src2);
        Raster ra1 = pixels(alpha1), ra2 = (alpha2 == null) ? null : pixels(alpha2);
        int w = Math.min(s1.getWidth(), s2.getWidth()), h = Math.min(s1.getHeight(), s2.getHeight());
        int bands = Math.min(s1.getNumBands(), s2.getNumBands());
        int type = dataType(s1.getSampleModel());
        BufferedImage out = newImage(w, h, alphaLast ? bands + 1 : bands, type, premultiplied);
        WritableRaster o = out.getRaster();
        double max1 = (1 << ra1.getSampleModel().getSampleSize(0)) - 1;
        double max2 = (ra2 == null) ? 1 : (1 << ra2.getSampleModel().getSampleSize(0)) - 1;
        double outMax = (1 << o.getSampleModel().getSampleSize(0)) - 1;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                double a1 = ra1.getSample(ra1.getMinX() + x, ra1.getMinY() + y, 0) / max1;
                double a2 = (ra2 == null) ? 1 : ra2.getSample(ra2.getMinX() + x, ra2.getMinY() + y, 0) / max2;
                double da = a1 + (1 - a1) * a2;
                for (int b = 0; b < bands; b++) {
                    double v1 = s1.getSample(s1.getMinX() + x, s1.getMinY() + y, b);
                    double v2 = s2.getSample(s2.getMinX() + x, s2.getMinY() + y, b);
                    double d;
                    if (premultiplied)
                        d = v1 + (1 - a1) * v2;
                    else
                        d = (da == 0) ? 0 : (a1 * v1 + (1 - a1) * a2 * v2) / da;
                    o.setSample(x, y, b, (int) Math.min(outMax, Math.round(d)));
                }
                if (alphaLast)
                    o.setSample(x, y, bands, (int) Math.round(da * outMax));
            }
        return out;
    }

    /** The source resampled (nearest) through the warp over the source's own bounds. */
    private static RenderedImage warp(RenderedImage src, WarpPolynomial warp) {
        Raster in = pixels(src);
        int x0 = src.getMinX(), y0 = src.getMinY(), w = src.getWidth(), h = src.getHeight();
        ColorModel cm = src.getColorModel();
        WritableRaster o = in.createCompatibleWritableRaster(w, h);
        double[] pos = new double[2];
        Object pixel = null;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                warp.mapDest(x0 + x + 0.5, y0 + y + 0.5, pos);
                int sx = (int) Math.floor(pos[0]), sy = (int) Math.floor(pos[1]);
                if (sx >= x0 && sy >= y0 && sx < x0 + w && sy < y0 + h) {
                    pixel = in.getDataElements(sx, sy, pixel);
                    o.setDataElements(x, y, pixel);
                }
            }
        // A BufferedImage always starts at (0, 0), so a source with other bounds moves here, while
        // JAI's warp keeps the source's bounds.
        return new BufferedImage(cm, o, cm.isAlphaPremultiplied(), null);
    }

    /**
     * The "scale" result: destination pixel (x, y) shows source pixel
     * ((x + 0.5 - xTrans) / xScale, (y + 0.5 - yTrans) / yScale), nearest neighbour. Tiles are
     * computed when asked for, so a large magnification costs only the tiles drawn.
     */
    private static final class ScaledImage implements RenderedImage {
        private static final int TILE = 512;
        private final RenderedImage src;
        private final float xScale, yScale, xTrans, yTrans;
        private final int minX, minY, width, height;
        private final SampleModel tileModel;
        private Raster srcPixels;

        ScaledImage(RenderedImage src, float xScale, float yScale, float xTrans, float yTrans) {
            this.src = src;
            this.xScale = xScale;
            this.yScale = yScale;
            this.xTrans = xTrans;
            this.yTrans = yTrans;
            minX = (int) Math.ceil(src.getMinX() * xScale + xTrans - 0.5);
            minY = (int) Math.ceil(src.getMinY() * yScale + yTrans - 0.5);
            width = Math.max(1, (int) Math.ceil((src.getMinX() + src.getWidth()) * xScale + xTrans - 0.5) - minX);
            height = Math.max(1, (int) Math.ceil((src.getMinY() + src.getHeight()) * yScale + yTrans - 0.5) - minY);
            tileModel = src.getSampleModel().createCompatibleSampleModel(Math.min(TILE, width), Math.min(TILE, height));
        }

        private synchronized Raster source() {
            if (srcPixels == null)
                srcPixels = pixels(src);
            return srcPixels;
        }

        /** Fills the part of the raster inside the image. */
        private void fill(WritableRaster r) {
            Rectangle area = r.getBounds().intersection(new Rectangle(minX, minY, width, height));
            if (area.isEmpty())
                return;
            Raster in = source();
            int sx0 = src.getMinX(), sy0 = src.getMinY();
            int sx1 = sx0 + src.getWidth() - 1, sy1 = sy0 + src.getHeight() - 1;
            int[] sxs = new int[area.width];
            for (int i = 0; i < area.width; i++)
                sxs[i] = Math.max(sx0, Math.min(sx1, (int) Math.floor((area.x + i + 0.5 - xTrans) / xScale)));
            Object pixel = null;
            for (int j = 0; j < area.height; j++) {
                int sy = Math.max(sy0, Math.min(sy1, (int) Math.floor((area.y + j + 0.5 - yTrans) / yScale)));
                for (int i = 0; i < area.width; i++) {
                    pixel = in.getDataElements(sxs[i], sy, pixel);
                    r.setDataElements(area.x + i, area.y + j, pixel);
                }
            }
        }

        public Raster getTile(int tileX, int tileY) {
            WritableRaster r = Raster.createWritableRaster(tileModel,
                    new Point(minX + tileX * tileModel.getWidth(), minY + tileY * tileModel.getHeight()));
            fill(r);
            return r;
        }

        public Raster getData() {
            return getData(new Rectangle(minX, minY, width, height));
        }

        public Raster getData(Rectangle rect) {
            WritableRaster r = Raster.createWritableRaster(
                    tileModel.createCompatibleSampleModel(rect.width, rect.height), new Point(rect.x, rect.y));
            fill(r);
            return r;
        }

        public WritableRaster copyData(WritableRaster raster) {
            if (raster == null)
                raster = (WritableRaster) getData();
            else
                fill(raster);
            return raster;
        }

        public Vector getSources() {
            Vector v = new Vector();
            v.addElement(src);
            return v;
        }

        public Object getProperty(String name) {
            return Image.UndefinedProperty;
        }

        public String[] getPropertyNames() {
            return null;
        }

        public ColorModel getColorModel() {
            return src.getColorModel();
        }

        public SampleModel getSampleModel() {
            return tileModel;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getMinX() {
            return minX;
        }

        public int getMinY() {
            return minY;
        }

        public int getNumXTiles() {
            return (width + tileModel.getWidth() - 1) / tileModel.getWidth();
        }

        public int getNumYTiles() {
            return (height + tileModel.getHeight() - 1) / tileModel.getHeight();
        }

        public int getMinTileX() {
            return 0;
        }

        public int getMinTileY() {
            return 0;
        }

        public int getTileWidth() {
            return tileModel.getWidth();
        }

        public int getTileHeight() {
            return tileModel.getHeight();
        }

        public int getTileGridXOffset() {
            return minX;
        }

        public int getTileGridYOffset() {
            return minY;
        }
    }
}
