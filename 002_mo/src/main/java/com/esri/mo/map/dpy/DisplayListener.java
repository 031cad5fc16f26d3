/*
 * Receives display events, with one method for each DisplayEvent type: start, cancel, finish and
 * extent.
 */
package com.esri.mo.map.dpy;

import java.util.EventListener;

public abstract interface DisplayListener extends EventListener {
    public abstract void start(DisplayEvent event);

    public abstract void cancel(DisplayEvent event);

    public abstract void finish(DisplayEvent event);

    public abstract void extent(DisplayEvent event);
}
