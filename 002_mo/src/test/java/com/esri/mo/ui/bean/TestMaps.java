package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.file.shp.ShapefileWriter;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Types;
import java.util.Iterator;

import javax.swing.JFrame;

/**
 * Test data and set-up shared by the ui tests: a point shapefile written with the project's
 * ShapefileWriter, a Map in a frame with the shapefile added the way the program's MapFrame adds
 * a dataset (a Layer bean whose dataset names the first handler that opens the file), and mouse
 * events sent to the map.
 */
public class TestMaps {

	/** The points of the test shapefile: the corners of a 10 by 10 square and its centre. */
	public static final double[][] POINTS = { { 0, 0 }, { 10, 0 }, { 10, 10 }, { 0, 10 }, { 5, 5 } };

	/**
	 * Writes name.shp (with .shx and .dbf) holding POINTS, with a NAME field "P0" to "P4".
	 */
	public static File writePoints(File dir, String name) throws Exception {
		ShapefileWriter w = new ShapefileWriter(dir.getPath(), name, 1);
		BaseFields fields = new BaseFields(2);
		fields.addField(new BaseField(Field.ShapeFieldName, Field.ESRI_SHAPE, 0, 0));
		fields.addField(new BaseField("NAME", Types.VARCHAR, 10, 0));
		w.setFields(fields, true);
		for (int i = 0; i < POINTS.length; i++) {
			BaseFeature f = new BaseFeature();
			f.setFields(fields);
			// Values go in field order: the shape, then NAME. Each point is written as a one-point
			// multipoint.
			f.setValues(new Object[] {
					new BaseMultiPoint(new BasePointsArray(new double[] { POINTS[i][0] }, new double[] { POINTS[i][1] })),
					"P" + i });
			w.addFeature(f);
		}
		w.close();
		return new File(dir, name + ".shp");
	}

	/**
	 * Adds the dataset to the map through the first registered layer handler that opens it, as
	 * MapFrame does; returns the bean, or null when no handler opens it.
	 */
	public static Layer addDataset(Map map, String dataset) {
		// index counts every handler, including those that fail, so encodeDetails gets the
		// handler's position in the iteration.
		int index = 0;
		for (Iterator it = Layer.getLayerHandlers(); it.hasNext(); index++) {
			it.next();
			Layer bean = new Layer();
			bean.setDataset(Layer.encodeDetails(index, dataset));
			// A handler that cannot open the dataset either throws or gives a null layer. In both
			// cases the next one is tried.
			try {
				if (bean.getLayer() != null) {
					map.add(bean);
					// The add events reach their listeners before the bean is returned.
					settle();
					return bean;
				}
			} catch (Exception ex) {
			}
		}
		return null;
	}

	/**
	 * A Map of the given size in a frame (not shown), laid out so its display has that size.
	 */
	public static Map newMap(JFrame frame, int width, int height) {
		Map map = new Map();
		// The watcher is added before layout, so every draw's start and finish are counted in
		// pairs.
		DrawWatcher watcher = new DrawWatcher();
		map.addDisplayListener(watcher);
		// Weak keys let the map of an ended test be dropped together with its watcher.
		watchers.put(map, watcher);
		frame.getContentPane().add(map);
		map.setSize(width, height);
		// doLayout sizes the map's children to the new size without showing the frame.
		map.doLayout();
		return map;
	}

	private static final java.util.Map watchers = new java.util.WeakHashMap();

	/** Counts the draws of a map that have started and finished. */
	private static final class DrawWatcher extends com.esri.mo.map.dpy.DisplayAdapter {
		int started, finished;

		public synchronized void start(com.esri.mo.map.dpy.DisplayEvent e) {
			started++;
		}

		public synchronized void finish(com.esri.mo.map.dpy.DisplayEvent e) {
			finished++;
		}

		/**
		 * Also true when no draw has started.
		 */
		synchronized boolean idle() {
			return started == finished;
		}
	}

	/**
	 * Waits until the draws of a map made by newMap have finished (the display draws on other
	 * threads and tells its listeners when it is done).
	 */
	public static void waitForDrawing(Map map) throws InterruptedException {
		// A map not made by newMap has no watcher, and idle() then throws NullPointerException.
		DrawWatcher watcher = (DrawWatcher) watchers.get(map);
		// Waits at most 10 seconds and returns without error on timeout. It returns early once
		// idle holds for 5 checks in a row (about 100 ms), and any busy check starts the count
		// again.
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		while (quiet < 5 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			// Display events reach listeners through the event dispatcher.
			deliverEvents();
			quiet = watcher.idle() ? quiet + 1 : 0;
		}
	}

	/**
	 * Waits until the events queued so far on the shared event dispatcher (display, data and pick
	 * events go through it) have reached their listeners: a marker event queued after them comes
	 * out last.
	 */
	public static void deliverEvents() throws InterruptedException {
		final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		java.util.EventListener marker = new java.util.EventListener() {
		};
		com.esri.mo.util.EventMulticaster multicaster = new com.esri.mo.util.EventMulticaster() {
			// Only the marker is added, so this override runs when the dispatcher reaches the
			// marker event, after everything queued before it.
			protected void fireListenerEvent(java.util.EventListener listener, java.util.EventObject evt) {
				done.countDown();
			}
		};
		multicaster.add(marker);
		multicaster.fireEvent(new java.util.EventObject(marker));
		// Gives up after 10 seconds without error.
		done.await(10, java.util.concurrent.TimeUnit.SECONDS);
	}

	/** The component of the map that receives the mouse. */
	public static Component eventPane(Map map) {
		for (int i = 0; i < map.getComponentCount(); i++)
			if (map.getComponent(i) instanceof MapComponent)
				return map.getComponent(i);
		throw new IllegalStateException("no event pane");
	}

	/** Sends a mouse event of the first (left) button to the map. */
	public static void mouse(Map map, int id, int x, int y) {
		mouse(map, id, x, y, MouseEvent.BUTTON1);
	}

	public static void mouse(Map map, int id, int x, int y, int button) {
		Component pane = eventPane(map);
		// Any button other than button 1 gets the button-3 mask.
		int down = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		// Press and drag events carry the button's down mask. Release and click events carry none,
		// since the button is up by then.
		int mods = (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED) ? down : 0;
		pane.dispatchEvent(new MouseEvent(pane, id, System.currentTimeMillis(), mods, x, y, 1, false, button));
	}

	/** Moves the mouse over the map, no button pressed. */
	public static void move(Map map, int x, int y) {
		Component pane = eventPane(map);
		pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false,
				MouseEvent.NOBUTTON));
	}

	/** Presses at (x0, y0), drags to (x1, y1) and releases there. */
	public static void drag(Map map, int x0, int y0, int x1, int y1) {
		mouse(map, MouseEvent.MOUSE_PRESSED, x0, y0);
		// The drag passes a midpoint first, so tools see more than one move. For example, (100 +
		// 180) / 2 = 140.
		mouse(map, MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2);
		mouse(map, MouseEvent.MOUSE_DRAGGED, x1, y1);
		mouse(map, MouseEvent.MOUSE_RELEASED, x1, y1);
		settle();
	}

	/** Lets the events of a change reach their listeners, as they would before a user's next step. */
	private static void settle() {
		try {
			deliverEvents();
		} catch (InterruptedException e) {
			// Keeps the interrupt flag for the caller; the wait is cut short.
			Thread.currentThread().interrupt();
		}
	}

	/** Presses, releases and clicks at (x, y). */
	public static void click(Map map, int x, int y) {
		mouse(map, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(map, MouseEvent.MOUSE_RELEASED, x, y);
		mouse(map, MouseEvent.MOUSE_CLICKED, x, y);
		settle();
	}
}
