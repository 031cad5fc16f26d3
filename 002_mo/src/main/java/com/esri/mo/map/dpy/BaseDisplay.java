package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.BaseDisplayTransform;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Global;
import com.esri.mo.cs.geom.Transform;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A Display kept in a BufferedImage made by its OSBFactory. The extent given is fitted to the
 * aspect of the pixel size, so the image shows the whole extent; the transform maps that fitted
 * extent onto the image, map y growing upward. Layers draw into DisplayAreas made for parts of
 * the display.
 */
public class BaseDisplay implements Display {
    private BufferedImage image;
    private OSBFactory osbFactory;
    private Envelope extent;
    private Envelope shownExtent;
    private int width;
    private int height;
    private Color background = Color.white;
    private RenderingHints renderingHints;
    private Transform transform;
    private Transform inverseTransform;
    private final LinkedList areas = new LinkedList();

    /**
     * An empty display: no size and no extent yet, white background, opaque images.
     */
    public BaseDisplay() {
        this.osbFactory = new DisplayImageFactory(this);
    }

    public synchronized BufferedImage getImage() {
        return this.image;
    }

    /**
     * A display area for the part of the display that the envelope covers, whole pixels
     * rounded outward and cut to the image. Returns null while the display has no image or
     * transform, or when the envelope lies outside the display.
     */
    public synchronized DisplayArea createDisplayArea(Envelope area) {
        if (area == null) {
            throw new IllegalArgumentException();
        }
        if (this.image == null || this.transform == null) {
            return null;
        }
        Rectangle bounds = toPixels(area);
        if (bounds.isEmpty()) {
            return null;
        }
        AreaImpl displayArea = new AreaImpl(area, bounds);
        this.areas.add(displayArea);
        return displayArea;
    }

    /**
     * The display areas made and not yet disposed, in the order they were made.
     */
    public synchronized Iterator getDisplayAreas() {
        // A copy, so the caller can iterate outside the lock and dispose areas while iterating
        // without a ConcurrentModificationException.
        return new ArrayList(this.areas).iterator();
    }

    public RenderingHints getRenderingHints() {
        return this.renderingHints;
    }

    /**
     * The hints apply to display areas made from now on.
     */
    public void setRenderingHints(RenderingHints hints) {
        this.renderingHints = hints;
    }

    /**
     * Draws the image into the rectangle, scaled when the rectangle has another size.
     */
    public void draw(Graphics g, int x, int y, int w, int h) {
        // Read once, so an image replaced by setSize between the check and the draw cannot turn
        // null in between.
        BufferedImage current = getImage();
        if (current != null) {
            g.drawImage(current, x, y, w, h, null);
        }
    }

    /**
     * A new factory makes a new, cleared image at once when the display has a size.
     */
    public synchronized void setOSBFactory(OSBFactory factory) {
        if (factory == null) {
            throw new IllegalArgumentException();
        }
        this.osbFactory = factory;
        if (this.image != null) {
            // The old picture is dropped, not copied into the new image.
            this.image = factory.createImage(this.width, this.height);
            clear(this.image, new Rectangle(0, 0, this.width, this.height));
        }
    }

    public OSBFactory getOSBFactory() {
        return this.osbFactory;
    }

    /**
     * The extent the display shows: the extent set, fitted to the aspect of the size. Null
     * until an extent is set.
     */
    public synchronized Envelope getExtent() {
        // With an extent but no size, shownExtent is null and the extent as set is returned.
        Envelope shown = (this.shownExtent != null) ? this.shownExtent : this.extent;
        return (shown == null) ? null : new Envelope(shown);
    }

    public synchronized void setExtent(Envelope env) {
        // The display keeps its own copy, so later changes to the caller's envelope do not move
        // it.
        this.extent = (env == null) ? null : new Envelope(env);
        updateTransforms();
    }

    public Color getBackground() {
        return this.background;
    }

    public void setBackground(Color color) {
        this.background = color;
    }

    public synchronized Dimension getSize() {
        return new Dimension(this.width, this.height);
    }

    public void setSize(int w, int h) {
        setSize(w, h, false);
    }

    /**
     * Makes a new image of the size. With keepImage the old picture is copied into its top left
     * corner, so the display still shows it until it is drawn again; otherwise the new image is
     * cleared. A size of zero leaves no image.
     */
    public synchronized void setSize(int w, int h, boolean keepImage) {
        if (w < 0 || h < 0) {
            throw new IllegalArgumentException();
        }
        BufferedImage old = this.image;
        this.width = w;
        this.height = h;
        // No image leaves createDisplayArea returning null and clear doing nothing until a nonzero
        // size is set.
        if (w == 0 || h == 0) {
            this.image = null;
        } else {
            this.image = this.osbFactory.createImage(w, h);
            // Cleared first, so with keepImage the part of a larger image that the old picture
            // does not reach shows the background.
            clear(this.image, new Rectangle(0, 0, w, h));
            if (keepImage && old != null) {
                Graphics g = this.image.getGraphics();
                g.drawImage(old, 0, 0, null);
                g.dispose();
            }
        }
        updateTransforms();
    }

    /**
     * World to pixel transform; null without an extent or a size.
     */
    public synchronized Transform getTransform() {
        // The caller gets a copy, since translate and scale would otherwise change the display's
        // own transform.
        return (this.transform == null) ? null : copy(this.transform);
    }

    /**
     * Pixel to world transform; null without an extent or a size.
     */
    public synchronized Transform getInverseTransform() {
        return (this.inverseTransform == null) ? null : copy(this.inverseTransform);
    }

    /**
     * Clears the part of the image under the envelope: transparent in an image with alpha, the
     * background colour in an opaque one.
     */
    public synchronized void clear(Envelope area) {
        if (area == null) {
            throw new IllegalArgumentException();
        }
        if (this.image == null || this.transform == null) {
            return;
        }
        Rectangle bounds = toPixels(area);
        if (!bounds.isEmpty()) {
            clear(this.image, bounds);
        }
    }

    /**
     * The whole pixels the envelope touches, rounded outward and cut to the image.
     */
    private final Rectangle toPixels(Envelope area) {
        Envelope pixels = this.transform.transform(area);
        // Rounding outward: pixel x from 10.4 to 20.2 becomes 10 to 21, a width of 11.
        int minX = (int) Math.floor(pixels.x);
        int minY = (int) Math.floor(pixels.y);
        int maxX = (int) Math.ceil(pixels.x + pixels.width);
        int maxY = (int) Math.ceil(pixels.y + pixels.height);
        // An envelope wholly outside the image gives an empty rectangle, which the callers read as
        // nothing to do.
        return new Rectangle(minX, minY, maxX - minX, maxY - minY).intersection(new Rectangle(0, 0, this.width,
                this.height));
    }

    /**
     * A copy that shares nothing with the display's transform, since Transform.clone is shallow
     * and translate and scale change the transform they are called on.
     */
    private static final Transform copy(Transform t) {
        return new BaseDisplayTransform(t.toAffine());
    }

    private final void clear(BufferedImage target, Rectangle bounds) {
        Graphics2D g = target.createGraphics();
        if (target.getColorModel().hasAlpha()) {
            // Clear sets the pixels to fully transparent whatever the colour; fillRect alone would
            // paint over them.
            g.setComposite(AlphaComposite.Clear);
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        } else if (this.background != null) {
            g.setColor(this.background);
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        }
        g.dispose();
    }

    /**
     * A display with no width or height, or an extent with neither, has no transform.
     */
    private final void updateTransforms() {
        // Everything is reset first, so any early return leaves transform, inverse and shown
        // extent null together.
        this.transform = null;
        this.inverseTransform = null;
        this.shownExtent = null;
        // An extent with only one of width or height zero still gets a transform.
        if (this.extent == null || this.width <= 0 || this.height <= 0
                || (this.extent.width <= 0.0D && this.extent.height <= 0.0D)) {
            return;
        }
        Dimension size = new Dimension(this.width, this.height);
        this.shownExtent = Global.setAspect(this.extent, size);
        Transform worldToPixel = BaseDisplayTransform.create(this.extent, size);
        try {
            // The inverse is made before the transform is stored, so both are set or neither is;
            // canRender in the manager relies on that.
            this.inverseTransform = worldToPixel.inverse();
            this.transform = worldToPixel;
        } catch (NoninvertibleTransformException e) {
            // The shown extent falls back to the extent as set, which getExtent then returns.
            this.shownExtent = null;
        }
    }

    /**
     * One part of the display: the pixels under an envelope, with a Graphics2D clipped to them
     * that draws in map coordinates.
     */
    private final class AreaImpl implements DisplayArea {
        private final Envelope area;
        private final Rectangle bounds;
        private final Envelope areaExtent;
        private final Transform areaTransform;
        private final Transform areaInverse;
        private final BufferedImage areaImage;
        private Graphics2D graphics;

        AreaImpl(Envelope area, Rectangle bounds) {
            this.area = new Envelope(area);
            this.bounds = bounds;
            // Copies of the display's transforms and image as they are now; a later setSize or
            // setExtent does not change what this area draws on.
            this.areaTransform = copy(BaseDisplay.this.transform);
            this.areaInverse = copy(BaseDisplay.this.inverseTransform);
            this.areaImage = BaseDisplay.this.image;
            // The extent covers exactly the whole pixels of the area, so a layer asking for an
            // image of getSize() pixels over getExtent() gets pixels that fit the display.
            this.areaExtent = this.areaInverse.transform(new Envelope(bounds));
            this.graphics = this.areaImage.createGraphics();
            // Hints are read once here; setRenderingHints does not reach areas already made.
            if (BaseDisplay.this.renderingHints != null) {
                this.graphics.setRenderingHints(BaseDisplay.this.renderingHints);
            }
            // The clip is set before the transform, so bounds is taken in pixels; after the
            // transform the graphics draws in map coordinates.
            this.graphics.clip(bounds);
            this.graphics.transform(this.areaTransform.toAffine());
        }

        public Envelope getArea() {
            return new Envelope(this.area);
        }

        public Envelope getExtent() {
            return new Envelope(this.areaExtent);
        }

        public Color getBackground() {
            return BaseDisplay.this.getBackground();
        }

        public Dimension getSize() {
            return this.bounds.getSize();
        }

        public Graphics2D getGraphics() {
            return this.graphics;
        }

        public Transform getTransform() {
            return copy(this.areaTransform);
        }

        public Transform getInverseTransform() {
            return copy(this.areaInverse);
        }

        /**
         * Clears the area's pixels in the image it was made on, even if the display has been
         * given a new image since.
         */
        public void clear() {
            BaseDisplay.this.clear(this.areaImage, this.bounds);
        }

        public void dispose() {
            // Removed under the display's lock, which guards the list; the graphics is disposed
            // outside it.
            synchronized (BaseDisplay.this) {
                BaseDisplay.this.areas.remove(this);
            }
            this.graphics.dispose();
        }
    }
}
