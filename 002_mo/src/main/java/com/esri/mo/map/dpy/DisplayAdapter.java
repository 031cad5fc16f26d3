/*
 * Gives empty bodies for all four DisplayListener methods, so a subclass overrides only the events
 * it needs.
 */
package com.esri.mo.map.dpy;

public class DisplayAdapter implements DisplayListener {
    public void start(DisplayEvent evt) {
    }

    public void cancel(DisplayEvent evt) {
    }

    public void finish(DisplayEvent evt) {
    }

    public void extent(DisplayEvent evt) {
    }
}
