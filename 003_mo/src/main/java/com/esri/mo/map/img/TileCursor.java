/*
 * Cursor over a single tile: the constructor sets the tile as the next item, and peek always
 * clears it.
 */
package com.esri.mo.map.img;

import com.esri.mo.data.feat.BaseCursor;

final class TileCursor extends BaseCursor
{
    private final BaseImageServer server;

    private Tile tile;

    /**
     * Disposing flushes the tile's current image, not the proposed one.
     */
    public void dispose()
    {
        tile.getImage().flush();
    }

    protected void peek()
    {
        _next = null;
    }

    TileCursor(BaseImageServer server, Tile tile)
    {
        this.server = server;
        this.tile = tile;
        _next = tile;
    }

}
