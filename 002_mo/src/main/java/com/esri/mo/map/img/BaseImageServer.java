/*
 * Retrieves map, selection and buffer images from an image layer source and hands each back as a
 * cursor over one tile. A search first chooses between the optional cache and a direct fetch. Each
 * direct path builds a tile from a display area and sub layer snapshot, asks the layer source for
 * the matching URL, loads the tile's image through a listener and wraps the tile in a
 * SingleImageCursor. Each fetch is bracketed by BEGUN and COMPLETED data events, with CANCELLED
 * fired on a NullPointerException and other failures logged. retrieve loads an existing tile and
 * is the only path whose listener raises envelope events on completion.
 */
package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.BaseMapDataset;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataEvent;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.dpy.DisplayArea;
import com.esri.mo.util.EmptyCursor;
import com.esri.mo.util.MessageCentre;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

public abstract class BaseImageServer extends BaseMapDataset implements ImageServer {

    private ImageLayerSource imageLayerSource;

    /**
     * Null when the constructor gets a buffer size of 0, in which case search always goes direct.
     */
    private Cache cache;

    /**
     * By default, up to five retrieved map images can be kept in the cache.
     */
    public static final int DEFAULT_CACHE_LIMIT = 5;

    public BaseImageServer(ImageLayerSource imageLayerSource, String name) {
        this(imageLayerSource, name, DEFAULT_CACHE_LIMIT);
    }

    /**
     * Both the layer source and name are required. A negative buffer size falls back to the
     * default, so -3 gives a cache of 5 images, while 0 leaves no cache at all.
     */
    public BaseImageServer(ImageLayerSource imageLayerSource, String name, int imgBuffer) {
        if (imageLayerSource == null || name == null) {
            throw new IllegalArgumentException();
        }
        if (imgBuffer < 0) {
            imgBuffer = DEFAULT_CACHE_LIMIT;
        }
        setImageLayerSource(imageLayerSource);
        setName(name);
        if (imgBuffer > 0) {
            cache = new BaseCache(this, imgBuffer);
        }
    }

    public Cache getCache() {
        return cache;
    }

    public Cursor search(QueryFilter queryFilter) {
        Cursor cursor = null;
        // A null queryFilter throws NullPointerException here.
        boolean useCache = queryFilter.getUseCache();
        // Goes direct when the filter turns caching off or no cache exists; otherwise the cache
        // answers.
        if (!useCache || cache == null) {
            cursor = searchDirect(queryFilter);
        } else {
            cursor = cache.search(queryFilter);
        }
        return cursor;
    }

    public Cursor select(SelectionSet selectionSet) {
        Cursor cursor = null;
        // Any set other than a BaseImageSelectionSet yields null rather than an empty cursor.
        if (selectionSet instanceof BaseImageSelectionSet) {
            cursor = searchDirect((BaseImageSelectionSet) selectionSet);
        }
        return cursor;
    }

    public Cursor buffer(SelectionSet selectionSet) {
        Cursor cursor = null;
        if (selectionSet instanceof BaseImageSelectionSet) {
            cursor = bufferDirect((BaseImageSelectionSet) selectionSet);
        }
        return cursor;
    }

    public ImageLayerSource getImageLayerSource() {
        return imageLayerSource;
    }

    public void setImageLayerSource(ImageLayerSource imageLayerSource) {
        this.imageLayerSource = imageLayerSource;
    }

    public Cursor searchDirect(SelectionSet selectionSet) {
        // Starts from an empty cursor, so a set of another type or any failure returns no tile
        // rather than null.
        BaseCursor cursor = new EmptyCursor();
        if (selectionSet instanceof BaseImageSelectionSet) {
            BaseImageSelectionSet imageSelectionSet = (BaseImageSelectionSet) selectionSet;
            // BEGUN and COMPLETED pair around the fetch; COMPLETED follows even after a cancel or
            // a logged error.
            fireDataEvent(DataEvent.BEGUN);
            try {
                Tile tile = selectionTile(imageSelectionSet);
                URL selectionImageURL = getImageLayerSource().getSelectionImageURL(tile);
                ServerImage serverImage = tile.getImage();
                ImageLoadListener loadListener = new ImageLoadListener(serverImage, false);
                serverImage.load(selectionImageURL, loadListener);
                // The failure flag is read as soon as load returns; an ERROR event delivered by
                // then becomes an ImageRetrievalException, which the general catch logs.
                if (loadListener.isFailed()) {
                    throw new ImageRetrievalException();
                }
                cursor = new SingleImageCursor(tile);
            } catch (NullPointerException e) {
                fireDataEvent(DataEvent.CANCELLED);
            } catch (Exception e) {
                // A missing sub layer snapshot arrives here as an IllegalArgumentException from
                // queryTile and is logged.
                logError(e);
            }
            fireDataEvent(DataEvent.COMPLETED);
        }
        return cursor;
    }

    /**
     * Same steps as the selection path, but the tile carries no selection set and the URL is the
     * plain map image URL; a filter that is not a BaseMapImageFilter gets an empty cursor.
     */
    public Cursor searchDirect(QueryFilter queryFilter) {
        BaseCursor cursor = new EmptyCursor();
        if (queryFilter instanceof BaseMapImageFilter) {
            BaseMapImageFilter imageFilter = (BaseMapImageFilter) queryFilter;
            fireDataEvent(DataEvent.BEGUN);
            try {
                Tile tile = queryFilterTile(null, imageFilter);
                URL imageURL = getImageLayerSource().getImageURL(tile);
                ServerImage serverImage = tile.getImage();
                ImageLoadListener loadListener = new ImageLoadListener(serverImage, false);
                serverImage.load(imageURL, loadListener);
                if (loadListener.isFailed()) {
                    throw new ImageRetrievalException();
                }
                cursor = new SingleImageCursor(tile);
            } catch (NullPointerException e) {
                fireDataEvent(DataEvent.CANCELLED);
            } catch (Exception e) {
                logError(e);
            }
            fireDataEvent(DataEvent.COMPLETED);
        }
        return cursor;
    }

    /**
     * Builds the same tile as a selection search but asks the layer source for the buffer image
     * URL.
     */
    public Cursor bufferDirect(SelectionSet selectionSet) {
        BaseCursor cursor = new EmptyCursor();
        if (selectionSet instanceof BaseImageSelectionSet) {
            BaseImageSelectionSet imageSelectionSet = (BaseImageSelectionSet) selectionSet;
            fireDataEvent(DataEvent.BEGUN);
            try {
                Tile tile = selectionTile(imageSelectionSet);
                URL bufferImageURL = getImageLayerSource().getBufferImageURL(tile);
                ServerImage serverImage = tile.getImage();
                ImageLoadListener loadListener = new ImageLoadListener(serverImage, false);
                serverImage.load(bufferImageURL, loadListener);
                if (loadListener.isFailed()) {
                    throw new ImageRetrievalException();
                }
                cursor = new SingleImageCursor(tile);
            } catch (NullPointerException e) {
                fireDataEvent(DataEvent.CANCELLED);
            } catch (Exception e) {
                logError(e);
            }
            fireDataEvent(DataEvent.COMPLETED);
        }
        return cursor;
    }

    /**
     * @param imageFilter filter containing the display area and sub layer
     * snapshot of the tile.
     */
    private final Tile queryFilterTile(Envelope extent, BaseMapImageFilter imageFilter) {
        // The tile size always comes from the display area, even when an extent is passed in.
        DisplayArea displayArea = imageFilter.getDisplayArea();
        Dimension size = displayArea.getSize();
        // A null extent is taken from the display area.
        if (extent == null) {
            extent = displayArea.getExtent();
        }
        return queryTile(extent, size, imageFilter.getSubLayerSnapshot());
    }

    private final Tile selectionTile(BaseImageSelectionSet selectionSet) {
        // Unlike the filter path, the selection set itself is stored in the tile; a set without a
        // display area throws NullPointerException here.
        Dimension size = selectionSet.getDisplayArea().getSize();
        return queryTile(selectionSet.getDisplayArea().getExtent(), selectionSet, size, selectionSet.getSubLayerSnapshot());
    }

    /**
     * Returns a tile for a given extent, size and sub layers.
     *
     * @param extent the geographic area that the tile represents
     * @param size the dimensioning extent of the tile
     * @param subLayerSnapshot filter containing sub layers and their
     * corresponding display parameters.
     */
    public Tile queryTile(Envelope extent, Dimension size, SubLayerSnapshot subLayerSnapshot) {
        // Each call makes a fresh CacheTile without consulting the cache, so equal arguments still
        // give separate tiles.
        if (extent == null || size == null || subLayerSnapshot == null) {
            throw new IllegalArgumentException();
        }
        return new CacheTile(null, null, subLayerSnapshot, extent, size);
    }

    /**
     * Returns a tile for a given extent, size and sub layers.
     *
     * @param extent the geographic area that the tile represents
     * @param size the dimensioning extent of the tile
     * @param subLayerSnapshot filter containing sub layers and their
     * corresponding display parameters.
     */
    public Tile queryTile(Envelope extent, SelectionSet selectionSet, Dimension size, SubLayerSnapshot subLayerSnapshot) {
        // The selection set may be null; only the extent, size and snapshot are required.
        if (extent == null || size == null || subLayerSnapshot == null) {
            throw new IllegalArgumentException();
        }
        return new CacheTile(null, selectionSet, subLayerSnapshot, extent, size);
    }

    /**
     * Loads the image of an already built tile from the plain map image URL. On any failure the
     * tile is cancelled before the event or log, and COMPLETED still follows.
     */
    public void retrieve(Tile tile) {
        fireDataEvent(DataEvent.BEGUN);
        try {
            URL imageURL = getImageLayerSource().getImageURL(tile);
            ServerImage serverImage = tile.getImage();
            // The true flag makes this listener dispatch the image's envelope when loading
            // completes.
            ImageLoadListener loadListener = new ImageLoadListener(serverImage, true);
            serverImage.load(imageURL, loadListener);
            if (loadListener.isFailed()) {
                throw new ImageRetrievalException();
            }
        } catch (NullPointerException e) {
            tile.cancel();
            fireDataEvent(DataEvent.CANCELLED);
        } catch (Exception e) {
            tile.cancel();
            logError(e);
        }
        fireDataEvent(DataEvent.COMPLETED);
    }

    /**
     * The constructor primes the tile as the next element and peek never supplies another, so
     * reading ends after that one tile until reset puts it back.
     */
    public final class SingleImageCursor extends BaseCursor {

        private Tile tile;
        boolean rewound;

        SingleImageCursor(Tile tile) {
            this.tile = tile;
            this._next = tile;
        }

        protected void peek() {
            _next = null;
        }

        public void reset() {
            rewound = true;
            _next = tile;
        }

        public void dispose() {
            // Flushes the image of the tile itself, so any other holder of the same tile sees the
            // flushed image.
            ServerImage si = tile.getImage();
            si.flush();
        }
    }

    /**
     * Receives load events for one image and records failure; signal and awaitCompletion form a
     * wait and notify handshake on the listener's own monitor.
     */
    private final class ImageLoadListener implements ActionListener {

        private ServerImage image;
        private boolean waiting;
        private boolean failed;
        private boolean fireEvents;

        ImageLoadListener(ServerImage image, boolean fireEvents) {
            this.image = image;
            this.waiting = true;
            this.failed = false;
            this.fireEvents = fireEvents;
        }

        boolean isFailed() {
            return failed;
        }

        /**
         * ID 2 marks failure and signals. ID 1 skips the failure path and goes straight to
         * envelope events without signalling. Any other ID is ignored. A failure returns after
         * signalling, so no envelope events follow.
         */
        public void actionPerformed(ActionEvent e) {
            fire: {
                switch (e.getID()) {
                    case ServerImage.BEGUN:
                        return;
                    case ServerImage.COMPLETE:
                        // Leaving the labeled block skips the failure lines and goes straight to
                        // the envelope step.
                        break fire;
                    case ServerImage.ERROR:
                        // This plain break leaves only the switch, so an error runs the failure
                        // lines below.
                        break;
                    default:
                        return;
                }
                failed = true;
                signal();
                return;
            }
            // Only listeners built with fireEvents set, as retrieve builds them, dispatch the
            // loaded image's envelope.
            if (fireEvents) {
                fireEnvelopeEvents(image.getEnvelope());
            }
        }

        /**
         * Synchronized because notify must be called while holding the monitor; clearing waiting
         * first lets a thread that checks before waiting return at once.
         */
        synchronized void signal() {
            waiting = false;
            notify();
        }

        synchronized void awaitCompletion() throws ImageRetrievalException {
            // Without the fallback flag the first pass checks state before waiting, so a signal
            // that already arrived returns at once; with the flag the first pass waits straight
            // away.
            boolean check = !BaseImageLayerSource.useFallback;
            while (true) {
                if (check) {
                    if (!waiting) {
                        if (failed) {
                            throw new ImageRetrievalException();
                        }
                        return;
                    }
                    check = false;
                    continue;
                }
                try {
                    wait();
                } catch (InterruptedException e) {
                    // An interrupt does not end the wait; it only forces another check of the
                    // flags.
                    check = true;
                    continue;
                }
                check = true;
            }
        }
    }

    /**
     * Dispatches the envelope events of the given server for an image that covers the extent.
     */
    static void notifyExtent(BaseImageServer server, Envelope extent) {
        server.fireEnvelopeEvents(extent);
    }

    private final void fireDataEvent(int id) {
        dispatchEvent(new DataEvent(this, id));
    }

    private final void logError(Exception e) {
        MessageCentre.get().log(this, e);
    }

    /**
     * Dispatches two data events, with ids 2 and 5 in that order, both carrying the same envelope.
     */
    private final void fireEnvelopeEvents(Envelope imgRefresh) {
        dispatchEvent(new DataEvent(this, 2, imgRefresh));
        dispatchEvent(new DataEvent(this, 5, imgRefresh));
    }
}
