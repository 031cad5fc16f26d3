/*
 * Declares a feature layer over a FeatureClass, combining dataset and selectable layer behaviour.
 * It keeps three renderers (normal, label and selection) plus a selection color, and uses fields
 * for map tips and display. Its features can be limited by a definition, given either as a
 * SelectionSet or as a QueryFilter. Listeners hear selection events, and new layers can be derived
 * from the current selection or from a given one.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.draw.Renderer;

import java.awt.Color;

public abstract interface FeatureLayer extends DatasetLayer, SelectableLayer {
    public abstract void addFeatureSelectionListener(FeatureSelectionListener listener);

    public abstract void removeFeatureSelectionListener(FeatureSelectionListener listener);

    public abstract FeatureClass getFeatureClass();

    public abstract void setFeatureClass(FeatureClass fc);

    public abstract Renderer getRenderer();

    public abstract void setRenderer(Renderer renderer);

    public abstract Renderer getLabelRenderer();

    public abstract void setLabelRenderer(Renderer renderer);

    public abstract boolean hasLabelling();

    public abstract boolean hasSelection();

    public abstract Renderer getSelectionRenderer();

    public abstract void setSelectionRenderer(Renderer renderer);

    public abstract void setSelectionColor(Color color);

    public abstract void setMapTipField(Field field);

    public abstract Field getMapTipField();

    public abstract void setDisplayField(Field field);

    public abstract Field getDisplayField();

    /**
     * A definition can be given as a selection set here or as a query below; each has its own
     * getter.
     */
    public abstract void setDefinition(SelectionSet set);

    public abstract SelectionSet getDefinition();

    public abstract void setDefinitionQuery(QueryFilter queryFilter);

    public abstract QueryFilter getDefinitionQuery();

    public abstract FeatureLayer createSelectionLayer();

    /**
     * Like the no-argument form, but builds from the given selection set.
     */
    public abstract FeatureLayer createSelectionLayer(SelectionSet selection);
}
