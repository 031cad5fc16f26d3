/*
 * Declares a layer that holds an ordered list of child layers. Children can be added, removed,
 * moved by index, looked up by index or name, and walked with a visitor.
 */
package com.esri.mo.map.dpy;

public abstract interface GroupLayer extends Layer {
    public abstract void addLayer(Layer layer);

    public abstract void clear();

    public abstract void clearSelections();

    public abstract void removeLayer(Layer layer) throws LayerNotFoundException;

    public abstract void removeLayerAt(int index) throws ArrayIndexOutOfBoundsException;

    public abstract void moveLayer(int oldIndex, int newIndex) throws ArrayIndexOutOfBoundsException;

    public abstract int getSize();

    public abstract int indexOf(Layer layer);

    public abstract Layer layerAt(int index) throws ArrayIndexOutOfBoundsException;

    public abstract int findLayer(String layerName);

    /**
     * The visitor's boolean reply and the depthFirst flag shape the walk.
     */
    public abstract void traverse(LayerVisitor visitor, boolean depthFirst);
}
