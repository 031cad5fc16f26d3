/*
 * Declares a layer holding a z-ordered list of Elements. Elements can be added at the end or at an
 * index, and removed one at a time, by selection, by envelope, or all at once. The layer can be
 * searched by envelope, its elements reordered, their z-order position found, and single elements
 * invalidated.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.SelectionSet;

public abstract interface GraphicsLayer extends SelectableLayer, SearchableLayer {
    public abstract SelectionSet addElement(Element el);

    public abstract SelectionSet addElement(Element el, int index);

    public abstract Cursor search(Envelope geom);

    public abstract void removeElement(Element el);

    public abstract void removeSelectedElements();

    public abstract void removeSelectionSetElements(SelectionSet selection);

    public abstract void removeEnvelopeElements(Envelope env);

    public abstract void removeAllElements();

    public abstract int size();

    public abstract void bringForward(Element el);

    public abstract void bringToFront(Element el);

    public abstract void sendBackward(Element el);

    public abstract void sendToBack(Element el);

    public abstract int findZOrder(Element el);

    public abstract void invalidate(Element el);
}
