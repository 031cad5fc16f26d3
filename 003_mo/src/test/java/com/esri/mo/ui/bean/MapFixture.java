package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.file.shp.ShapefileWriter;
import com.esri.mo.map.dpy.DisplayAdapter;
import com.esri.mo.map.dpy.DisplayEvent;

import java.io.File;
import java.sql.Types;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Set-up of the 003_mo ui tests: a point shapefile written with the project's ShapefileWriter, a
 * Map in a frame (not shown) with the shapefile added through the Layer bean's handlers, as the
 * program adds a dataset, and waiting for the Map's draws and the events they send.
 */
public class MapFixture {

	/** Counts the draws of the map that have started and finished. */
	private final class DrawWatcher extends DisplayAdapter {
		/**
		 * Both counts change only under this watcher's monitor, so idle() reads a consistent pair.
		 */
		int started, finished;

		public synchronized void start(DisplayEvent e) {
			started++;
		}

		public synchronized void finish(DisplayEvent e) {
			finished++;
		}

		/**
		 * Also true before any draw has started (0 == 0), which is why settle wants several idle
		 * polls in a row rather than one.
		 */
		synchronized boolean idle() {
			return started == finished;
		}
	}

	public final JFrame frame = new JFrame();
	public final Map map = new Map();
	private final DrawWatcher watcher = new DrawWatcher();

	public MapFixture(int width, int height) {
		map.addDisplayListener(watcher);
		frame.getContentPane().add(map);
		map.setSize(width, height);
		// The frame is never shown or packed, so the map is laid out here at the given size.
		map.doLayout();
	}

	/**
	 * Writes name.shp (with .shx and .dbf) with one point per pair of coordinates.
	 */
	public static File writePoints(File dir, String name, double[][] points) throws Exception {
		ShapefileWriter w = new ShapefileWriter(dir.getPath(), name, 1);
		BaseFields fields = new BaseFields(2);
		// The shape field comes first; the values at setValues follow this order.
		fields.addField(new BaseField(Field.ShapeFieldName, Field.ESRI_SHAPE, 0, 0));
		// Ten characters hold names "P0" up to a "P" and nine digits.
		fields.addField(new BaseField("NAME", Types.VARCHAR, 10, 0));
		w.setFields(fields, true);
		for (int i = 0; i < points.length; i++) {
			BaseFeature f = new BaseFeature();
			f.setFields(fields);
			// Each pair becomes a multipoint of one point.
			f.setValues(new Object[] {
					new BaseMultiPoint(new BasePointsArray(new double[] { points[i][0] }, new double[] { points[i][1] })),
					"P" + i });
			w.addFeature(f);
		}
		w.close();
		return new File(dir, name + ".shp");
	}

	/**
	 * Adds the dataset through the first layer handler that opens it; returns the map's layer.
	 */
	public com.esri.mo.map.dpy.Layer addDataset(File file) throws Exception {
		int index = 0;
		// The handler itself is not used; next() only advances so that index is the handler's
		// position, which encodeDetails takes.
		for (Iterator it = Layer.getLayerHandlers(); it.hasNext(); index++) {
			it.next();
			Layer bean = new Layer();
			bean.setDataset(Layer.encodeDetails(index, file.getPath()));
			// A handler that cannot open the file may throw; that is swallowed and the next
			// handler is tried.
			try {
				if (bean.getLayer() != null) {
					map.add(bean);
					// The layer's first draw is finished before the layer is handed back.
					settle();
					return bean.getLayer();
				}
			} catch (Exception ex) {
			}
		}
		throw new IllegalStateException("no layer handler opens " + file);
	}

	/**
	 * Waits until the map's draws have finished and their events, and the work they handed to the
	 * event thread, are done.
	 */
	public void settle() throws Exception {
		// Gives up after 10 s and goes on as if settled.
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		// Needs five idle polls in a row, 20 ms apart (at least 100 ms quiet); one busy poll
		// starts the count again.
		while (quiet < 5 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			quiet = watcher.idle() ? quiet + 1 : 0;
		}
		deliverEvents();
		// An empty task run and waited for means everything queued on the event thread before it
		// has run. Swing's invokeAndWait throws if called on the event thread, so settle must not
		// be.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Waits until the events queued so far on the shared event dispatcher have reached their
	 * listeners: a marker event queued after them comes out last.
	 */
	private static void deliverEvents() throws InterruptedException {
		final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		java.util.EventListener marker = new java.util.EventListener() {
		};
		com.esri.mo.util.EventMulticaster multicaster = new com.esri.mo.util.EventMulticaster() {
			protected void fireListenerEvent(java.util.EventListener listener, java.util.EventObject evt) {
				done.countDown();
			}
		};
		multicaster.add(marker);
		multicaster.fireEvent(new java.util.EventObject(marker));
		// The wait's result is ignored: after 10 s it returns even if the marker was never
		// delivered.
		done.await(10, java.util.concurrent.TimeUnit.SECONDS);
	}

	public void dispose() {
		frame.dispose();
	}
}
