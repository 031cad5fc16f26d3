package com.esri.mo.ui.bean;

import com.esri.mo.ui.tb.MeasureGeocodeToolBar;
import com.esri.mo.ui.tb.SelectionToolBar;
import com.esri.mo.ui.tb.ZoomPanToolBar;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.MessageEvent;
import com.esri.mo.util.MessageListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/** The program's main window: a Map with its Toc, toolbars and scale bar, showing the datasets named on the command line. */
public class MapFrame extends JFrame {

	/**
	 * Builds and lays out the whole window but does not show it; main makes it visible on the
	 * event thread.
	 */
	public MapFrame(String[] datasets) {
		super("Map");
		Map map = new Map();
		final Toc toc = new Toc();
		toc.setMap(map);
		JPanel bars = new JPanel(new FlowLayout(FlowLayout.LEFT));
		final ZoomPanToolBar zoomPan = new ZoomPanToolBar();
		final SelectionToolBar selection = new SelectionToolBar();
		final MeasureGeocodeToolBar measure = new MeasureGeocodeToolBar();
		zoomPan.setMap(map);
		selection.setMap(map);
		measure.setMap(map);
		measure.setToc(toc);
		// the scale bar's popup sets the map units that measures and buffers read
		ScaleBar scaleBar = new ScaleBar();
		scaleBar.setMap(map);
		scaleBar.setPopupMenu();
		// the layer selected in the Toc is the one the toolbars work on; only a click can change it
		toc.addTocListener(new TocListener() {
			public void tocChanged(TocEvent e) {
				if (e.getID() != TocEvent.CLICKED)
					return;
				com.esri.mo.map.dpy.Layer layer = toc.getSelectedLayer();
				zoomPan.setSelectedLayer(layer);
				selection.setSelectedLayer(layer);
				measure.setSelectedLayer(layer);
			}
		});
		bars.add(zoomPan);
		bars.add(selection);
		bars.add(measure);
		// Datasets are added in command-line order. One that no handler opens is reported and
		// skipped, and the rest still load.
		for (int i = 0; i < datasets.length; i++)
			addDataset(map, datasets[i]);
		getContentPane().add(bars, BorderLayout.NORTH);
		getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, toc, map), BorderLayout.CENTER);
		getContentPane().add(scaleBar, BorderLayout.SOUTH);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(900, 650);
	}

	/** Adds a Layer bean for the dataset through the first registered layer handler that opens it. */
	static void addDataset(Map map, String dataset) {
		int index = 0;
		// The handler objects themselves are not used, only their position. The index passed to
		// encodeDetails is what ties the bean to the handler at that position.
		for (Iterator it = Layer.getLayerHandlers(); it.hasNext(); index++) {
			it.next();
			Layer bean = new Layer();
			bean.setDataset(Layer.encodeDetails(index, dataset));
			try {
				// A null layer or any exception counts as this handler not opening the dataset,
				// and the next handler is tried.
				if (bean.getLayer() != null) {
					map.add(bean);
					return;
				}
			} catch (Exception ex) {}
		}
		// Also reached when no handlers are registered. The dataset is then left off the map and
		// nothing is thrown.
		System.err.println("No layer handler opens " + dataset);
	}

	/**
	 * Prints the exceptions that the library catches and logs, so they reach the user; kept here
	 * because the message centre holds its listeners only weakly.
	 */
	private static final MessageListener errorPrinter = new MessageListener() {
		public void exception(MessageEvent ev) {
			System.err.println(ev.getException());
		}

		public void message(MessageEvent ev) {
		}
	};

	public static void main(final String[] args) {
		// Registered before the frame is built, so exceptions logged during construction are
		// printed too.
		MessageCentre.get().addMessageListener(errorPrinter);
		// The Swing components are created and shown on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new MapFrame(args).setVisible(true);
			}
		});
	}
}
