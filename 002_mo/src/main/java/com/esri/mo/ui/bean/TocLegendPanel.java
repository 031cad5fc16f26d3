package com.esri.mo.ui.bean;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
 * The panel inside a Toc that stacks the legends of one group layer (the map's layerset) from top
 * to bottom, the topmost layer first, so panel index 0 is the last layer of the group. It also
 * keeps the state of a legend drag (Legend.DragReorderListener): the legend dragged (selected
 * component), the legend under the pointer (pending component), whether selection is suppressed
 * during the drag, and whether the pointer is over a legend (keyboard navigating).
 */
public class TocLegendPanel extends JPanel implements Scrollable {

	private final Toc toc;

	private com.esri.mo.map.dpy.Layer layer;

	private Component selectedComponent;

	private Component pendingComponent;

	private boolean suppressSelection = false;

	private boolean keyboardNavigating = false;

	private boolean focusSuppressed = false;

	TocLegendPanel(Toc toc) {
		// There is no layout manager; doLayout below places the legends itself.
		super(null);
		this.toc = toc;
		setBackground(Color.white);
		// Focusable, so the panel can hold the focus; paintComponent then outlines it unless the
		// focus is suppressed.
		setFocusable(true);
	}

	public Toc getToc() {
		return toc;
	}

	/**
	 * The group layer whose legends this panel shows.
	 */
	public com.esri.mo.map.dpy.Layer getLayer() {
		return layer;
	}

	public void setLayer(com.esri.mo.map.dpy.Layer layer) {
		this.layer = layer;
	}

	public Component getSelectedComponent() {
		return selectedComponent;
	}

	public void setSelectedComponent(Component c) {
		selectedComponent = c;
	}

	public Component getPendingComponent() {
		return pendingComponent;
	}

	public void setPendingComponent(Component c) {
		pendingComponent = c;
	}

	public boolean isSuppressSelection() {
		return suppressSelection;
	}

	public void setSuppressSelection(boolean b) {
		suppressSelection = b;
	}

	public boolean isKeyboardNavigating() {
		return keyboardNavigating;
	}

	public void setKeyboardNavigating(boolean b) {
		keyboardNavigating = b;
	}

	/**
	 * While set, the panel draws no focus mark although it has the focus (a legend click requests
	 * the focus for the panel without showing it).
	 */
	public void setFocusSuppressed(boolean b) {
		focusSuppressed = b;
		// The repaint shows or hides the focus outline at once.
		repaint();
	}

	public boolean isFocusSuppressed() {
		return focusSuppressed;
	}

	/**
	 * The first showing legend of the list from index start on, wrapping round to the beginning;
	 * the legend at start when none is showing (null for an empty list).
	 */
	static Legend findShowingLegend(TocLegendPanel panel, java.util.List legends, int start) {
		int n = legends.size();
		if (n == 0)
			return null;
		// Start is clamped into 0..n-1: with n = 3, start 5 becomes 2 and start -1 becomes 0. The
		// search then wraps round: from 2 it checks 2, 0, 1.
		start = Math.max(0, Math.min(start, n - 1));
		for (int i = 0; i < n; i++) {
			Legend legend = (Legend) legends.get((start + i) % n);
			if (legend.isShowing())
				return legend;
		}
		return (Legend) legends.get(start);
	}

	/**
	 * Stacks the legends at their preferred heights over the full width.
	 */
	public void doLayout() {
		Insets in = getInsets();
		int y = in.top;
		int width = getWidth() - in.left - in.right;
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			// Hidden legends take no room. getPreferredSize skips the same ones, so the two
			// methods must stay in step.
			if (!c.isVisible())
				continue;
			Dimension pref = c.getPreferredSize();
			// A legend is never narrower than its own preferred width, even when the panel is
			// narrower.
			c.setBounds(in.left, y, Math.max(width, pref.width), pref.height);
			c.doLayout();
			y += pref.height;
		}
	}

	public Dimension getPreferredSize() {
		Insets in = getInsets();
		int height = in.top + in.bottom;
		int width = 0;
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (!c.isVisible())
				continue;
			Dimension pref = c.getPreferredSize();
			height += pref.height;
			width = Math.max(width, pref.width);
		}
		// The width is the widest visible legend, and the height is the sum of the visible
		// legends; both include the insets.
		return new Dimension(width + in.left + in.right, height);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (hasFocus() && !focusSuppressed) {
			g.setColor(getForeground());
			// The minus 1 keeps the right and bottom edges of the outline inside the panel.
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(java.awt.Rectangle visible, int orientation, int direction) {
		// Each arrow step scrolls 16 pixels, in either direction.
		return 16;
	}

	public int getScrollableBlockIncrement(java.awt.Rectangle visible, int orientation, int direction) {
		// A block step scrolls one visible page.
		return orientation == javax.swing.SwingConstants.VERTICAL ? visible.height : visible.width;
	}

	/**
	 * The legends take the width of the viewport, so the panel never scrolls sideways.
	 */
	public boolean getScrollableTracksViewportWidth() {
		return true;
	}

	public boolean getScrollableTracksViewportHeight() {
		// False keeps the stacked height, so the vertical scroll bar appears once the legends
		// outgrow the viewport.
		return false;
	}
}
