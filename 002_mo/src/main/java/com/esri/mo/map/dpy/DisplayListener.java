package com.esri.mo.map.dpy;

import java.util.EventListener;

/**
 * Receives DisplayEvents; DisplayAdapter gives empty defaults.
 */
public abstract interface DisplayListener extends EventListener {
    public abstract void start(DisplayEvent paramDisplayEvent);

    public abstract void cancel(DisplayEvent paramDisplayEvent);

    public abstract void finish(DisplayEvent paramDisplayEvent);

    public abstract void extent(DisplayEvent paramDisplayEvent);
}
