package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.FeatureGeometry;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * <CODE>RubberBandTool</CODE> allows you to select a rubber band for your map
 * application and perform actions such as zoom, select and create a geometry.
 */
public class RubberBandTool extends DragTool {

    /**
     * Constructs a new <CODE>RubberBandTool</CODE> object
     */
    public RubberBandTool() {
        super();
        // Starts with an envelope band so the tool never holds a null band.
        setRubberBand(new BaseRubberEnvelope());
    }
    
    /**
     * Adds the specified action listener to receive action events from this tool.
     * Action events are fired when a rubber band operation completes on mouse release.
     * @param listener Action listener; if <CODE>listener</CODE> is <CODE>null</CODE>, no exception is thrown
     * and no action is performed.
     */
    public void addActionListener(ActionListener listener) {
        // The multicaster chains listeners, and a null argument leaves the chain unchanged.
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }
    
    /**
     * Removes the specified action listener so it no longer receives action events 
     * from this tool.
     * @param listener Action listener; if <CODE>listener</CODE> is <CODE>null</CODE>, no exception
     * is thrown and no action is performed.
     */
    public void removeActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }

    /**
     * Passes the event on and forwards action events to the registered listeners.
     * @param evt The event to be processed.
     * @exclude 
     */
    public void processEvent(AWTEvent evt) {
        super.processEvent(evt);
        // Only ActionEvents reach the listeners; other events are handled by the superclass alone.
        if ((evt instanceof ActionEvent) && (actionListener != null)) {
            ActionEvent e = (ActionEvent) evt;
            actionListener.actionPerformed(e);
        }
    }

    /**
     * Sets the <CODE>RubberBand</CODE> object to change this tool's action.
     * @param rband A RubberBand to change this Tool's behavior.
     */
    public synchronized void setRubberBand(RubberBand rband) {
        // A null band is rejected because every mouse handler calls into it unguarded.
        if (rband == null) {
            throw new IllegalArgumentException();
        }
        rubberBand = rband;
        // Switching bands abandons any operation in progress.
        active = false;
    }

    /**
     * Returns the <CODE>RubberBand</CODE> object that is associated with this tool.
     * @return A RubberBand that defines this tool's actions.
     */
    public RubberBand getRubberBand() {
        return rubberBand;
    }

    /**
     * Repaints the area of the map covered by the current RubberBand.
     * @exclude
     */
    public void repaintRband() {
        if (getRubberBand() == null) {
            _map.repaint();
            return;
        }
        Rectangle rect = getRubberBand().getBounds();
        // A 100 pixel margin on each side clears the previous outline too, for example 10x10 at
        // (50,50) repaints 210x210 at (-50,-50).
        rect.grow(100, 100);
        _map.repaint(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Cancels a rubber band operation.
     */
    public synchronized void cancel() {
        this.active = false;
        repaintRband();
    }

    /**
     * Called when the user presses the primary mouse button (usually left) on the Map.
     * @param me The MouseEvent instance.
     */
    public void mousePressed(MouseEvent me) {
        super.mousePressed(me);

        // Every press activates the tool, including the first press of a new operation.
        if (!active) {
            this.active = true;
        }

        this.getRubberBand().mousePressed(me);
        repaintRband();
    }

    /**
     * Called when the user releases the primary mouse button (usually left) on the Map.
     * @param me The MouseEvent instance.
     */
    public void mouseReleased(MouseEvent me) {
        if (active) {
            // The band decides whether input continues, for example a polygon staying open across
            // several clicks.
            active = getRubberBand().mouseReleased(me);
            
            if (active) {
                repaintRband();
                return;
            }
            // The completion hook runs before listeners are notified, so subclasses can act on the
            // finished geometry first.
            rubberbandCompleted();
            // The action command is this tool's runtime class name.
            processEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,this.getClass().getName()));
        }

    }

    /**
     * Invoked when the RubberBand is complete (the user stopped the input),
     * before the ActionEvent is fired.
     */
    protected void rubberbandCompleted() {
    }
    
    /**
     * Called when the mouse is dragged on the Map.
     * @param me The MouseEvent instance.
     */
    public void mouseDragged(MouseEvent me) {
        if (active) {
            getRubberBand().mouseDragged(me);
            repaintRband();
        }
    }
    
    /**
     * Called by AWT package when the mouse is moved on the Map.
     * @param me The MouseEvent instance.
     */
    public void mouseMoved(MouseEvent me) {
        // Moves only matter while a band is active, for example to track the next vertex.
        if (active) {
            getRubberBand().mouseMoved(me);
            repaintRband();
        }
    }

    /**
     * Called when the map is repainted.
     * @param g Graphics to draw to.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The band is drawn over the map only while an operation is in progress.
        if (active) {
            getRubberBand().paint(g);
        }
    }
    
    /**
     * Returns a <CODE>FeatureGeometry</CODE> representing the RubberBand's
     * geometry in world coordinates.
     * @return FeatureGeometry representing the RubberBand's geometry.
     */
    public FeatureGeometry getGeometry() {
        // Geometry comes from the current band and map transform, so read it before starting
        // another operation.
        return getRubberBand().getGeometry(_map.getPixelToWorldTransform());
    }

    /**
     * Set on press and cleared on completion, cancel or band change; it gates all mouse handling
     * except press.
     */
    private boolean active = false;
    private ActionListener actionListener = null;
    private RubberBand rubberBand;
}
