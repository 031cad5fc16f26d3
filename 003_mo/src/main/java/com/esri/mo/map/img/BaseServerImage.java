package com.esri.mo.map.img;

import com.esri.mo.cs.geom.BaseDisplayTransform;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.Symbol;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.net.URL;

import javax.media.jai.JAI;
import javax.media.jai.LookupTableJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.operator.CompositeDescriptor;

/**
 * Image loaded from a URL through JAI. Status only moves forward, from INITIALIZING to LOADING to
 * PARTLY_AVAILABLE to FULLY_AVAILABLE, because load runs just once.
 */
public class BaseServerImage implements ServerImage
{
    /**
     * These codes are ordered so that isAvailable can test status > LOADING. Keep this order if a
     * state is added.
     */
    private static final int FULLY_AVAILABLE = 3;
    
    private static final int PARTLY_AVAILABLE = 2;
    
    private static final int LOADING = 1;
    
    private static final int INITIALIZING = 0;
    
    private int status;
    
    private JAI jai;
    
    private RenderedImage image;
    
    private SubLayerSnapshot snapshot;
    
    private AffineTransform displayTransform;
    
    private AffineTransform inverseTransform;
    
    private Rectangle bounds;
    
    private java.awt.Image awtImage;
    
    private Dimension size;
    
    private Envelope envelope;
    
    public BaseServerImage(SubLayerSnapshot snapshotFromCaller,
            Envelope envelopeFromCaller, Dimension sizeFromCaller)
    {
        // All three are used below. An empty envelope is rejected before the display transform is
        // built from it.
        if (snapshotFromCaller == null || envelopeFromCaller == null
                || envelopeFromCaller.isEmpty() || sizeFromCaller == null)
            throw new IllegalArgumentException();
        snapshot = snapshotFromCaller;
        // Set immutable envelope.
        envelope = envelopeFromCaller.getEnvelope();
        status = INITIALIZING;
        // The size is copied, so later changes to the caller's Dimension do not shift the scale or
        // the bounds.
        size = new Dimension(sizeFromCaller);
        // Set display transform.
        displayTransform = BaseDisplayTransform.create(envelope, size)
                .toAffine();
        try
        {
            // The inverse is built once here, and draw uses it to place image pixels. If it cannot
            // be inverted, construction fails.
            inverseTransform = displayTransform.createInverse();
        }
        catch (NoninvertibleTransformException ntex)
        {
            throw new IllegalArgumentException(ntex.toString());
            // Shouldn't actually happen.
        }
        // Make rectangle to get intersection with clip in draw.
        bounds = new Rectangle(0, 0, sizeFromCaller.width, sizeFromCaller.height);
        jai = new JAI();
    }
    
    private double transparency = 1.0;
    
    public double getTransparency()
    {
        return transparency;
    }
    
    public void setTransparency(double transparency)
    {
        this.transparency = transparency;
    }
    
    /**
* Draw the image if it is available and intersects the clip.
* Only phase 0 draws anything.
*
* @param g The Graphics for rendering onto.
* @param phase The drawing phase.
*/
public void draw(Graphics2D g, Symbol unused, int phase)
    {
        if (phase != 0)
            return;
        if (!isAvailable())
            return;
        // initialize clipEnvelope and clipRectangle
        g.getTransform();
        Envelope clipEnvelope = new Envelope(g.getClipBounds());
        // Cheap rejection on envelopes, done before the clip is mapped into pixel space.
        if (this.envelope.clem_disjointEnvelope(clipEnvelope))
            return;
        // The clip is mapped into image pixels so it can be tested against bounds (0, 0, width,
        // height).
        Rectangle2D clipRectangle = ((Rectangle2D)displayTransform
                .createTransformedShape(clipEnvelope).getBounds2D());
        if (!bounds.intersects(clipRectangle))
            return;
        Rectangle2D intersection = (Rectangle2D)clipRectangle.createIntersection(bounds);
        if (intersection.isEmpty())
            return;
        // A value outside [0, 1) draws the image unblended. For example, both 1.0 and -0.5 take
        // the plain path.
        if ((transparency < 1) && (transparency >= 0))
        {
            boolean processed = false;
            RenderedImage original_image = image;
            // An indexed image is first expanded through its palette into red, green and blue
            // bands. The composite then blends colour values, not palette indices.
            if (image.getColorModel() instanceof IndexColorModel)
            {
                IndexColorModel idxCM = (IndexColorModel)image.getColorModel();
                processed = true;
                // create new color map (RGB)
                byte[][] replicate = new byte[3][idxCM.getMapSize()];
                idxCM.getReds(replicate[0]);
                idxCM.getGreens(replicate[1]);
                idxCM.getBlues(replicate[2]);
                LookupTableJAI table = new LookupTableJAI(replicate);
                // declare our "lookup" operation on the image. 
                original_image = JAI.create("lookup", original_image, table);
            }
            PlanarImage pi = null;
            // alpha value from the transparency (0..255)
            byte alpha = (byte)Math.floor(transparency * 255);
            // create constant image of desired transparency.
            ParameterBlock pb_alpha = new ParameterBlock();
            // The constant alpha image must match the width and height of the source image for the
            // composite.
            pb_alpha.add(new Float(original_image.getWidth())).add(
                    new Float(original_image.getHeight()));
            pb_alpha.add(new Byte[]{new Byte(alpha)});
            PlanarImage alpha_image = JAI.create("constant", pb_alpha);
            // perform composite operation on image.
            ParameterBlock pb = new ParameterBlock();
            // The image is composited with itself, using the same alpha for both sources. Alpha is
            // not premultiplied, and it is placed after the colour bands.
            pb.addSource(original_image);
            pb.addSource(original_image);
            pb.add(alpha_image);
            pb.add(alpha_image);
            pb.add(new Boolean(false));
            pb.add(CompositeDescriptor.DESTINATION_ALPHA_LAST);
            pi = JAI.create("composite", pb, null);
            g.drawRenderedImage(pi, inverseTransform);
            // Only the temporary images are disposed. The loaded image stays for later draws.
            pi.dispose();
            pi = null;
            alpha_image.dispose();
            alpha_image = null;
        }
        else
            g.drawRenderedImage(image, inverseTransform);
        }
    
    /**
* How many ground units are represented by an image pixel?
*/
public double getScale()
    {
        // For example, an envelope 1000 ground units wide drawn over 500 pixels gives 2.
        return envelope.width / size.width;
    }
    
    /**
* What is the logical size of the image?
*/
public Dimension getSize()
    {
        return size;
    }
    
    /**
* Same as getEnvelope.
*/
public FeatureGeometry getGeometry()
    {
        return getEnvelope();
    }
    
    /**
* What is the logical extent of the image?
*/
public Envelope getEnvelope()
    {
        return envelope.getEnvelope();
    }
    
    /**
* Call flush to be forced to garbage-collect the backing image.
*/
protected void finalize() throws Exception
    {
        flush();
    }
    
    /**
* Call flush to be forced to garbage-collect the backing image.
*/
public void flush()
    {
        // Once awtImage is null, repeat calls do nothing.
        if (awtImage == null)
            return;
        awtImage.flush();
        awtImage = null;
    }
    
    /**
* Access the raw backing image
*/
public java.awt.Image toImage()
    {
        return awtImage;
    }
    
    /**
* Create and return an interface for this image's display transform.
*/
public Transform getTransform()
    {
        return new BaseDisplayTransform(displayTransform);
    }
    
    private void fireEvent(int type, ActionListener listener)
    {
        {
            // The event ID carries the BEGUN or COMPLETE code. The command string is empty.
            ActionEvent event = new ActionEvent(this, type, "");
            listener.actionPerformed(event);
        }
    }
    
    /**
* Load the image from the given URL, notifying the listener with BEGUN
* once the image is partly available and COMPLETE once it is fully loaded.
*/
public void load(URL src, ActionListener listener) throws Exception
    {
        if (src == null || listener == null)
            throw new IllegalArgumentException();
        // Only the first call loads. Later calls return without notifying the listener.
        if (status != INITIALIZING)
            return;
        status = LOADING;
        ParameterBlock pb = new ParameterBlock();
        pb.add(src);
        image = jai.createNS("url", pb, null);
        status = PARTLY_AVAILABLE;
        // Asking for the width renders the deferred url operation, so BEGUN is sent only after
        // reading has started.
        image.getWidth(); // force image Renderable to kick
        fireEvent(BEGUN, listener);
        
        // getData reads every tile, so COMPLETE is sent only after the whole image has been read.
        image.getData(); // gets entire image data
        status = FULLY_AVAILABLE;
        fireEvent(COMPLETE, listener);
    }
    
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append(" [BaseServerImage: ");
        buff.append(size.width);
        buff.append("x");
        buff.append(size.height);
        buff.append(", ");
        buff.append(envelope.toString());
        buff.append(", status=");
        switch (status)
        {
            case INITIALIZING:
                buff.append("Initializing");
                break;
            case LOADING:
                buff.append("Loading");
                break;
            case PARTLY_AVAILABLE:
                buff.append("PartlyAvailable");
                break;
            case FULLY_AVAILABLE:
                buff.append("FullyAvailable");
                break;
        }
        buff.append("]");
        return buff.toString();
    }
    
    /**
* Is the image sufficiently loaded that it contains data and thus can be
* displayed?
*/
public boolean isAvailable()
    {
        // True in both PARTLY_AVAILABLE and FULLY_AVAILABLE.
        return (status > LOADING);
    }
    
    /**
* Get the sublayer snapshot this image is rendering data for.
*/
public SubLayerSnapshot getSnapshot()
    {
        return snapshot;
    }
}
