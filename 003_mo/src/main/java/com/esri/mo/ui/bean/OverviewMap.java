package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.dpy.DatasetLayer;
import com.esri.mo.map.dpy.Layer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Overview map bean: draws some layers of a Map at a small scale and shows the Map's current
 * extent on them as a frame. The frame follows every extent the Map draws
 * (OverviewRedrawTracker); dragging it pans the Map (OverviewFrameRectangle). The overview
 * shows the whole extent of its layers, enlarged by the zoom factor.
 * <p>
 * Layers are given by name (addLayer(String)): a layer the Map already holds is shown at once,
 * others wait under their name until the Map gets them (OverviewLayerListener).
 */
public class OverviewMap extends JComponent
{
    private Map map;
    /**
     * Layers in drawing order, first at the bottom; addLayer keeps out nulls and duplicates.
     */
    private Vector layers = new Vector();
    /**
     * Names of layers to show once the Map holds them, each mapped to itself.
     */
    private Hashtable pendingLayers = new Hashtable();
    private BufferedImage baseImage;
    /**
     * Recomputed by updateExtent whenever the layers or the zoom factor change; null while no
     * layer has an extent.
     */
    private Envelope overviewExtent;
    private double zoomFactor = 1.0;
    /**
     * Alpha 48 of 255, about 19% opaque, so the layers stay visible under the frame.
     */
    private Color frameFillColor = new Color(255, 0, 0, 48);
    private Color frameBorderColor = Color.red;
    private final OverviewFrameRectangle frame;
    private final OverviewDisplayArea displayArea;
    private final OverviewDataListener dataListener;
    private OverviewRedrawTracker redrawTracker;
    private OverviewLayerListener layerListener;

    public OverviewMap()
    {
        super();
        setOpaque(true);
        setBackground(Color.white);
        displayArea = new OverviewDisplayArea(this);
        dataListener = new OverviewDataListener(this);
        frame = new OverviewFrameRectangle(this, null);
        addMouseListener(frame);
        addMouseMotionListener(frame);
        // A size change goes to handleResize, which drops the base image and draws again.
        addComponentListener(new OverviewResizeListener(this));
        setPreferredSize(new Dimension(150, 150));
    }

    public OverviewMap(Map map)
    {
        this();
        setMap(map);
    }

    // Static accessors used by the overview's helper classes.
    static Envelope getOverviewExtent(OverviewMap om)
    {
        return om.overviewExtent;
    }

    static Hashtable getPendingLayers(OverviewMap om)
    {
        return om.pendingLayers;
    }

    static Color getFrameFillColor(OverviewMap om)
    {
        return om.frameFillColor;
    }

    static Color getFrameBorderColor(OverviewMap om)
    {
        return om.frameBorderColor;
    }

    /**
     * A new size needs a new base image, drawn again.
     */
    static void handleResize(OverviewMap om)
    {
        om.baseImage = null;
        om.redraw();
    }

    /**
     * Follows the given Map: its extents and its layers. The listeners move from the previous Map.
     */
    public void setMap(Map newMap)
    {
        // Listeners leave the previous Map first, else its redraws and layer changes would keep
        // reaching this overview.
        if (map != null)
        {
            map.removeDisplayListener(redrawTracker);
            map.removeLayerListener(layerListener);
        }
        map = newMap;
        if (map != null)
        {
            // Fresh listeners for each Map, so the ones removed above belong only to the previous
            // Map.
            redrawTracker = new OverviewRedrawTracker(this);
            layerListener = new OverviewLayerListener(this);
            map.addDisplayListener(redrawTracker);
            map.addLayerListener(layerListener);
        }
        redraw();
    }

    public Map getMap()
    {
        return map;
    }

    /**
     * Shows the Map's layer of this name, now if the Map holds it, else once it is added to the
     * Map.
     */
    public void addLayer(String name)
    {
        Layer layer = findMapLayer(name);
        if (layer == null)
        {
            // Keyed by the name itself, so asking twice for the same missing name keeps one entry.
            pendingLayers.put(name, name);
            return;
        }
        addLayer(layer);
    }

    /**
     * Shows the layer; a dataset layer's data changes redraw the overview.
     */
    public void addLayer(Layer layer)
    {
        // Ignoring a layer already shown keeps the data listener from being added twice to its
        // dataset.
        if (layer == null || layerExists(layer))
            return;
        layers.addElement(layer);
        if (layer instanceof DatasetLayer)
            ((DatasetLayer)layer).getDataset().addDataListener(dataListener);
        // The extent must be updated before redraw, since drawLayers and updateFrame read it.
        updateExtent();
        redraw();
    }

    /**
     * Returns false when the overview does not show the layer.
     */
    public boolean removeLayer(Layer layer)
    {
        // A layer not shown returns false here, before any data listener is removed.
        if (!layers.removeElement(layer))
            return false;
        if (layer instanceof DatasetLayer)
            ((DatasetLayer)layer).getDataset().removeDataListener(dataListener);
        updateExtent();
        redraw();
        return true;
    }

    public boolean layerExists(Layer layer)
    {
        return layers.contains(layer);
    }

    public int getLayerCount()
    {
        return layers.size();
    }

    public Layer getLayer(int index)
    {
        return (Layer)layers.elementAt(index);
    }

    /**
     * The overview extent is the extent of its layers times this factor (1 by default).
     */
    public void setZoomFactor(double factor)
    {
        // Only positive factors are allowed; updateExtent passes the factor to Envelope.grow.
        if (factor <= 0.0)
            throw new IllegalArgumentException();
        zoomFactor = factor;
        updateExtent();
        redraw();
    }

    public double getZoomFactor()
    {
        return zoomFactor;
    }

    public void setFrameFillColor(Color color)
    {
        frameFillColor = color;
        // The frame image is built from the colours, so it is rebuilt; a repaint suffices since
        // the layers are unchanged.
        frame.constructFrameImage();
        repaint();
    }

    public Color getFrameFillColor()
    {
        return frameFillColor;
    }

    public void setFrameBorderColor(Color color)
    {
        frameBorderColor = color;
        frame.constructFrameImage();
        repaint();
    }

    public Color getFrameBorderColor()
    {
        return frameBorderColor;
    }

    /**
     * The world extent the overview shows, or null while it has no layer with an extent.
     */
    public Envelope getOverviewExtent()
    {
        // A copy, so callers cannot change the extent the overview draws with.
        return overviewExtent == null ? null : new Envelope(overviewExtent);
    }

    BufferedImage getBaseImage()
    {
        return baseImage;
    }

    /**
     * The frame's bounds, in pixels of this component.
     */
    public java.awt.Rectangle getFrameBounds()
    {
        return frame.getBounds();
    }

    /**
     * Sets the Map's extent to the world area under the given rectangle of this component's
     * pixels.
     */
    public void panToEnvelope(Envelope pixelEnvelope)
    {
        if (map == null || overviewExtent == null)
            return;
        Transform inverse = displayArea.getInverseTransform();
        // Without an inverse transform there is no world area to map the pixels to.
        if (inverse == null)
            return;
        map.setExtent(inverse.transform(pixelEnvelope));
    }

    /**
     * Draws the layers again and puts the frame on the Map's extent. Off the event thread the work
     * is handed to it.
     */
    public void redraw()
    {
        // Drawing touches Swing state, so it runs only on the event thread; invokeLater calls
        // redraw again there.
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    redraw();
                }
            });
            return;
        }
        drawLayers();
        updateFrame();
        repaint();
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // Background first, then the layer image, then the frame on top.
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        if (baseImage != null)
            g.drawImage(baseImage, 0, 0, this);
        if (map != null && map.getExtent() != null && overviewExtent != null)
            frame.draw((Graphics2D)g);
    }

    private Layer findMapLayer(String name)
    {
        if (map == null)
            return null;
        for (int i = 0; i < map.getLayerCount(); i++)
        {
            Layer layer = map.getLayer(i);
            // The first layer with this name wins; null layers are skipped.
            if (layer != null && name.equals(layer.getName()))
                return layer;
        }
        return null;
    }

    private void updateExtent()
    {
        // Union of the layer extents; layers without an extent do not count. The first is copied
        // so add never changes a layer's own envelope.
        Envelope extent = null;
        for (int i = 0; i < layers.size(); i++)
        {
            Envelope e = ((Layer)layers.elementAt(i)).getExtent();
            if (e == null)
                continue;
            if (extent == null)
                extent = new Envelope(e);
            else
                extent.add(e);
        }
        if (extent != null)
            extent.grow(zoomFactor);
        overviewExtent = extent;
    }

    /**
     * Layers are drawn in their order, the first at the bottom; a failed layer is skipped.
     */
    private void drawLayers()
    {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero: nothing is drawn and the old image is kept.
        if (width <= 0 || height <= 0)
            return;
        // The image is reused while the size is unchanged; a replaced one is flushed first.
        if (baseImage == null || baseImage.getWidth() != width || baseImage.getHeight() != height)
        {
            if (baseImage != null)
                baseImage.flush();
            baseImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        }
        Graphics2D g = baseImage.createGraphics();
        g.setColor(getBackground());
        g.fillRect(0, 0, width, height);
        g.dispose();
        // With no extent, or one of zero width or height, only the background is drawn.
        if (overviewExtent == null || overviewExtent.width <= 0 || overviewExtent.height <= 0)
            return;
        for (int i = 0; i < layers.size(); i++)
        {
            try
            {
                ((Layer)layers.elementAt(i)).draw(displayArea, 0);
            }
            catch (InterruptedException e)
            {
                // An interrupt stops drawing; the remaining layers are left out of the image.
                return;
            }
            catch (RuntimeException e)
            {
                // A failing layer is logged and the next one is still drawn.
                com.esri.mo.util.MessageCentre.get().log(this, e);
            }
        }
    }

    /**
     * The frame covers the Map's extent in this component's pixels.
     */
    private void updateFrame()
    {
        // Without both extents or a size there is nothing to place; the frame keeps its old
        // bounds.
        if (map == null || map.getExtent() == null || overviewExtent == null || getWidth() <= 0 || getHeight() <= 0)
            return;
        Envelope pixels = displayArea.getTransform().transform(map.getExtent());
        frame.setBounds(pixels.toRectangle());
    }
}
