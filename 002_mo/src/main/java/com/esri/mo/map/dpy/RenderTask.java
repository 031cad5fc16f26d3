package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.sys.tp.Task;

/**
 * One drawing pass of a BaseDisplayManager (features, selection or labels) over an area of one of
 * its displays, run on the thread pool under the manager's reserved threads. The pass goes:
 * initialize (the display area is made), reset (the area is made ready to be drawn from the
 * bottom; only when the pass starts at the layerset), the walk of the layerset handing each layer
 * to processLayer through layerVisitor, execute (the pass is handed over) and onFinish. START is
 * announced when the pass first draws, and CANCEL and FINISH follow it.
 */
abstract class RenderTask implements Task {
    private final BaseDisplayManager manager;
    private final Display display;
    private final Layer startLayer;
    private final Envelope extent;
    private final int drawPhase;

    /**
     * The area of the display this pass draws into; null until initialize.
     */
    DisplayArea displayArea;

    /**
     * Whether what the pass drew may be kept while no layer asks for this phase to be drawn
     * again.
     */
    boolean cacheable;

    /**
     * Walks the layerset for the pass: every visited layer goes to processLayer.
     */
    LayerVisitor layerVisitor;

    /**
     * These fields are volatile, so a value written on one thread is seen by the runner and by
     * callers of isCancelled, isDone and getRunner on other threads.
     */
    private volatile boolean cancelled;
    private volatile boolean done;
    private volatile Thread runner;
    /**
     * Set under this object's lock in beginRender, so START is announced at most once.
     */
    private boolean begun;
    /**
     * Execute and finish both call dispose, and this flag makes the second call do nothing.
     */
    private boolean disposed;

    RenderTask(BaseDisplayManager manager, Display display, Layer layer, Envelope extent, int drawPhase) {
        this.manager = manager;
        this.display = display;
        this.startLayer = layer;
        this.extent = extent;
        this.drawPhase = drawPhase;
        this.cacheable = true;
        this.layerVisitor = new LayerShownVisitor(this, null);
    }

    /**
     * The manager's reserved threads run its passes.
     */
    public Object getReservee() {
        return this.manager;
    }

    public abstract String getName();

    public void run() {
        this.runner = Thread.currentThread();
        // From here on the finally block always reaches taskFinished, so the two calls stay
        // paired.
        BaseDisplayManager.taskStarted(this.manager, this);
        try {
            // A pass cancelled before it ran, or whose display has no picture to draw into,
            // draws nothing and announces nothing.
            if (!isCancelled() && this.display.getTransform() != null) {
                initialize();
                // If no area was made, nothing is drawn and begun stays false, so finish announces
                // no events.
                if (this.displayArea != null) {
                    try {
                        if (this.startLayer == this.manager.getLayerset()) {
                            // A pass that starts at a single layer draws over the picture already
                            // there, so its area is not reset.
                            reset();
                        }
                        // Features and selection are drawn from the bottom layer up; labels are
                        // collected from the top down, so the upper layers' labels are placed
                        // first.
                        this.manager.getLayerset().traverse(this.layerVisitor, this.drawPhase != Layer.DRAW_LABEL);
                    } catch (RenderAbortException e) {
                        // An abort is not passed on. The pass is marked cancelled and execute
                        // still runs, so subclasses can skip their reports.
                        cancel();
                    }
                    execute();
                }
            }
        } finally {
            // Finish also runs when initialize or the walk throws anything other than
            // RenderAbortException.
            finish();
        }
    }

    void initialize() {
        this.displayArea = this.display.createDisplayArea(this.extent);
    }

    /**
     * The area is about to be drawn from the bottom layer up.
     */
    void reset() {
        beginRender();
    }

    /**
     * Draws one layer for the pass's phase into the area. A cancelled pass, or a layer whose
     * drawing is interrupted, ends the walk with a RenderAbortException.
     */
    void processLayer(Layer layer) {
        // Checked before every layer, so a cancel takes effect between layers.
        if (isCancelled()) {
            throw new RenderAbortException(this, null);
        }
        // The first layer drawn announces START if reset has not already done so. Later calls
        // return at once.
        beginRender();
        try {
            layer.draw(this.displayArea, this.drawPhase);
        } catch (InterruptedException e) {
            // An interrupted drawing counts as a cancel, so finish announces CANCEL before FINISH.
            cancel();
            throw new RenderAbortException(this, null);
        }
    }

    /**
     * The drawing is over: the area's graphics is released.
     */
    void execute() {
        dispose();
    }

    /**
     * Runs after the pass, cancelled or not, before FINISH is announced.
     */
    void onFinish() {
    }

    /**
     * Announces START once, when the pass first draws.
     */
    void beginRender() {
        synchronized (this) {
            // START is not announced while there is no area, since the event carries the area.
            if (this.begun || this.displayArea == null) {
                return;
            }
            this.begun = true;
        }
        // The event is fired outside the lock, so listeners run without holding it.
        BaseDisplayManager.fireDisplayEvent(this.manager, new DisplayEvent(this.displayArea, DisplayEvent.START));
    }

    private final void finish() {
        try {
            // Dispose is called again in case an exception skipped execute, and the disposed flag
            // makes the repeat call do nothing.
            dispose();
            onFinish();
        } finally {
            // Done is set before FINISH is fired, so isDone is already true when listeners receive
            // it.
            this.done = true;
            BaseDisplayManager.taskFinished(this.manager, this);
            // Events follow only a pass that announced START. One that never began announces
            // neither CANCEL nor FINISH.
            if (this.begun) {
                if (isCancelled()) {
                    BaseDisplayManager.fireDisplayEvent(this.manager, new DisplayEvent(this.displayArea,
                            DisplayEvent.CANCEL));
                }
                BaseDisplayManager.fireDisplayEvent(this.manager, new DisplayEvent(this.displayArea, DisplayEvent.FINISH));
            }
        }
    }

    private final synchronized void dispose() {
        if (this.displayArea != null && !this.disposed) {
            this.disposed = true;
            this.displayArea.dispose();
        }
    }

    /**
     * Asks the pass to stop; it stops at the next layer or at the next feature the renderers
     * check.
     */
    void cancel() {
        this.cancelled = true;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * True once the pass has run to its end, cancelled or not.
     */
    boolean isDone() {
        return this.done;
    }

    Thread getRunner() {
        return this.runner;
    }

    /**
     * The layer the pass draws from; the layerset for a pass over all layers.
     */
    Layer getStartLayer() {
        return this.startLayer;
    }

    Envelope getExtent() {
        return this.extent;
    }

    int getDrawPhase() {
        return this.drawPhase;
    }
}
