/*
 * Pans the map by dragging. A press records the start point, each drag offsets the display by the
 * distance moved, and a release commits the new extent. Cancel puts the display back and ignores
 * the rest of that drag.
 */
package com.esri.mo.ui.bean;

public class Pan extends DragTool
{

    int startX;
    int startY;
    boolean cancelled;

    public void mouseDragged(java.awt.event.MouseEvent mouseEvent)
    {
        if (cancelled)
        {
            return;
        }
        else
        {
            // Press at (100,50) and drag to (130,40): the display shifts by (30,-10).
            _map.setDisplayLocation(mouseEvent.getX() - startX, mouseEvent.getY() - startY);
            return;
        }
    }

    public void mouseReleased(java.awt.event.MouseEvent mouseEvent)
    {
        if (cancelled)
        {
            return;
        }
        else
        {
            mouseDragged(mouseEvent);
            _map.setExtentFromDisplay();
            return;
        }
    }

    public void mousePressed(java.awt.event.MouseEvent mouseEvent)
    {
        super.mousePressed(mouseEvent);
        cancelled = false;
        startX = mouseEvent.getX();
        startY = mouseEvent.getY();
    }

    public void cancel()
    {
        _map.setDisplayLocation(0, 0);
        cancelled = true;
    }

    public Pan()
    {
        startX = 0;
        startY = 0;
        cancelled = false;
    }
}
