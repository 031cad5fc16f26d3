/*
 * Draws, selects and labels the features of one FeatureClass, with a separate renderer for each of
 * the three draw phases. An optional definition SelectionSet narrows what the layer searches and
 * selects, and the stored and returned selection are both cut down to it. Setters for renderers,
 * selection and definition check whether anything changed and, only while the layer is shown, mark
 * the matching phase for a full redraw. The selection renderer is built on demand from the
 * selection colour and feature type, so a FeatureClass must be set before selection is used.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Data;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.Row;
import com.esri.mo.data.feat.Selectable;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.map.draw.AoFillStyle;
import com.esri.mo.map.draw.AoLineStroke;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.BaseSymbol;
import com.esri.mo.map.draw.GroupRenderer;
import com.esri.mo.map.draw.LabelRenderer;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.ScaleDependentRenderer;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.draw.SimpleRenderer;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.map.draw.ValueMapRenderer;
import com.esri.mo.map.ext.BaseStoredQueryExtension;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * <P>
 * Implementation of a layer that is associated with a FeatureClass.
 * </P>
 */
public class BaseFeatureLayer extends BaseDatasetLayer implements FeatureLayer {
    /** @exclude */
    public static final Color DefaultSelectionColor = Color.yellow;
    /**
     * Renderer for the DRAW_FEATURE phase; may be null, in which case drawFilter draws nothing for
     * features.
     */
    private Renderer renderer;
    /**
     * Renderer for DRAW_SELECT; getSelectionRenderer builds a default one from selectionColor when
     * this is null.
     */
    private Renderer selectionRenderer;
    /**
     * Optional label renderer; labels are only drawn when hasLabelling finds at least one label
     * field in it.
     */
    private Renderer labelRenderer;
    private Field displayField;
    private Field mapTipField;
    private boolean selectable = true;
    /**
     * Current selection, stored already intersected with definition; null means no selection,
     * which differs from an empty set for hasSelection.
     */
    private SelectionSet selectionSet;
    /**
     * When non-null, restricts search, select and the stored selection to these rows.
     */
    private SelectionSet definition;
    private QueryFilter definitionQuery;
    private Color selectionColor = DefaultSelectionColor;
    /**
     * Receives FEATURESELECTED or FEATURECLEARED events from setSelectionSet.
     */
    protected FeatureSelectionEventMulticaster _listeners = new FeatureSelectionEventMulticaster();

    public void addFeatureSelectionListener(FeatureSelectionListener listener) {
        _listeners.add(listener);
    }

    public void removeFeatureSelectionListener(FeatureSelectionListener listener) {
    }

    /**
     * Constructs an empty feature layer initially associated with no
     * FeatureClass.
     */
    public BaseFeatureLayer() {
        // Both other constructors chain here, so every layer starts with a stored-query extension.
        setExtension(new BaseStoredQueryExtension());
    }

    /**
     * Constructs a feature layer with the given FeatureClass.
     * 
     * @param fc the FeatureClass used to draw features
     */
    public BaseFeatureLayer(FeatureClass fc) {
        this();
        setFeatureClass(fc);
    }

    /**
     * Constructs a feature layer with the given FeatureClass and Renderer.
     * 
     * @param fc the FeatureClass used to draw features
     * @param renderer any implementation of Renderer, such as SimpleRenderer
     *        or ValueMapRenderer
     */
    public BaseFeatureLayer(FeatureClass fc, Renderer renderer) {
        this(fc);
        setRenderer(renderer);
    }

    public boolean isOpaque() {
        // A null renderer counts as opaque, since isRendererOpaque then matches none of its
        // instanceof checks.
        return isRendererOpaque(renderer);
    }

    /**
     * Recurses through composite renderers: a GroupRenderer is opaque only if all children are, a
     * ScaleDependentRenderer defers to the renderer it wraps, and ValueMapRenderer and
     * SimpleRenderer test their symbols. Example: a group of two simple renderers whose second
     * symbol has transparency gives true at i=0, false at i=1, and the loop returns false.
     */
    private final boolean isRendererOpaque(Renderer renderer) {
        boolean more = BaseLayer.enableBranches;
        boolean opaque = true;
        if (renderer instanceof GroupRenderer) {
            GroupRenderer gr = (GroupRenderer) renderer;
            int n = gr.getSize();
            int i = 0;
            while (!more) {
                if (opaque && (i < n)) {
                    opaque = isRendererOpaque(gr.rendererAt(i++));
                } else
                    return opaque;
            }
        }

        if (renderer instanceof ScaleDependentRenderer) {
            ScaleDependentRenderer sdr = (ScaleDependentRenderer) renderer;
            opaque = isRendererOpaque(sdr.getRenderer());
            if (!more)
                return opaque;
        }

        if (renderer instanceof ValueMapRenderer) {
            ValueMapRenderer vmr = (ValueMapRenderer) renderer;
            int n = vmr.getLegendClassCount();
            int i = 0;
            while (!more) {
                if (opaque && (i < n)) {
                    opaque = isSymbolOpaque(vmr.getLegendClass(i++)
                            .getSymbol());
                } else
                    return opaque;
            }
        }

        if (renderer instanceof SimpleRenderer) {
            SimpleRenderer sr = (SimpleRenderer) renderer;
            opaque = isSymbolOpaque(sr.getSymbol());
        }

        return opaque;
    }

    /**
     * A null symbol counts as opaque.
     */
    private final boolean isSymbolOpaque(Symbol symbol) {
        boolean opaque = true;
        if (symbol != null)
            opaque = (false == symbol.hasTransparency());
        return opaque;
    }

    /**
     * REDRAW_NONE goes straight to the superclass; other states always mark the feature phase and
     * mark the select and label phases only when there is something to draw in them.
     */
    public void setNeedsRedraw(int state) {
        if (state == Layer.REDRAW_NONE) {
            super.setNeedsRedraw(state);
            if (!BaseLayer.enableBranches)
                return;
        }
        setNeedsRedraw(Layer.DRAW_FEATURE, state);
        if (hasSelection()) {
            setNeedsRedraw(Layer.DRAW_SELECT, state);
        }
        if (hasLabelling()) {
            setNeedsRedraw(Layer.DRAW_LABEL, state);
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    /**
     * Rejects a selection over a different dataset, stores it intersected with the definition, and
     * only when the layer is shown and the stored value differs does it redraw and notify
     * listeners.
     */
    public synchronized void setSelectionSet(SelectionSet s) throws NotSelectableException {
        final boolean more = BaseLayer.enableBranches;
        if (!isSelectable()) {
            throw new NotSelectableException();
        }
        if (s != null && s.getTarget() != getSelectableDataset())
            throw new IllegalArgumentException();
        boolean changed = false;
        // intersectWithDefinition intersects a clone from cloneSelectionSet, not s itself.
        SelectionSet local = intersectWithDefinition(s);
        if (isShown()) {
            if (local == null) {
                // Clearing counts as a change only when a selection existed before.
                changed = selectionSet != null;
                if (more)
                    changed = !(selectionSet != null && selectionSet
                            .equals(local));
            } else {
                changed = !(selectionSet != null && selectionSet.equals(local));
            }
        }
        // Ensures a selection renderer exists before a selection is stored; this needs a
        // FeatureClass.
        if (getSelectionRenderer() == null) {
            setSelectionRenderer(createDefaultSelectionRenderer());
        }
        this.selectionSet = local;
        // An unchanged selection, including any call while the layer is hidden, returns here
        // without redrawing or firing events.
        if (changed) {
            setNeedsRedraw(Layer.DRAW_SELECT, Layer.REDRAW_FULL);
            // Requires the layer to belong to a layerset that has a display manager.
            getLayerset().getDisplayManager().redraw();
        } else
            return;

        // A non-empty selection fires FEATURESELECTED; a null or empty one fires FEATURECLEARED.
        if (selectionSet != null && selectionSet.size() != 0) {
            this._listeners.fireEvent(new FeatureSelectionEvent(this, FeatureSelectionEvent.FEATURESELECTED));
            if (!more)
                return;
        }
        this._listeners.fireEvent(new FeatureSelectionEvent(this, FeatureSelectionEvent.FEATURECLEARED));
    }

    /**
     * True even for an empty selection set, as long as one is stored.
     */
    public final boolean hasSelection() {
        return selectionSet != null;
    }

    /** @exclude */
    public void clear() throws NotSelectableException {
        // Passing null still throws NotSelectableException when the layer is not selectable.
        this.setSelectionSet(null);
    }

    static final SelectionSet cloneSelectionSet(SelectionSet set) {
        SelectionSet sel = null;
        if (set != null)
            sel = (SelectionSet) set.clone();
        return sel;
    }

    /**
     * With no definition the clone is returned as is. Example: selection {1,2,3} and definition
     * {2,3,4} give {2,3}.
     */
    private final SelectionSet intersectWithDefinition(SelectionSet set) {
        SelectionSet sel = cloneSelectionSet(set);

        if (sel != null && definition != null) {
            sel.intersect(definition);
        }

        return sel;
    }

    public SelectionSet getSelectionSet() {
        // Returns a newly cloned set on each call.
        return intersectWithDefinition(selectionSet);
    }

    public void setSelectedFeatures(QueryFilter query) throws NotSelectableException {
        // select already applies the definition before setSelectionSet intersects with it again.
        setSelectionSet(select(query));
    }

    public void setSelectionColor(Color color) {
        if (color == null) {
            throw new IllegalArgumentException();
        }
        selectionColor = color;
        // Without a FeatureClass the default renderer cannot be built yet; the new colour is used
        // when it is built on demand later.
        if (getFeatureClass() != null) {
            setSelectionRenderer(createDefaultSelectionRenderer());
        }
    }

    /**
     * Builds a single-symbol renderer in selectionColor: an 8-wide marker for points, a 3.0 stroke
     * for lines, and a 1.0 outline with a light gray fill pattern for polygons. Other feature
     * types leave the symbol null.
     */
    private Renderer createDefaultSelectionRenderer() {
        BaseSymbol sym = null;
        switch (getFeatureClass().getFeatureType()) {
            case MapDataset.POINT:
                SimpleMarkerSymbol msym = new SimpleMarkerSymbol();
                msym.setWidth(8.0);
                msym.setSymbolColor(selectionColor);
                sym = msym;
                break;
            case MapDataset.LINE:
                SimpleLineSymbol lsym = new SimpleLineSymbol();
                lsym.setLineColor(selectionColor);
                lsym.setStroke(new AoLineStroke(3.0f));
                sym = lsym;
                break;
            case MapDataset.POLYGON:
                SimplePolygonSymbol psym = new SimplePolygonSymbol();
                psym.setLineColor(selectionColor);
                psym.setStroke(new AoLineStroke(1.0f));

                psym.setPaint(AoFillStyle.getPaint(AoFillStyle.LIGHT_GRAY_FILL, selectionColor));
                sym = psym;
                break;
        }
        BaseSimpleRenderer defaultRenderer = new BaseSimpleRenderer();
        defaultRenderer.setSymbol(sym);
        return defaultRenderer;
    }

    public void setDataset(MapDataset dataset) {
        // Only a FeatureClass can back this layer.
        if (!(dataset instanceof FeatureClass))
            throw new IllegalArgumentException();
        setFeatureClass((FeatureClass) dataset);
    }

    public void setFeatureClass(FeatureClass fc) {
        if (fc == null) {
            throw new IllegalArgumentException();
        }
        // Replacing the dataset resets selectability and drops both the selection and the
        // definition, since they referred to the old FeatureClass.
        super.setDataset(fc);
        setSelectable(true);

        this.selectionSet = null;
        this.definition = null;

        if (isShown()) {
            // Goes through the overridden setNeedsRedraw; with the selection just cleared, only
            // the feature phase and, if set, the label phase are marked.
            setNeedsRedraw(Layer.REDRAW_FULL);
        }
    }

    public FeatureClass getFeatureClass() {
        return (FeatureClass) getDataset();
    }

    public Selectable getSelectableDataset() {
        return getFeatureClass();
    }

    public void setRenderer(Renderer renderer) {
        if (renderer != null) {
            // The renderer is bound to this layer before it is stored.
            renderer.setLayer(this);
        }
        // Changed when exactly one of the old and new renderer is null, or both are set and not
        // equal.
        boolean changed = ((this.renderer == null && renderer != null) || (this.renderer != null && renderer == null)
                || (this.renderer != null && renderer != null && !this.renderer.equals(renderer)));
        this.renderer = renderer;
        if (changed && isShown()) {
            setNeedsRedraw(Layer.DRAW_FEATURE, Layer.REDRAW_FULL);
        }
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public synchronized void setSelectionRenderer(Renderer renderer) {
        // Unlike the feature renderer, the selection renderer may not be null.
        if (renderer == null) {
            throw new IllegalArgumentException();
        }
        renderer.setLayer(this);
        boolean needsDraw = !(this.selectionRenderer != null && this.selectionRenderer
                .equals(renderer));
        this.selectionRenderer = renderer;
        // A redraw is only worth requesting while the layer is shown and has a selection to draw.
        if (needsDraw && isShown() && hasSelection()) {
            setNeedsRedraw(Layer.DRAW_SELECT, Layer.REDRAW_FULL);
        }
    }

    public Renderer getSelectionRenderer() {
        // Builds the default on first use, so with a FeatureClass set this never returns null.
        if (selectionRenderer == null) {
            setSelectionRenderer(createDefaultSelectionRenderer());
        }
        return this.selectionRenderer;
    }

    public void setLabelRenderer(Renderer renderer) {
        // Null to non-null or back counts as a change; when both are set, equals decides; two
        // nulls give no change.
        boolean changed = (renderer == null && labelRenderer != null || renderer != null && this.labelRenderer == null);
        if (renderer != null) {
            if (labelRenderer != null)
                changed = !labelRenderer.equals(renderer);
            renderer.setLayer(this);
        }
        this.labelRenderer = renderer;
        if (changed && isShown()) {
            setNeedsRedraw(Layer.DRAW_LABEL, Layer.REDRAW_FULL);
        }
    }

    public Renderer getLabelRenderer() {
        return labelRenderer;
    }

    public boolean hasLabelling() {
        return rendererHasLabelling(getLabelRenderer());
    }

    /**
     * True when any LabelRenderer reachable through groups and scale-dependent wrappers has at
     * least one label field; a group stops at its first child that has labelling.
     */
    private final boolean rendererHasLabelling(Renderer renderer) {
        boolean more = BaseLayer.enableBranches;
        boolean hasLabelling = false;
        if (renderer != null) {
            if (renderer instanceof GroupRenderer) {
                GroupRenderer gr = (GroupRenderer) renderer;
                int n = gr.getSize();
                int i = 0;
                while (!more) {
                    if (!hasLabelling && (i < n)) {
                        hasLabelling = rendererHasLabelling(gr.rendererAt(i++));
                    } else
                        return hasLabelling;
                }
            }
            if (renderer instanceof ScaleDependentRenderer) {
                ScaleDependentRenderer sdr = (ScaleDependentRenderer) renderer;
                hasLabelling = rendererHasLabelling(sdr.getRenderer());
                if (!more)
                    return hasLabelling;
            }
            if (renderer instanceof LabelRenderer) {
                LabelRenderer lr = (LabelRenderer) renderer;
                hasLabelling = (lr.getLabelFields().getNumFields() > 0);
            }
        }
        return hasLabelling;
    }

    public void setMapTipField(Field field) {
        validateField(field);
        this.mapTipField = field;
    }

    public Field getMapTipField() {
        return mapTipField;
    }

    public void setDisplayField(Field field) {
        validateField(field);
        this.displayField = field;
    }

    public Field getDisplayField() {
        return displayField;
    }

    /**
     * Null is allowed; any other field must be found among the FeatureClass fields, so a
     * FeatureClass must be set.
     */
    private void validateField(Field field) {
        if (field != null
                && (getFeatureClass().getFields().findField(field) < 0)) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Searches at the given envelope with only the shape field and the map tip field, reads the
     * display value from the first row found, and disposes of the cursor. Returns null when
     * hidden, with no tip field, no hit or no matching field.
     */
    public String getMapTipText(Envelope point) {
        String tip = null;
        if (isShown() && getMapTipField() != null) {
            BaseFields searchFields = new BaseFields(2);
            searchFields.addField(getFeatureClass().getShapeField());
            searchFields.addField(getMapTipField());
            Cursor cursor = search(point, searchFields);
            if (cursor != null) {
                if (cursor.hasMore()) {
                    Data row = cursor.next();
                    if (row instanceof Row) {
                        Row feature = (Row) row;
                        int index = feature.getFields().findField(
                                getMapTipField());
                        if (index >= 0) {
                            tip = feature.getDisplayValue(index);
                        }
                    }
                }
                cursor.dispose();
            }
        }
        return tip;
    }

    /** @exclude */
    protected void drawFilter(BaseSpatialFilter filter, Graphics2D graphics,
            int drawPhase) throws InterruptedException {
        // Chooses the renderer by phase; while BaseLayer.enableBranches is false each case returns
        // after drawing. Feature drawing needs a renderer, selection drawing needs a stored
        // selection, labels need hasLabelling, and any other phase draws nothing.
        final boolean more = BaseLayer.enableBranches;
        switch (drawPhase) {
            default:
                return;
            case Layer.DRAW_FEATURE:
                if (getRenderer() != null) {
                    drawRenderer(getRenderer(), graphics, filter, drawPhase);
                    if (!more)
                        return;
                } else
                    return;
            case Layer.DRAW_SELECT:
                if (selectionSet == null ||
                        getSelectionRenderer() == null) {
                    return;
                }
                drawRenderer(getSelectionRenderer(), graphics, filter, drawPhase);
                if (!more)
                    return;
            case Layer.DRAW_LABEL:
                if (hasLabelling()) {
                    drawRenderer(getLabelRenderer(), graphics, filter,
                            drawPhase);
                }
        }
    }

    /**
     * Sets the filter's sub fields to the shape field followed by the renderer's query fields,
     * then lets the renderer draw. Example: a renderer querying two fields gives a BaseFields
     * sized 3 with the shape field first. The filter keeps these sub fields after the call.
     */
    private void drawRenderer(Renderer renderer, Graphics2D g, BaseSpatialFilter filter,
            int drawphase) throws InterruptedException {
        Envelope extent = (Envelope) filter.getGeometry();
        Fields fields = renderer.getQueryFields();
        int numFields = (fields == null) ? 0 : fields.getNumFields();
        BaseFields subFields = new BaseFields(numFields + 1);
        subFields.addField(getFeatureClass().getShapeField());
        subFields.addFields(fields);
        filter.setSubFields(subFields);
        InterruptedException e = null;
        try {
            renderer.draw(g, filter, drawphase);
        } catch (InterruptedException ie) {
            e = ie;
        }
        // An interrupted draw is passed on to the caller.
        if (e != null) {
            throw e;
        }
    }

    /**
     * Checks the dataset, marks the feature phase when the shown definition changes, stores a
     * clone, and then re-applies the current selection so it is cut down to the new definition.
     */
    public void setDefinition(SelectionSet set) {
        if (set != null && set.getTarget() != getSelectableDataset())
            throw new IllegalArgumentException();
        boolean changed = false;
        // A hidden layer never marks a redraw here.
        if (isShown()) {
            if (set == null) {
                changed = definition != null;
                if (BaseLayer.enableBranches)
                    changed = !(definition != null && definition.equals(set));
            } else {
                changed = !(definition != null && definition.equals(set));
            }
        }
        definition = (set == null) ? null : (SelectionSet) set.clone();
        if (changed) {
            setNeedsRedraw(Layer.DRAW_FEATURE, Layer.REDRAW_FULL);
        }
        if (definition != null && isSelectable()) {
            // Guarded by isSelectable, so NotSelectableException is not expected here.
            try {
                setSelectionSet(selectionSet);
            } catch (NotSelectableException ne) {
            }
        }
    }

    public SelectionSet getDefinition() {
        // Returns a clone of the stored definition.
        return (definition == null) ? null : (SelectionSet) definition.clone();
    }

    public void setDefinitionQuery(QueryFilter queryFilter) {
        this.definitionQuery = queryFilter;
        SelectionSet selection = null;
        if (definitionQuery != null) {
            // The query runs against the whole FeatureClass, not the previous definition; a null
            // query clears the definition.
            selection = getFeatureClass().select(definitionQuery);
        }
        this.setDefinition(selection);
    }

    public QueryFilter getDefinitionQuery() {
        return definitionQuery;
    }

    public Cursor search(QueryFilter queryFilter) {
        // Spatial filters get the current map scale before searching.
        if (queryFilter instanceof SpatialFilter) {
            ((SpatialFilter) queryFilter).setScale(getMapScale());
        }
        // With a definition the search is limited to its rows.
        if (definition == null) {
            return getFeatureClass().search(queryFilter);
        } else {
            return definition.search(queryFilter);
        }
    }

    public FeatureLayer createSelectionLayer() {
        return createSelectionLayer(getSelectionSet());
    }

    /**
     * Builds a new layer and fills it through copy; selection and definition are not carried over.
     */
    public Object clone() {
        BaseFeatureLayer fl = new BaseFeatureLayer();
        this.copy(fl);
        return fl;
    }

    /**
     * The FeatureClass is set first because setFeatureClass resets state and validateField needs
     * it for the display and map tip fields. Renderers are cloned; getSelectionRenderer builds a
     * default on the source if it had none, so the copy always gets one.
     */
    public void copy(BaseFeatureLayer fl) {
        fl.setFeatureClass(this.getFeatureClass());
        fl.setName(this.getName());
        fl.setLayerSource(this.getLayerSource());
        fl.setParent(this.getParent());
        fl.setCapabilities(this.getCapabilities());
        fl.setMaximumScale(this.getMaximumScale());
        fl.setMinimumScale(this.getMinimumScale());
        fl.setVisible(this.isVisible());
        if (this.getRenderer() != null) {
            fl.setRenderer((Renderer)this.getRenderer().clone());
        }
        if (this.getSelectionRenderer() != null) {
            fl.setSelectionRenderer((Renderer)this.getSelectionRenderer().clone());
        }
        if (this.getLabelRenderer() != null) {
            fl.setLabelRenderer((Renderer)this.getLabelRenderer().clone());
        }
        fl.setDisplayField(this.getDisplayField());
        fl.setMapTipField(this.getMapTipField());
    }

    public FeatureLayer createSelectionLayer(SelectionSet selection) {
        // The selection must be over this layer's FeatureClass.
        if (selection.getTarget() != getFeatureClass())
            throw new IllegalArgumentException();
        // The copy uses the selection as its definition, so it draws and searches only those rows.
        BaseFeatureLayer selectionLayer = (BaseFeatureLayer) this.clone();
        selectionLayer.setDefinition(selection);
        return selectionLayer;
    }

    public SelectionSet select(QueryFilter queryFilter) {
        // Mirrors search, but returns a SelectionSet rather than a cursor.
        if (queryFilter instanceof SpatialFilter) {
            ((SpatialFilter) queryFilter).setScale(getMapScale());
        }
        if (definition == null) {
            return getFeatureClass().select(queryFilter);
        } else {
            return definition.select(queryFilter);
        }
    }

}
