package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.map.lbl.BaseLabelEngine;
import com.esri.mo.map.lbl.LabelEngine;
import com.esri.mo.sys.tp.ThreadPool;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Units;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The DisplayManager of a Layerset: it keeps the extent (with the previous one and a limit), the
 * size, and three displays, one for the features, one for the selection and one for the labels,
 * which draw() lays over each other. The displays are drawn by render tasks on the thread pool,
 * one pass per display, under three threads the manager reserves while it draws.
 * <p>
 * A new extent or size draws every pass again. redraw() draws what the layers ask for through
 * their redraw needs: from the first layer that needs a partial redraw of its features up (or all
 * of them), the selection when a layer needs it, and the labels, which are never kept. A new pass
 * of a display cancels the one before it and runs after it; what the cancelled pass had still to
 * draw is drawn by the new one. Adding or removing a layer redraws at once.
 */
public class BaseDisplayManager implements DisplayManager {
    /**
     * Threads reserved on the pool, one for each pass, so the three passes can run together.
     */
    private static final int RESERVED_THREADS = 3;

    private final Layerset layerset;
    private final BaseDisplay mapDisplay;
    private final BaseDisplay labelDisplay;
    private final BaseDisplay selectionDisplay;
    private final LabelEngine labelEngine;
    private final DisplayEventMulticaster listeners;
    // held here, since the layerset's listener list keeps only weak references
    private final LayerChangeListener layerChangeListener;
    private final CacheableLayerVisitor cacheableVisitor;

    private int mapUnit = Units.UNKNOWN;
    private Envelope extent;
    private Envelope previousExtent;
    private Envelope extentLimit;
    private RenderingHints renderingHints;

    private int renderId;
    private int taskId;
    private int cacheState;

    private RenderTask featureTask;
    private RenderTask selectionTask;
    private RenderTask labelTask;
    private final ArrayList runningTasks = new ArrayList();
    /**
     * The passes scheduled and not yet finished, guarded by the manager.
     */
    private final ArrayList scheduledTasks = new ArrayList();

    /**
     * Whether the map display holds a whole picture of the current extent, which a partial
     * redraw may draw over.
     */
    private boolean mapComplete;
    /**
     * Whether the selection and label displays show the current extent; draw() leaves out the
     * ones that do not.
     */
    private volatile boolean selectionShown;
    private volatile boolean labelsShown;

    /**
     * Becomes the display manager of the layerset.
     */
    public BaseDisplayManager(Layerset layerset) {
        if (layerset == null) {
            throw new IllegalArgumentException();
        }
        this.layerset = layerset;
        this.mapDisplay = new BaseDisplay();
        this.labelDisplay = new BaseDisplay();
        this.selectionDisplay = new BaseDisplay();
        // The selection and labels lie over the map, so their images start transparent.
        this.labelDisplay.setOSBFactory(new OverlayImageFactory());
        this.selectionDisplay.setOSBFactory(new OverlayImageFactory());
        this.labelEngine = new BaseLabelEngine();
        this.listeners = new DisplayEventMulticaster();
        this.cacheableVisitor = new CacheableLayerVisitor(this, null);
        this.layerChangeListener = new LayerChangeListener(this, null);
        layerset.addLayerListener(this.layerChangeListener);
        layerset.setDisplayManager(this);
    }

    public void setMapUnit(int unit) {
        this.mapUnit = unit;
    }

    public int getMapUnit() {
        return this.mapUnit;
    }

    public Display getMapDisplay() {
        return this.mapDisplay;
    }

    public Layerset getLayerset() {
        return this.layerset;
    }

    public Display getLabelDisplay() {
        return this.labelDisplay;
    }

    public LabelEngine getLabelEngine() {
        return this.labelEngine;
    }

    public Display getSelectionDisplay() {
        return this.selectionDisplay;
    }

    /**
     * Shows the extent, kept within the extent limit, and draws the map again. The extent shown
     * before becomes the previous extent, and listeners get an EXTENT event with the new one.
     * Returns false, changing nothing, for a null extent, an extent with neither width nor
     * height, or the extent already set.
     */
    public boolean setExtent(Envelope env) {
        if (env == null) {
            return false;
        }
        // A copy, so constraining and storing never touch the caller's envelope.
        Envelope target = new Envelope(env);
        synchronized (this) {
            if (this.extentLimit != null) {
                // The limit is applied before the checks, so an extent that comes out equal to the
                // current one after constraining returns false.
                target = constrain(target, this.extentLimit);
            }
            if (target.isNothing() || (target.width <= 0.0D && target.height <= 0.0D)) {
                return false;
            }
            // Compared with the extent as set, not the shown extent fitted to the size.
            if (this.extent != null && this.extent.equals(target)) {
                return false;
            }
            // Read before the displays change, so it is the old shown extent.
            this.previousExtent = getExtent();
            this.extent = target;
            // All three displays get the same extent, so the overlays line up with the map.
            this.mapDisplay.setExtent(target);
            this.selectionDisplay.setExtent(target);
            this.labelDisplay.setExtent(target);
            // Reset so draw() hides overlays of the old extent and no partial pass draws over the
            // old picture.
            this.mapComplete = false;
            this.selectionShown = false;
            this.labelsShown = false;
        }
        // Fired outside the lock, with the shown extent; renderAll takes the lock again itself.
        fireDisplayEvent(this, new DisplayEvent(getExtent(), DisplayEvent.EXTENT));
        renderAll();
        return true;
    }

    /**
     * The extent the map shows: the one set, fitted to the aspect of the size. Null until an
     * extent is set.
     */
    public Envelope getExtent() {
        return this.mapDisplay.getExtent();
    }

    /**
     * Later extents are kept inside the limit: one larger than the limit is cut down to it about
     * its centre, and one reaching past an edge is moved back inside. Null removes the limit.
     */
    public synchronized void setExtentLimit(Envelope limit) {
        this.extentLimit = (limit == null) ? null : new Envelope(limit);
    }

    public synchronized Envelope getExtentLimit() {
        return (this.extentLimit == null) ? null : new Envelope(this.extentLimit);
    }

    private static final Envelope constrain(Envelope env, Envelope limit) {
        // With env x 0 to 100 and limit x 10 to 60: w = 50, x = 50 - 25 = 25, and 25 + 50 > 60
        // gives x = 10, so 10 to 60.
        double w = Math.min(env.width, limit.width);
        double h = Math.min(env.height, limit.height);
        double x = env.getCenterX() - w / 2.0D;
        double y = env.getCenterY() - h / 2.0D;
        if (x < limit.getXMin()) {
            x = limit.getXMin();
        } else if (x + w > limit.getXMax()) {
            x = limit.getXMax() - w;
        }
        if (y < limit.getYMin()) {
            y = limit.getYMin();
        } else if (y + h > limit.getYMax()) {
            y = limit.getYMax() - h;
        }
        return new Envelope(x, y, w, h);
    }

    /**
     * Resizes the displays and draws the map again. The map display keeps its old picture until
     * it is drawn over. Returns false when the size does not change.
     */
    public boolean setSize(int width, int height) {
        synchronized (this) {
            Dimension size = this.mapDisplay.getSize();
            // Compared with the map display's size; the three displays are always resized
            // together.
            if (size.width == width && size.height == height) {
                return false;
            }
            // Only the map keeps its old picture; the overlays are hidden by the flags below until
            // drawn again.
            this.mapDisplay.setSize(width, height, true);
            this.selectionDisplay.setSize(width, height);
            this.labelDisplay.setSize(width, height);
            this.mapComplete = false;
            this.selectionShown = false;
            this.labelsShown = false;
        }
        renderAll();
        return true;
    }

    public Dimension getSize() {
        return this.mapDisplay.getSize();
    }

    /**
     * Draws again, over the whole map, every pass for the part of the map inside the envelope.
     */
    public void redraw(Envelope env) {
        if (env == null) {
            throw new IllegalArgumentException();
        }
        synchronized (this) {
            if (!canRender()) {
                return;
            }
            Envelope shown = getExtent();
            // Only the part inside the shown extent is drawn; an envelope outside it starts no
            // pass.
            Envelope area = env.calcIntersection(shown);
            if (area.isNothing()) {
                return;
            }
            area = new Envelope(area);
            // renderId is raised once for each round of passes started together.
            this.renderId++;
            startFeatures(this.layerset, area);
            startSelection(area);
            startLabels();
        }
    }

    /**
     * Draws what the layers ask for. The features are drawn from the first layer, bottom up, that
     * needs a redraw: all of them again when that layer needs a full one, or over the picture from
     * that layer up when it needs a partial one. The selection is drawn when any layer needs it
     * drawn; the labels are placed again every time.
     */
    public void redraw() {
        synchronized (this) {
            if (!canRender()) {
                return;
            }
            this.renderId++;
            FlaggedLayerVisitor flagged = new FlaggedLayerVisitor(this, null);
            Layer start = null;
            try {
                // The visitor stops the walk with IllegalArgumentException at a layer that needs
                // drawing from, or UnsupportedOperationException when all layers must be drawn. A
                // walk that ends without either starts no feature pass.
                this.layerset.traverse(flagged, true);
            } catch (IllegalArgumentException e) {
                start = flagged.getFlaggedLayer();
            } catch (UnsupportedOperationException e) {
                start = this.layerset;
            }
            Envelope shown = getExtent();
            if (start != null) {
                startFeatures(start, shown);
            }
            if (needsRedraw(Layer.DRAW_SELECT)) {
                startSelection(shown);
            }
            startLabels();
        }
    }

    /**
     * Every pass again over the whole extent.
     */
    private final void renderAll() {
        synchronized (this) {
            if (!canRender()) {
                return;
            }
            this.renderId++;
            Envelope shown = getExtent();
            startFeatures(this.layerset, shown);
            // A selection pass is started only when a shown selectable layer has a selection set.
            if (hasActiveSelection()) {
                startSelection(shown);
            } else {
                // Nothing is selected: the selection display is only emptied.
                if (this.selectionTask != null) {
                    // Cancelled so an older selection pass does not draw onto the display just
                    // emptied.
                    this.selectionTask.cancel();
                }
                this.selectionDisplay.clear(shown);
                this.selectionShown = false;
            }
            startLabels();
        }
    }

    private final boolean canRender() {
        // The map display has a transform only once both an extent and a nonzero size are set.
        return this.mapDisplay.getTransform() != null;
    }

    /**
     * Starts the feature pass from the layer up over the area. A pass still running or waiting
     * is cancelled, and the new one also draws what it owed: all of the map when the areas
     * differ, else from the lower of the two start layers. Without a whole picture to draw over,
     * the pass draws all layers over the whole extent. The shown layers are asked first to fetch
     * the remote data of the extent (each layer's own fetch leaves out what it holds already).
     */
    private final void startFeatures(Layer start, Envelope area) {
        Envelope shown = getExtent();
        Dimension size = getSize();
        // The inverse transform is not null here, since every caller has passed canRender under
        // the same lock.
        FetchLayerVisitor fetch = new FetchLayerVisitor(this, shown, this.mapDisplay.getInverseTransform().getScale(),
                size.width, size.height);
        try {
            this.layerset.traverse(fetch, true);
        } catch (RuntimeException e) {
            // A failed fetch is logged and the pass still runs with what the layers hold.
            MessageCentre.get().log(this, e);
        }
        RenderTask previous = this.featureTask;
        if (previous != null && !previous.isDone()) {
            // The old pass would not finish its area, so the new one takes over all of it: unequal
            // areas mean the whole extent from the bottom layer.
            if (!previous.getExtent().equals(area)) {
                area = shown;
                start = this.layerset;
            } else {
                // Same area: drawing from the lower of the two start layers covers what both
                // passes owed.
                start = firstLayer(previous.getStartLayer(), start);
            }
        }
        // A partial pass draws over an existing picture, so without a complete one everything is
        // drawn.
        if (!this.mapComplete) {
            area = shown;
            start = this.layerset;
        }
        RenderTask task;
        if (start == this.layerset) {
            task = new FeatureRenderTask(this, this.mapDisplay, this.layerset, area, Layer.DRAW_FEATURE);
        } else {
            // taskId counts partial passes only.
            this.taskId++;
            task = new PartialFeatureRender(this, this.mapDisplay, start, area, Layer.DRAW_FEATURE);
        }
        this.featureTask = schedule(previous, task);
    }

    private final void startSelection(Envelope area) {
        RenderTask previous = this.selectionTask;
        // A different unfinished area widens the new pass to the whole extent; an equal one keeps
        // the area.
        if (previous != null && !previous.isDone() && !previous.getExtent().equals(area)) {
            area = getExtent();
        }
        // needed is true, so offer always schedules the selection pass.
        offer(new SelectionRenderTask(this, this.selectionDisplay, this.layerset, area, Layer.DRAW_SELECT), true);
    }

    /**
     * Labels are placed over the whole extent at once; with no labelled layer shown, the label
     * display is only emptied.
     */
    private final void startLabels() {
        Envelope shown = getExtent();
        if (hasLabelling()) {
            // needed is false, so offer skips this pass when the task is cacheable.
            offer(new LabelRenderTask(this, this.labelDisplay, this.layerset, shown, Layer.DRAW_LABEL), false);
        } else {
            if (this.labelTask != null) {
                // Cancelled so an older label pass does not draw onto the display just emptied.
                this.labelTask.cancel();
            }
            this.labelDisplay.clear(shown);
            this.labelsShown = false;
        }
    }

    /**
     * Runs the selection or label pass when some layer needs it or when what the pass draws is
     * not kept.
     */
    private final void offer(RenderTask task, boolean needed) {
        if (!needed && task.cacheable) {
            return;
        }
        if (task.getDrawPhase() == Layer.DRAW_SELECT) {
            this.selectionTask = schedule(this.selectionTask, task);
        } else {
            this.labelTask = schedule(this.labelTask, task);
        }
    }

    /**
     * Cancels the previous pass of the display and runs the task after it. The manager's threads
     * are reserved from the first pass until no pass waits or runs.
     */
    private final RenderTask schedule(RenderTask previous, RenderTask task) {
        ThreadPool pool = ThreadPool.get();
        // Three threads, one for each display, are reserved from the first pass; taskFinished
        // removes the reservation.
        if (pool.getReservationCount(this) < RESERVED_THREADS) {
            pool.setReservation(this, RESERVED_THREADS);
        }
        if (previous != null) {
            // The previous pass is cancelled and the new one runs after it ends, so two passes of
            // one display never draw at once.
            previous.cancel();
        }
        // Callers hold the manager's lock; taskFinished removes the task under the same lock.
        this.scheduledTasks.add(task);
        pool.executeAfter(task, previous);
        return task;
    }

    /**
     * Whichever of the two layers the layerset reaches first from the bottom; the layerset when
     * either is the layerset or neither is in it any more.
     */
    private final Layer firstLayer(Layer one, Layer other) {
        if (one == other) {
            return one;
        }
        if (one == this.layerset || other == this.layerset) {
            return this.layerset;
        }
        MatchLayerVisitor match = new MatchLayerVisitor(this, one, other);
        try {
            // The visitor throws IllegalArgumentException at whichever of the two layers it meets
            // first.
            this.layerset.traverse(match, true);
        } catch (IllegalArgumentException e) {
            return match.getMatchedLayer();
        }
        // The walk ended without a match: neither layer is in the layerset any more.
        return this.layerset;
    }

    /**
     * True when some layer needs the phase drawn again.
     */
    private final boolean needsRedraw(int drawPhase) {
        return stops(new RedrawStateVisitor(this, drawPhase));
    }

    private final boolean hasActiveSelection() {
        return stops(new ActiveSelectionVisitor(this, null));
    }

    private final boolean hasLabelling() {
        return stops(new LabelledLayerVisitor(this, null));
    }

    /**
     * The visitors stop the walk by throwing when they find what they look for.
     */
    private final boolean stops(LayerVisitor visitor) {
        try {
            // Any RuntimeException from the walk counts as a find.
            this.layerset.traverse(visitor, true);
        } catch (RuntimeException e) {
            return true;
        }
        return false;
    }

    /**
     * Listeners hear START, CANCEL and FINISH of each pass and EXTENT of each new extent, on the
     * event dispatching thread.
     */
    public void addDisplayListener(DisplayListener listener) {
        this.listeners.add(listener);
    }

    /**
     * The listener list keeps only weak references and has no removal, as with the layer and
     * selection listeners: a listener stays until it is no longer referenced elsewhere.
     */
    public void removeDisplayListener(DisplayListener listener) {
    }

    public RenderingHints getRenderingHints() {
        return this.renderingHints;
    }

    /**
     * The hints go to the three displays and apply from their next drawing.
     */
    public void setRenderingHints(RenderingHints hints) {
        this.renderingHints = hints;
        this.mapDisplay.setRenderingHints(hints);
        this.selectionDisplay.setRenderingHints(hints);
        this.labelDisplay.setRenderingHints(hints);
    }

    /**
     * Draws the map display into the rectangle, with the selection and then the labels over it
     * once they have been drawn for the current extent.
     */
    public void draw(Graphics g, int x, int y, int width, int height) {
        this.mapDisplay.draw(g, x, y, width, height);
        // The flags are volatile and read without the lock; an overlay shows only after its pass
        // for the current extent has finished.
        if (this.selectionShown) {
            this.selectionDisplay.draw(g, x, y, width, height);
        }
        if (this.labelsShown) {
            this.labelDisplay.draw(g, x, y, width, height);
        }
    }

    public synchronized Envelope getPreviousExtent() {
        return (this.previousExtent == null) ? null : new Envelope(this.previousExtent);
    }

    /**
     * Whether the pass running on the calling thread has been cancelled; false on any thread that
     * runs no pass of this manager.
     */
    public boolean isCancelled() {
        Thread current = Thread.currentThread();
        // Guarded by the list's own lock, so a running pass can ask without waiting for the
        // manager's lock.
        synchronized (this.runningTasks) {
            for (Iterator i = this.runningTasks.iterator(); i.hasNext();) {
                RenderTask task = (RenderTask) i.next();
                // Passes are matched by the thread running them.
                if (task.getRunner() == current) {
                    return task.isCancelled();
                }
            }
        }
        return false;
    }

    /**
     * Whether a pass of any of the displays is still waiting or running.
     */
    synchronized boolean isRendering() {
        return !this.scheduledTasks.isEmpty();
    }

    // Package access for the render tasks, visitors and listeners beside this class.

    static int getCacheState(BaseDisplayManager manager) {
        return manager.cacheState;
    }

    static void updateCacheState(BaseDisplayManager manager, int delta) {
        manager.cacheState += delta;
    }

    static int getRenderId(BaseDisplayManager manager) {
        return manager.renderId;
    }

    static int getTaskId(BaseDisplayManager manager) {
        return manager.taskId;
    }

    /**
     * The map display, whose transform gives the scale of every pass.
     */
    static Display getDisplay(BaseDisplayManager manager) {
        return manager.mapDisplay;
    }

    static void labelsRendered(BaseDisplayManager manager) {
        manager.labelsShown = true;
    }

    static void selectionRendered(BaseDisplayManager manager) {
        manager.selectionShown = true;
    }

    static void featuresRendered(BaseDisplayManager manager, Envelope area) {
        synchronized (manager) {
            Envelope shown = manager.getExtent();
            // Only a pass over the whole current extent makes the picture complete; a partial area
            // or an old extent leaves the flag as it is.
            if (shown != null && shown.equals(area)) {
                manager.mapComplete = true;
            }
        }
    }

    /**
     * A layer was added or removed: whether a layer over a cached dataset is shown is worked out
     * again, and the map is redrawn.
     */
    static void layersChanged(BaseDisplayManager manager) {
        synchronized (manager) {
            // Reset before the walk, which a cached layer ends by throwing.
            manager.cacheableVisitor.reset();
            try {
                manager.layerset.traverse(manager.cacheableVisitor, true);
            } catch (RuntimeException e) {
                // stopped at the first layer over a cached dataset
            }
            manager.cacheableVisitor.adjustCounter();
        }
        // Called after the lock is released; redraw takes the lock again itself.
        manager.redraw();
    }

    static void taskStarted(BaseDisplayManager manager, RenderTask task) {
        synchronized (manager.runningTasks) {
            manager.runningTasks.add(task);
        }
    }

    static void taskFinished(BaseDisplayManager manager, RenderTask task) {
        synchronized (manager.runningTasks) {
            manager.runningTasks.remove(task);
        }
        // The threads are reserved only while the manager draws.
        synchronized (manager) {
            // isRendering re-enters the manager's lock held here.
            manager.scheduledTasks.remove(task);
            if (!manager.isRendering()) {
                ThreadPool.get().removeReservation(manager);
            }
        }
    }

    static void fireDisplayEvent(BaseDisplayManager manager, DisplayEvent event) {
        manager.listeners.fireEvent(event);
    }

    /**
     * Images with alpha, so the pixels nothing is drawn on stay transparent.
     */
    private static final class OverlayImageFactory implements OSBFactory {
        public BufferedImage createImage(int width, int height) {
            // ARGB, so clear() takes the transparent branch for the overlays.
            return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        }
    }
}
