package com.esri.mo.ui.bean;

import com.esri.mo.map.dpy.DisplayAdapter;
import com.esri.mo.map.dpy.DisplayEvent;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.GroupLayer;
import com.esri.mo.map.dpy.LayerEvent;
import com.esri.mo.map.dpy.LayerListener;
import com.esri.mo.map.prt.BaseTocPrinter;
import com.esri.mo.map.prt.TocPrinter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Table of contents JavaBean: the legends of the layers of a Map, the topmost layer first, in a
 * scroll pane. Each legend has a check box that shows or hides its layer; a feature layer's legend
 * also shows the symbols of its renderer. A click on a legend selects it (only one legend is
 * selected at a time) while the Toc is auto selecting; dragging a selected legend onto another
 * moves its layer. The Toc follows the layers added to, removed from and moved in the Map, and
 * tells its TocListeners of visibility changes and clicks.
 */
public class Toc extends JScrollPane {

	private Map map;

	private TocLegendPanel legendContainer;

	private boolean autoSelecting = true;

	private String legendValueSeparator = ", ";

	private Vector tocListeners = new Vector();

	private final LayerListener layerListener = new TocLayerListener();

	private final DisplayAdapter displayListener = new TocDisplayListener();

	public Toc() {
		// The legends always take the viewport width
		// (TocLegendPanel.getScrollableTracksViewportWidth), so a horizontal scroll bar is never
		// needed.
		super(VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_NEVER);
		legendContainer = new TocLegendPanel(this);
		setViewportView(legendContainer);
		// The viewport area below the last legend takes the panel's background, so the empty space
		// matches the legends.
		getViewport().setBackground(legendContainer.getBackground());
		setPreferredSize(new Dimension(200, 300));
	}

	public Toc(Map map) {
		this();
		setMap(map);
	}

	/**
	 * Shows the layers of the map (of its layerset) and follows their changes.
	 */
	public void setMap(Map map) {
		// The listeners come off the old map first, so its later layer and extent changes no
		// longer reach this Toc.
		if (this.map != null) {
			this.map.removeLayerListener(layerListener);
			this.map.removeDisplayListener(displayListener);
		}
		this.map = map;
		// The old legends are dropped before the new layerset is set, so refresh cannot reuse a
		// legend of the previous map.
		legendContainer.removeAll();
		legendContainer.setLayer(null);
		if (map != null) {
			legendContainer.setLayer(map.getLayerset());
			map.addLayerListener(layerListener);
			map.addDisplayListener(displayListener);
		}
		// With a null map the panel has no layer and refresh leaves it empty.
		refresh();
	}

	public Map getMap() {
		return map;
	}

	/**
	 * The panel that holds the legends.
	 */
	public TocLegendPanel getLegendContainer() {
		return legendContainer;
	}

	public boolean isAutoSelecting() {
		return autoSelecting;
	}

	/**
	 * With auto selecting on (the default) a plain left click selects or deselects a legend.
	 */
	public void setAutoSelecting(boolean b) {
		autoSelecting = b;
	}

	/**
	 * The text put between the labels of one legend entry that matches several renderers.
	 */
	public String getLegendValueSeparator() {
		return legendValueSeparator;
	}

	public void setLegendValueSeparator(String separator) {
		// Null becomes the empty string, so the separator can always be concatenated.
		legendValueSeparator = separator == null ? "" : separator;
	}

	public void addTocListener(TocListener l) {
		// Null and duplicate listeners are ignored, so each listener gets every event once.
		if (l != null && !tocListeners.contains(l))
			tocListeners.addElement(l);
	}

	public void removeTocListener(TocListener l) {
		tocListeners.removeElement(l);
	}

	/**
	 * Sends the event to the TocListeners. A click that selected a legend first deselects the
	 * others, so one legend at most is selected.
	 */
	public void fireTocEvent(TocEvent e) {
		Legend legend = e.getLegend();
		// Other legends are deselected before any listener runs, so listeners see one selected
		// legend at most.
		if (e.getID() == TocEvent.CLICKED && legend != null && legend.isSelected()) {
			List all = getAllLegends();
			for (int i = 0; i < all.size(); i++) {
				Legend other = (Legend) all.get(i);
				if (other != legend)
					other.setSelected(false);
			}
		}
		// Dispatch runs over a copy, so a listener may add or remove listeners without others
		// being skipped.
		Vector v = (Vector) tocListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((TocListener) v.elementAt(i)).tocChanged(e);
	}

	/**
	 * The legends, the topmost layer first.
	 */
	public List getAllLegends() {
		// Only Legend children are returned; any other component in the panel is left out.
		ArrayList list = new ArrayList();
		Component[] c = legendContainer.getComponents();
		for (int i = 0; i < c.length; i++)
			if (c[i] instanceof Legend)
				list.add(c[i]);
		return list;
	}

	/**
	 * The selected legends, the topmost layer first.
	 */
	public List getSelectedLegends() {
		List all = getAllLegends();
		ArrayList list = new ArrayList();
		for (int i = 0; i < all.size(); i++)
			if (((Legend) all.get(i)).isSelected())
				list.add(all.get(i));
		return list;
	}

	/**
	 * The layer of the first selected legend, or null.
	 */
	public com.esri.mo.map.dpy.Layer getSelectedLayer() {
		List selected = getSelectedLegends();
		// The first selected legend is the topmost selected layer.
		return selected.isEmpty() ? null : ((Legend) selected.get(0)).getLayer();
	}

	/**
	 * The legend of the layer, or null.
	 */
	public Legend getLegend(com.esri.mo.map.dpy.Layer layer) {
		Component[] c = legendContainer.getComponents();
		for (int i = 0; i < c.length; i++)
			if (c[i] instanceof Legend && ((Legend) c[i]).getLayer() == layer)
				return (Legend) c[i];
		return null;
	}

	/**
	 * Brings the legends in line with the layers of the map: a legend for each layer, the topmost
	 * first. Legends of layers still in the map are kept (with their selection); each is
	 * refreshed.
	 */
	public void refresh() {
		// Expects the panel's layer to be a GroupLayer or null; setMap sets the map's layerset.
		GroupLayer group = (GroupLayer) legendContainer.getLayer();
		// This is read before removeAll, so legends of layers still in the group can be reused
		// with their selection.
		List old = getAllLegends();
		legendContainer.removeAll();
		if (group != null) {
			// The group is walked from its last layer down, so panel index 0 is the topmost layer.
			// With three layers the panel order is layerAt(2), layerAt(1), layerAt(0).
			for (int i = group.getSize() - 1; i >= 0; i--) {
				com.esri.mo.map.dpy.Layer layer = group.layerAt(i);
				Legend legend = null;
				// Legends are matched by layer identity; legends of layers no longer in the group
				// are not added back.
				for (int j = 0; j < old.size(); j++) {
					if (((Legend) old.get(j)).getLayer() == layer) {
						legend = (Legend) old.get(j);
						break;
					}
				}
				if (legend == null)
					legend = createLegend(layer);
				else
					legend.refresh();
				legendContainer.add(legend);
			}
		}
		legendContainer.revalidate();
		legendContainer.repaint();
	}

	/**
	 * Refreshes the legend of one layer, after its renderer or name changed.
	 */
	public void refresh(com.esri.mo.map.dpy.Layer layer) {
		Legend legend = getLegend(layer);
		// A layer without a legend, such as one just added, causes a full refresh.
		if (legend == null) {
			refresh();
			return;
		}
		legend.refresh();
		legendContainer.revalidate();
		legendContainer.repaint();
	}

	/**
	 * A FeatureLegend for a feature layer (with the symbols of its renderer), a plain Legend for
	 * other layers.
	 */
	protected Legend createLegend(com.esri.mo.map.dpy.Layer layer) {
		Legend legend;
		if (layer instanceof FeatureLayer)
			legend = new FeatureLegend(layer, this);
		else
			legend = new Legend(layer, this);
		legend.setBackground(legendContainer.getBackground());
		return legend;
	}

	/**
	 * A printer of all legends for the bounds of a page.
	 */
	public TocPrinter createTocPrinter(Rectangle bounds) {
		return new BaseTocPrinter(this, bounds);
	}

	/**
	 * The size of all legends, laid out at their preferred size.
	 */
	public Dimension getAllLegendSize() {
		return legendContainer.getPreferredSize();
	}

	/**
	 * Paints all legends (also those scrolled out of view) into the graphics, from its origin.
	 */
	public void printLegend(Graphics g) {
		Dimension size = getAllLegendSize();
		Dimension old = legendContainer.getSize();
		// The panel is stretched to its full preferred height, and never narrower than now, so
		// doLayout places every legend, including those scrolled out of view. The old size and
		// layout are restored after printing.
		legendContainer.setSize(Math.max(size.width, old.width), size.height);
		legendContainer.doLayout();
		legendContainer.printAll(g);
		legendContainer.setSize(old);
		legendContainer.doLayout();
	}

	private void refreshLater() {
		// Layer events may arrive off the event dispatch thread; the legends are Swing components,
		// so the refresh is handed to that thread.
		if (SwingUtilities.isEventDispatchThread())
			refresh();
		else
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					refresh();
				}
			});
	}

	private final class TocLayerListener implements LayerListener {
		public void add(LayerEvent e) {
			refreshLater();
		}

		public void remove(LayerEvent e) {
			refreshLater();
		}

		public void move(LayerEvent e) {
			refreshLater();
		}
	}

	/**
	 * A new scale can bring other renderers of a scale dependent renderer into range.
	 */
	private final class TocDisplayListener extends DisplayAdapter {
		public void extent(DisplayEvent e) {
			List all = getAllLegends();
			for (int i = 0; i < all.size(); i++)
				if (all.get(i) instanceof FeatureLegend)
					((FeatureLegend) all.get(i)).checkScaleChange();
		}
	}
}
