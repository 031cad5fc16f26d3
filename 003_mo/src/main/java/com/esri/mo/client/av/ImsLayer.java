/*
 * Holds a dataset's layer settings for ArcViewIMS: visible, editable and selectable flags set at
 * construction, plus a renderer that starts null.
 */
package com.esri.mo.client.av;

import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.map.dpy.BaseLayerInfo;
import com.esri.mo.map.draw.Renderer;

final class ImsLayer extends BaseLayerInfo {
    private final ArcViewIMS ims;

    boolean visible, editable, selectable;
    Renderer renderer;

    ImsLayer(ArcViewIMS ims, MapDataset feat, boolean visible, boolean editable, boolean selectable) {
        super(feat);
        this.ims = ims;
        this.visible = visible;
        this.editable = editable;
        this.selectable = selectable;
    }
}
