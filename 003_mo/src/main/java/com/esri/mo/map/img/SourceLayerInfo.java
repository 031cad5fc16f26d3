/*
 * Layer info built on a layer image server whose availability answer differs from the base only
 * for geometry 0.
 */
package com.esri.mo.map.img;

import com.esri.mo.map.dpy.BaseLayerInfo;

final class SourceLayerInfo extends BaseLayerInfo
{
    private final BaseImageLayerSource source;

    public boolean isAvailable(int geometry)
    {
        boolean isAvail = super.isAvailable(geometry);
        // Geometry 0 is reported available even when the base check says no.
        if (geometry == 0)
            isAvail = true;
        return isAvail;
    }

    SourceLayerInfo(BaseImageLayerSource source, LayerImageServer server)
    {
        super(server);
        this.source = source;
    }
}
