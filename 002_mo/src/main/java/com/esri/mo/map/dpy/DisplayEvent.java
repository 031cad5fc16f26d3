/*
 * Carries one display notification, typed by the START, CANCEL, FINISH or EXTENT code.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;

import java.util.EventObject;

public class DisplayEvent extends EventObject {
    private DisplayArea area;
    private int eventType;
    private Envelope extent;
    public static final int START = 0;
    public static final int CANCEL = 1;
    public static final int FINISH = 2;
    public static final int EXTENT = 3;

    /**
     * Only the area is set here, so getExtent returns null for events built this way.
     */
    public DisplayEvent(DisplayArea area, int eventType) {
        super(area);
        this.area = area;
        this.eventType = eventType;
    }

    /**
     * Only the extent is set here, so getDisplayArea returns null; the envelope also becomes the
     * event source.
     */
    public DisplayEvent(Envelope extent, int eventType) {
        super(extent);
        this.extent = extent;
        this.eventType = eventType;
    }

    public Envelope getExtent() {
        return this.extent;
    }

    public int getID() {
        return this.eventType;
    }

    public DisplayArea getDisplayArea() {
        return this.area;
    }

    /**
     * Prints only the numeric code; for example, a FINISH event prints "DisplayEvent: 2".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("DisplayEvent: ");
        sb.append(String.valueOf(this.eventType));
        return sb.toString();
    }
}
