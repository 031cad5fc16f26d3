/*
 * Base class for map tools that follow mouse drags and can be cancelled with a key. When selected
 * it adds a motion listener and a key listener to _map, and it removes both when deselected. The
 * key listener calls cancel() when the configured key, Escape by default, is pressed. The motion
 * listener passes drags on only when matchesMouseMask accepts the event and passes every move on,
 * reaching the empty mouseDragged and mouseMoved that subclasses override.
 */
package com.esri.mo.ui.bean;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

public abstract class DragTool extends Tool implements MouseMotionListener
{
  /**
   * The key adapter reads this field on every key press, so setEscapeKey takes effect immediately.
   */
  private int escapeKey = KeyEvent.VK_ESCAPE;
  private EscapeKeyAdapter escapeKeyListener = new EscapeKeyAdapter(this);
  private EscapeMotionAdapter motionListener = new EscapeMotionAdapter(this);

  /**
   * Calling this with true twice adds each listener twice, because Swing does not skip duplicate
   * registrations.
   */
  public void setSelected(boolean select)
  {
    super.setSelected(select);
    if (select)
    {
      this._map.addMouseMotionListener(this.motionListener);
      this._map.addKeyListener(this.escapeKeyListener);
      return;
    }
    this._map.removeMouseMotionListener(this.motionListener);
    this._map.removeKeyListener(this.escapeKeyListener);
  }

  /**
   * Invoked by the key listener whenever the escape key is pressed while the tool is selected.
   */
  public abstract void cancel();

  /**
   * Empty default handlers; subclasses override them to follow the mouse.
   */
  public void mouseDragged(MouseEvent mouseEvent) {
  }

  public void mouseMoved(MouseEvent mouseEvent) {
  }

  public int getEscapeKey()
  {
    return this.escapeKey;
  }

  public void setEscapeKey(int key)
  {
    this.escapeKey = key;
  }

  private static class EscapeKeyAdapter extends KeyAdapter {
    private final DragTool tool;

    private EscapeKeyAdapter(DragTool tool) {
      this.tool = tool;
    }

    public void keyPressed(KeyEvent keyEvent) {
      if (keyEvent.getKeyCode() == this.tool.escapeKey)
        this.tool.cancel();
    }

    public String toString()
    {
      return getClass().getName() + ": " + this.tool.toString();
    }
  }

  private static class EscapeMotionAdapter extends MouseMotionAdapter
  {
    private final DragTool tool;

    private EscapeMotionAdapter(DragTool tool)
    {
      this.tool = tool;
    }

    /**
     * Drags reach the tool only when matchesMouseMask accepts the event; moves are always
     * forwarded.
     */
    public void mouseDragged(MouseEvent event)
    {
      if (this.tool.matchesMouseMask(event))
        this.tool.mouseDragged(event);
    }

    public void mouseMoved(MouseEvent event) {
      this.tool.mouseMoved(event);
    }
  }
}
