package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.draw.Renderer;

import java.awt.Color;

/**
 * A layer over a FeatureClass with separate renderers for features, labels and selection, plus
 * map-tip and display fields.
 */
public abstract interface FeatureLayer extends DatasetLayer, SelectableLayer {
    public abstract void addFeatureSelectionListener(FeatureSelectionListener paramFeatureSelectionListener);

    public abstract void removeFeatureSelectionListener(FeatureSelectionListener paramFeatureSelectionListener);

    public abstract FeatureClass getFeatureClass();

    public abstract void setFeatureClass(FeatureClass paramFeatureClass);

    public abstract Renderer getRenderer();

    public abstract void setRenderer(Renderer paramRenderer);

    public abstract Renderer getLabelRenderer();

    public abstract void setLabelRenderer(Renderer paramRenderer);

    public abstract boolean hasLabelling();

    public abstract boolean hasSelection();

    public abstract Renderer getSelectionRenderer();

    public abstract void setSelectionRenderer(Renderer paramRenderer);

    public abstract void setSelectionColor(Color paramColor);

    public abstract void setMapTipField(Field paramField);

    public abstract Field getMapTipField();

    public abstract void setDisplayField(Field paramField);

    public abstract Field getDisplayField();

    /**
     * The definition can be given either as a fixed SelectionSet or as a QueryFilter.
     */
    public abstract void setDefinition(SelectionSet paramSelectionSet);

    public abstract SelectionSet getDefinition();

    public abstract void setDefinitionQuery(QueryFilter paramQueryFilter);

    public abstract QueryFilter getDefinitionQuery();

    public abstract FeatureLayer createSelectionLayer();

    public abstract FeatureLayer createSelectionLayer(SelectionSet paramSelectionSet);
}
