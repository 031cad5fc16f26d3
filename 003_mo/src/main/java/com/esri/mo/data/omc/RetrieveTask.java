package com.esri.mo.data.omc;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;

/**
 * RetrieveTask retrieves the features of a tile through the store, either on
 * the calling thread (retrieve) or on a new thread (start).
 * 
 */
final class RetrieveTask implements Runnable {

	private TileNode tile;

	private Object userObject;

	private volatile boolean cancelled = false;

	private TreeLevel tree;

	static Object getUserObject(RetrieveTask t) {
		return t.userObject;
	}

	static boolean setCancelled(RetrieveTask t, boolean boo) {
		return t.cancelled = boo;
	}

	static TileNode getTile(RetrieveTask t) {
		return t.tile;
	}

	static TreeLevel getTree(RetrieveTask t) {
		return t.tree;
	}

	void retrieve() {
		Cursor ro = null;
		try {
			RetrieveQuery rsq = new RetrieveQuery(this);
			ro = tree.query(rsq);
			// The tile is marked pending only when at least one feature comes back; otherwise it
			// goes straight to finished.
			if (false == cancelled && ro.hasMore()) {
				tile.markPending();
			
				do {
					Feature f = (Feature) ro.next();
					// The feature is forwarded to waiting sinks before it is cached.
					tile.addData(f);
					tree.addFeature(f);
				} while (false == cancelled && ro.hasMore());
			}
		} catch (Throwable thrown) {
			if (ro != null) {
				ro.dispose();
			}
			// The cursor is disposed on the failure path too, before the error is rethrown.
			throw thrown;
		}

		if (ro != null) {
			ro.dispose();
		}
		
		// A cancelled tile drops its waiting sinks and is not removed, because it is not finished;
		// it ends marked updated.
		if (cancelled) {
			tile.clearPending();
			tree.removeTile(tile);
			tile.markUpdated();
		} else {
			tile.markFinished();
		}
		try {
			// A failure in the tile cache update is printed and not passed to the caller.
			TileCache.get().update();
		}catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	public void run() {
		Thread t = Thread.currentThread();
		t.setName("Retrieve"+t.getName());
		retrieve();
	}

	void start() {			
		// An empty area means the tile is already fully covered, so it is finished without any
		// thread.
		if (tile.getArea().isEmpty()) {
			tile.markFinished();
			return;
		}

		Thread t = new Thread(this);
		// Priority is lowered by 5 but never below MIN_PRIORITY.
		t.setPriority(Math.max(Thread.MIN_PRIORITY, t.getPriority() - 5));
		t.start();
	}

	/**
	 * Creates a new instance of RetrieveTask.
	 * @param tl The TreeLevel
	 * @param tn The tile .
	 * @param uobj The user object.
	 */
	RetrieveTask(TreeLevel tl, TileNode tn, Object uobj) {
		tree = tl;
		tile = tn;
		userObject = uobj;
	}
}
