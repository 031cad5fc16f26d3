/*
 * Draws a georeferenced raster held by a BaseImageFile onto a Graphics2D. draw skips work unless
 * the display code is 0 and the clip meets the file's extent. drawScaled then maps the clip into
 * image pixels, and if it overlaps the image it computes a device-space scale and offset. For a
 * transparency in [0,1) it attaches an alpha band built from a constant image, first expanding an
 * indexed palette into colour bands. It scales with nearest-neighbour interpolation through the
 * file's JAI instance and draws under an identity transform. The remaining methods read extent,
 * transforms, size and transparency from the file through BaseImageFile's static accessors.
 */
package com.esri.mo.map.img;

import com.esri.mo.cs.geom.BaseDisplayTransform;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.Symbol;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.IndexColorModel;
import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.InterpolationNearest;
import javax.media.jai.LookupTableJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.operator.CompositeDescriptor;

final class ImageRenderer implements Image {

    /**
     * Raster source whose transforms, pixel bounds, extent, transparency and JAI instance drive
     * both drawing and the query methods.
     */
    private final BaseImageFile file;
    /**
     * The base transform is not read here; scaling and origin come from the file's inverse transform
     * combined with the graphics transform.
     */
    private synchronized void drawScaled(Graphics2D g, AffineTransform base) {
        // This reference is reassigned as each JAI operation is chained on, and intermediate
        // images are disposed along the way.
        PlanarImage image = file.getTiledImage();
        Rectangle2D clip = g.getClip().getBounds2D();
        // The clip is mapped through the inverse transform so it can be compared with the image's own
        // pixel rectangle.
        Rectangle2D bounds = BaseImageFile.inverseTransformOf(file).createTransformedShape(clip).getBounds2D();
        // Pixel rectangle of the image, in the same space as the transformed clip bounds.
        Rectangle area = BaseImageFile.boundsOf(file);
        // A clip that falls wholly outside the image draws nothing and leaves the graphics
        // transform untouched.
        if (area.intersects(bounds)) {
            Rectangle2D intersect = bounds.createIntersection(area);
            if (!intersect.isEmpty()) {
                // Saved so the caller's transform can be restored after drawing in raw device
                // space.
                AffineTransform g2i = g.getTransform();
                AffineTransform scale = BaseImageFile.inverseTransformOf(file);
                // Only the scale terms of this transform are read below, and translations do not
                // change them. With no rotation or shear, its x scale is the graphics x scale
                // divided by the inverse transform's x scale. For example, 2 / 0.5 = 4 device
                // pixels per image pixel.
                AffineTransform at = new AffineTransform();
                at.translate(
                        -scale.getTranslateX(),
                        -scale.getTranslateY());
                at.scale(1.0 / scale.getScaleX(), 1.0 / scale.getScaleY());
                at.scale(g2i.getScaleX(), g2i.getScaleY());
                at.translate(g2i.getTranslateX(), g2i.getTranslateY());
                Point2D iorigin = new Point2D.Double(0, 0);
                Point2D gorigin = null;
                try {
                    // The image origin is taken back through the inverse transform and then into graphics space to
                    // get where pixel 0,0 lands on the device.
                    gorigin = g2i.transform(scale.inverseTransform(iorigin, null), null);
                } catch (Exception ex) {
                }
                // Rounded so the scaled image starts on a whole device pixel.
                double roundx = Math.round(gorigin.getX());
                double roundy = Math.round(gorigin.getY());
                float xscale = (float) at.getScaleX();
                // The factor is widened so that width times scale becomes a whole pixel count. For
                // example, width 100 and scale 0.333 give ceil(33.3) = 34, so xs = 0.34.
                float xs = (float) Math.ceil((double) image.getWidth() * xscale) / image.getWidth();
                float yscale = (float) at.getScaleY();
                float ys = (float) Math.ceil((double) image.getHeight() * yscale) / image.getHeight();
                Float fxs = new Float(xs);
                Float fys = new Float(ys);
                Float froundx = new Float(roundx);
                Float froundy = new Float(roundy);
                Double iheight = new Double(image.getHeight());
                Double iwidth = new Double(image.getWidth());
                PlanarImage tmpImage = null;
                // Alpha is composited only for transparency in [0,1). A value of 1.0, or one
                // outside that range, draws the image with no added alpha band.
                if ((BaseImageFile.transparencyOf(file) < 1.0) && (BaseImageFile.transparencyOf(file) >= 0)) {
                    // An indexed image is expanded into separate red, green and blue bands through
                    // a lookup on its palette. The indexed original is disposed once the lookup
                    // node has been created.
                    if (image.getColorModel() instanceof IndexColorModel) {
                        IndexColorModel icm = ((IndexColorModel) image.getColorModel());
                        byte[][] banks = new byte[3][icm.getMapSize()];
                        icm.getReds(banks[0]);
                        icm.getGreens(banks[1]);
                        icm.getBlues(banks[2]);
                        LookupTableJAI lut = new LookupTableJAI(banks);
                        PlanarImage tmp = image;

                        ParameterBlock pb1 = new ParameterBlock();
                        pb1.addSource(image);
                        pb1.add(lut);
                        image = (PlanarImage) BaseImageFile.jaiOf(file).createNS("lookup", pb1, null);

                        tmp.dispose();
                    }

                    int transparency = 255;
                    // The alpha byte is 255 times the transparency. For example, 0.5 gives 127.5,
                    // truncated to 127. Results above 127, such as 204 for 0.8, are stored as
                    // negative signed bytes with the same unsigned bit pattern.
                    byte trans = (byte) ((int) Math.floor((double) transparency) * BaseImageFile.transparencyOf(file));

                    // Single-band constant image, the size of the source, holding the alpha byte.
                    ParameterBlock pb = new ParameterBlock();
                    pb.add(new Float(image.getWidth()));
                    pb.add(new Float(image.getHeight()));
                    pb.add(new Byte[]{new Byte(trans)});

                    PlanarImage constant = (PlanarImage) BaseImageFile.jaiOf(file).createNS("constant", pb,
                            null);


                    // The same image is used as both composite sources and the constant image as
                    // both alpha inputs, unpremultiplied, with the alpha band placed last.
                    ParameterBlock pb2 = new ParameterBlock();
                    pb2.addSource(image);
                    pb2.addSource(image);
                    pb2.add(constant);
                    pb2.add(constant);
                    pb2.add(new Boolean(false));
                    pb2.add(CompositeDescriptor.DESTINATION_ALPHA_LAST);
                    image = (PlanarImage) BaseImageFile.jaiOf(file).createNS("composite", pb2, null);
                    // Remembered so this intermediate can be disposed after the scale operation's
                    // parameters are built.
                    tmpImage = image;
                    constant.dispose();
                }

                ParameterBlock pb3 = new ParameterBlock();
                pb3.addSource(image);
                pb3.add(fxs);
                pb3.add(fys);
                pb3.add(froundx);
                pb3.add(froundy);

                // Nearest-neighbour interpolation copies pixel values without blending neighbours.
                pb3.add(new InterpolationNearest());
                if (tmpImage != null) {
                    tmpImage.dispose();
                }
                image = (PlanarImage) BaseImageFile.jaiOf(file).createNS("scale", pb3, null);
                // Identity, because the scale factors and rounded origin above already place the
                // image in device pixels.
                g.setTransform(new AffineTransform());
                g.drawRenderedImage(image, new AffineTransform());
                image.dispose();
                // Restores the caller's transform so later drawing on this Graphics2D is
                // unaffected.
                g.setTransform(g2i);
            }
        }

    }

    /**
     * Returns without drawing unless the display code is 0 and the current clip intersects the
     * file's extent, which skips all JAI work for off-screen images.
     */
    public void draw(Graphics2D g, Symbol symbol, int display) {
        if (display != 0) {
            return;
        }
        if (!g.getClip().intersects(file.getExtent())) {
            return;
        }
        AffineTransform at = BaseImageFile.forwardTransformOf(file);

        drawScaled(g, at);
    }

    public Envelope getEnvelope() {
        return file.getExtent();
    }

    public FeatureGeometry getGeometry() {
        return getEnvelope();
    }

    /**
     * Reports only the x scale of the file's forward transform; the y scale is not consulted.
     */
    public double getScale() {
        AffineTransform at = BaseImageFile.forwardTransformOf(file);

        return at.getScaleX();
    }

    /**
     * Wraps the inverse transform, the same one drawScaled uses to map the clip into image pixels.
     */
    public Transform getTransform() {
        AffineTransform transform = BaseImageFile.inverseTransformOf(file);
        return new BaseDisplayTransform(transform);
    }

    /**
     * Conversion to an AWT image is not supported and always throws.
     */
    public java.awt.Image toImage() {
        throw new UnsupportedOperationException();
    }

    /**
     * Size in image pixels, taken from the file's pixel bounds rather than its ground extent.
     */
    public Dimension getSize() {
        Rectangle bounds = BaseImageFile.boundsOf(file);

        return bounds.getSize();
    }

    public double getTransparency() {
        return BaseImageFile.transparencyOf(file);
    }

    /**
     * Stored on the file, so it takes effect on the next draw; only values in [0,1) produce
     * compositing there.
     */
    public void setTransparency(double transparency) {
        BaseImageFile.setTransparency(file, transparency);

    }

    private ImageRenderer(BaseImageFile file) {
        this.file = file;
    }

    /**
     * The options argument is accepted but not stored.
     */
    ImageRenderer(BaseImageFile file, ImageOptions options) {
        this(file);
    }
}
