/*
 * Combines panning and zooming in one drag tool by owning a Pan and a Zoom and forwarding mouse
 * events to whichever one the pressed button picks. A press chooses the active tool, and drag and
 * release go to that same tool. init hands both inner tools the map and makes Pan the starting
 * choice. At design time the tool reports a fixed 32x32 size and draws an icon.
 */
package com.esri.mo.ui.bean;

import java.awt.Dimension;
import java.awt.event.InputEvent;

public class PanZoom extends DragTool
{

    static java.lang.Class layerClass;
    /**
     * Fetched once, when the class loads, from MapBeanInfo's icon kind 2.
     */
    private static java.awt.Image icon = (new MapBeanInfo()).getIcon(2);
    private Zoom zoomTool;
    private Pan panTool;
    private DragTool activeTool;

    static java.lang.Class classForName(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public java.awt.Dimension getSize()
    {
        if (java.beans.Beans.isDesignTime())
        {
            return getDefaultSize();
        }
        else
        {
            return super.getSize();
        }
    }

    static final java.awt.Dimension getDefaultSize()
    {
        return new Dimension(32, 32);
    }

    static final java.awt.Image loadIcon()
    {
        // Resolves the Layer class on first use and caches it in layerClass, then looks up the
        // icon path as a resource relative to it.
        java.net.URL url = (layerClass != null ? layerClass : (layerClass = classForName("com.esri.mo.ui.bean.Layer"))).getResource(getIconPath());
        return java.awt.Toolkit.getDefaultToolkit().getImage(url);
    }

    static final java.lang.String getIconPath()
    {
        return "/com/esri/mo/res/ico/panzoom32c.gif";
    }

    public void paintComponent(java.awt.Graphics g)
    {
        super.paintComponent(g);
        if (java.beans.Beans.isDesignTime() && icon != null)
        {
            g.drawImage(icon, 10, 10, this);
        }
    }

    public void mouseDragged(java.awt.event.MouseEvent mouseEvent)
    {
        super.mouseDragged(mouseEvent);
        // Goes to the tool picked at the last press, so a drag never switches between pan and zoom
        // partway through.
        activeTool.mouseDragged(mouseEvent);
    }

    public void mouseReleased(java.awt.event.MouseEvent mouseEvent)
    {
        super.mouseReleased(mouseEvent);
        activeTool.mouseReleased(mouseEvent);
    }

    public void setCursor(java.awt.Cursor cursor)
    {
        super.setCursor(cursor);
        // Both inner tools get the same cursor, so it does not change when the active tool does.
        panTool.setCursor(cursor);
        zoomTool.setCursor(cursor);
    }

    public void mousePressed(java.awt.event.MouseEvent mouseEvent)
    {
        // right button zooms, any other button pans
        if ((mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK) > 0)
        {
            activeTool = zoomTool;
        }
        else
        {
            activeTool = panTool;
        }
        activeTool.mousePressed(mouseEvent);
        super.mousePressed(mouseEvent);
    }

    protected int getMouseEventMask()
    {
        // Only left and right button events reach this tool, and mousePressed splits them between
        // zoom and pan.
        return InputEvent.BUTTON1_MASK | InputEvent.BUTTON3_MASK;
    }

    public void cancel()
    {
        activeTool.cancel();
    }

    public void init()
    {
        super.init();
        // Pan stays active until a press picks a tool.
        activeTool = panTool;
        panTool.setMap(_map);
        zoomTool.setMap(_map);
    }

    public PanZoom()
    {
        panTool = new Pan();
        zoomTool = new Zoom();
    }

}
