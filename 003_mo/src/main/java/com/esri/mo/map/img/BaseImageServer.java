package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.BaseMapDataset;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataEvent;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.map.dpy.DisplayArea;
import com.esri.mo.util.EmptyCursor;
import com.esri.mo.util.MessageCentre;

import java.awt.Dimension;
import java.net.URL;

/**
 * An image server.
 * This is the basic functionality needed to work with raster images. 
 */
abstract public class BaseImageServer extends BaseMapDataset implements ImageServer {

    /**
     * Default value for the image cache size in tiles. The value is 5.
     */
    public final static int DEFAULT_CACHE_LIMIT = 5;

    private Envelope extent;

    /**
     * Raster cache.
     */
    private Cache cache;
    
    /**
     * ImageLayerSource.
     */
    private ImageLayerSource imageLayerSource;

    /**
     * Dispatches the extent events of the specified server.
     * @param server the image server
     * @param extent extent
     */
    static void notifyExtent(BaseImageServer server, Envelope extent) {
        // Static so other classes in the package can trigger the private dispatch on a given
        // server.
        server.dispatchExtentEvents(extent);
    }

    /**
     * Dispatches the extent events.
     * @param extent extent
     */
    private final void dispatchExtentEvents(Envelope extent) {
        // Both events carry the same extent and are sent in this order.
        dispatchEvent(new DataEvent(this, 2, extent));
        dispatchEvent(new DataEvent(this, 5, extent));
    }

    /**
     * Logs the specified <code>Exception</code>.
     * @param exc the <code>Exception</code> to log
     */
    private final void logError(Exception exc) {
        MessageCentre.get().log(this, exc);
    }

    /**
     * Dispatches an <code>DataEvent</code> that corresponds to the specified 
     * state id.
     * @param stateId the new status for the associated image server
     */
    private final void dispatchStatus(int stateId)
    {
    	dispatchEvent(new DataEvent(this, stateId));
    }

    /**
     * Retrieves the specified tile using a <code>RetrievalWaiter</code>. The image data is locked.
     * @param tile the tile to retrieve
     */
    public void retrieve(Tile tile) {
        // Indicate that the server is busy.
        dispatchStatus(1);
        // Failures cancel the tile instead of propagating, and the idle status is sent after
        // either catch.
        try {
            // Construct a URL based on the rendering parameters.
            URL url = getImageLayerSource().getImageURL(tile);

            ServerImage img = tile.getImage();

            RetrievalWaiter qw =  new RetrievalWaiter(this, img, true);  // Pass true to lock the image.
            img.load(url, qw);
            // A failed load becomes an exception, so the general catch below cancels the tile and
            // logs it.
            if (qw.hasFailed()) {
                throw new ImageRetrievalException();
            }
        }
        catch(NullPointerException npe) {
            // The image cannot be drawn; the tile is cancelled.
            tile.cancel();
            // A NullPointerException, for example from a null layer source set after construction,
            // is reported by status and not logged.
            dispatchStatus(4);
        }
        catch(Exception exc) {
            tile.cancel();
            // Other failures are logged rather than reported by status.
            logError(exc);
        }
        // Indicate that the server is idle.
        dispatchStatus(3);
    }

    /**
     * Queries the image given by the extent in screen units and the rendering
     * parameters.
     * @param extent the desired extent of the image in map coordinates
     * @param size the desired size of the image in screen units
     * @param subLayerSnapshot the parameters used in rendering the image
     * @return tile
     */
    public Tile queryTile(Envelope extent, java.awt.Dimension size, SubLayerSnapshot subLayerSnapshot)
    {
        // The returned tile is only described, not loaded; retrieve or searchDirect loads its
        // image.
        if (extent == null || size == null || subLayerSnapshot == null)
            throw new IllegalArgumentException();
        return new ImageTile(null, subLayerSnapshot, extent, size);
    }

    /**
     * Creates a tile from the specified filter.
     * @param filter filter that contains essential data for the tile
     * @return tile of the image
     */
    private final Tile createTileFromFilter(BaseMapImageFilter filter)
    {
        // Extract info from filter.
        DisplayArea viewBounds = filter.getDisplayArea();
        // The size is in screen units while the extent is in map coordinates.
        Dimension matrixSize = viewBounds.getSize();
        Envelope extent = viewBounds.getExtent();
        SubLayerSnapshot subLayerSnapshot = filter.getSubLayerSnapshot();
        return queryTile(extent, matrixSize, subLayerSnapshot);
    }

    /**
     * Performs a direct query without relying on any cache.
     * The returned cursor is a {@link TileCursor} on success and an empty cursor otherwise.
     * @param filter the filter for the query
     * @return a Cursor to a Tile
     */
    public Cursor searchDirect(QueryFilter filter) {
        // Starts empty, so a filter of another type or any failure still returns a usable cursor.
        BaseCursor cursor = new EmptyCursor();
        if (filter instanceof BaseMapImageFilter) {
            BaseMapImageFilter f = (BaseMapImageFilter)filter;
            // Indicate that the server is busy.
            dispatchStatus(1);
            try {
                // Create a Tile based on the rendering parameters.
                Tile tile = createTileFromFilter(f);
                URL url = getImageLayerSource().getImageURL(tile);

                ServerImage img = tile.getImage();

                // Passing false leaves the image unlocked, unlike retrieve.
                RetrievalWaiter qw =  new RetrievalWaiter(this, img, false);
                img.load(url, qw);
                if (qw.hasFailed()) {
                    throw new ImageRetrievalException();
                }
                // Reached only when the load did not fail.
                cursor = new TileCursor(this, tile);
            }
            catch(NullPointerException npe) {
                // The image cannot be drawn.
                dispatchStatus(4);
            }
            catch(Exception exc) {
                logError(exc);
            }
            // Indicate that the server is idle.
            dispatchStatus(3);
        }
        return cursor;
    }

    /**
     * Associates the <code>ImageLayerSource</code> 
     * with <code>ImageServer</code>.
     * @param imageLayerSource the <code>ImageLayerSource</code>
     */
    public void setImageLayerSource(ImageLayerSource imageLayerSource) {
        this.imageLayerSource = imageLayerSource;
    }

    /**
     * Returns the <code>ImageLayerSource</code> 
     * assigned to this <code>ImageServer</code>.
     * @return the <code>ImageLayerSource</code>
     */
    public ImageLayerSource getImageLayerSource() {
        return imageLayerSource;
    }

    /**
     * Executes a query on this associated raster image.
     * If the filter specifies that cache use is possible, and a cache is associated
     * with this ImageServer, then use the cache; otherwise, performs a direct query.
     * @param filter the filter for the query
     * @return a Cursor to a Tile
     */
    public Cursor search(QueryFilter filter) {
        // A null filter throws NullPointerException here; with no cache every search goes direct.
        return filter.getUseCache() && cache != null ?
            cache.search(filter) : searchDirect(filter);
    }

    /**
     * Returns the cache used by this image server.
     * @return cache
     */
    public Cache getCache() {
        return cache;
    }

    /**
     * Constructs this image server with specified image layer source, name,
     * and cache limit.
     * @param downloader image layer source
     * @param name name
     * @param cacheLimit cacheLimit
     */
    public BaseImageServer (ImageLayerSource downloader, String name, int cacheLimit) {
        if (downloader == null || name == null)
            throw new IllegalArgumentException();
        // A negative limit falls back to 5, while zero leaves cache null and disables caching.
        if (cacheLimit < 0)
            cacheLimit = DEFAULT_CACHE_LIMIT;
        setImageLayerSource(downloader);
        setName(name);
        if (cacheLimit > 0) {
            // With the default limit the cache holds up to 5 tiles.
            cache = new BaseCache(this, cacheLimit);
        }

    }
    
    /**
     * Constructs this image server with the default cache limit.
     * @param downloader image layer source
     * @param name name
     */
    public BaseImageServer (ImageLayerSource downloader, String name) {
        this(downloader, name, DEFAULT_CACHE_LIMIT);
    }
}
