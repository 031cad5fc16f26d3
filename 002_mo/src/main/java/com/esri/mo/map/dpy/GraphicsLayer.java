package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.SelectionSet;

/**
 * Holds Elements in a stacking order that bringForward, bringToFront, sendBackward and sendToBack
 * change and findZOrder reports.
 */
public abstract interface GraphicsLayer extends SelectableLayer, SearchableLayer {
    public abstract SelectionSet addElement(Element paramElement);

    public abstract SelectionSet addElement(Element paramElement, int paramInt);

    public abstract Cursor search(Envelope paramEnvelope);

    public abstract void removeElement(Element paramElement);

    public abstract void removeSelectedElements();

    public abstract void removeSelectionSetElements(SelectionSet paramSelectionSet);

    public abstract void removeEnvelopeElements(Envelope paramEnvelope);

    public abstract void removeAllElements();

    public abstract int size();

    public abstract void bringForward(Element paramElement);

    public abstract void bringToFront(Element paramElement);

    public abstract void sendBackward(Element paramElement);

    public abstract void sendToBack(Element paramElement);

    public abstract int findZOrder(Element paramElement);

    public abstract void invalidate(Element paramElement);
}
