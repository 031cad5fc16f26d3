package com.esri.mo.map.dpy;

/**
 * A layer holding an ordered list of child layers, addressed by index or by name.
 */
public abstract interface GroupLayer extends Layer {
    public abstract void addLayer(Layer paramLayer);

    public abstract void clear();

    public abstract void clearSelections();

    public abstract void removeLayer(Layer paramLayer) throws LayerNotFoundException;

    /**
     * ArrayIndexOutOfBoundsException is unchecked; the throws clause only documents the index
     * rule.
     */
    public abstract void removeLayerAt(int paramInt) throws ArrayIndexOutOfBoundsException;

    public abstract void moveLayer(int paramInt1, int paramInt2) throws ArrayIndexOutOfBoundsException;

    public abstract int getSize();

    public abstract int indexOf(Layer paramLayer);

    public abstract Layer layerAt(int paramInt) throws ArrayIndexOutOfBoundsException;

    public abstract int findLayer(String paramString);

    public abstract void traverse(LayerVisitor paramLayerVisitor, boolean paramBoolean);
}
