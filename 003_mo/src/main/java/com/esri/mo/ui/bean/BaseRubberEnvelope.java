/*
 * Rubber band that tracks a rectangle from the press point to the latest drag or release point. A
 * press sets both corners, while a drag or release moves only the current corner. The rectangle is
 * normalized, so its width and height are never negative.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;

import java.awt.event.MouseEvent;

public class BaseRubberEnvelope extends BaseRubberBand {

    private int startX;
    private int startY;
    private int currentX;
    private int currentY;
    /**
     * One envelope is reused and overwritten on every getGeometry call.
     */
    private Envelope envelope = new Envelope();

    public BaseRubberEnvelope() {
    }
    public FeatureGeometry getGeometry(Transform theTransform) {
        // Example: a press at (50,40) followed by a drag to (20,60) gives x 20, y 40, width 30 and
        // height 20.
        envelope.setRect(Math.min(currentX, startX), Math.min(currentY, startY), Math.abs(currentX - startX), Math.abs(currentY - startY));
        return theTransform.transform(envelope);
    }
    public boolean mouseReleased(MouseEvent mouseevent) {
        // The release point is recorded like a final drag.
        mouseDragged(mouseevent);
        return false;
    }
    public void mousePressed(MouseEvent mouseevent) {
        startX = currentX = mouseevent.getX();
        startY = currentY = mouseevent.getY();
    }
    public void mouseDragged(MouseEvent mouseevent) {
        currentX = mouseevent.getX();
        currentY = mouseevent.getY();
    }

}
