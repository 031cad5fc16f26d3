package com.esri.mo.ui.bean;

import com.esri.mo.map.dpy.GroupLayer;
import com.esri.mo.map.dpy.Layerset;
import com.esri.mo.map.img.ImageServerLayer;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Drag and drop of legends in the table of contents: a selected legend pressed on is dragged, the
 * legend the pointer hovers over is outlined as the drop target, and on release the dragged
 * legend's layer moves to the target's position.
 */
final class LegendHoverHandler extends MouseAdapter {
	private final Legend legend;
	private final Border targetBorder = new EtchedBorder(EtchedBorder.RAISED);

	LegendHoverHandler(Legend legend, LegendConstructorTag tag) {
		this(legend);
	}

	private LegendHoverHandler(Legend legend) {
		this.legend = legend;
	}

	/**
	 * Only a selected legend whose layer may be reordered starts a drag; selection is suppressed
	 * until the release.
	 */
	public void mousePressed(MouseEvent e) {
		Legend pressed = (Legend) e.getComponent();
		if (pressed.isSelected() && isReorderable(pressed.getLayer())) {
			TocLegendPanel legendPanel = (TocLegendPanel) e.getComponent().getParent();
			legendPanel.setSelectedComponent(e.getComponent());
			((JComponent) e.getComponent()).setBorder(targetBorder);
			legendPanel.setSuppressSelection(true);
		}
	}

	/**
	 * The panel lists the legends in the reverse order of the layers: with 5 layers, panel index 1
	 * is layer index 3.
	 */
	public void mouseReleased(MouseEvent e) {
		TocLegendPanel legendPanel = (TocLegendPanel) e.getComponent().getParent();
		Component dragged = legendPanel.getSelectedComponent();
		Component target = legendPanel.getPendingComponent();
		if (target != null) {
			((JComponent) target).setBorder(null);
			if (dragged != null && legendPanel.isSuppressSelection() && dragged != target
					&& legendPanel.isKeyboardNavigating()) {
				Component[] c = legendPanel.getComponents();
				int s = 0;
				int x = 0;
				for (int i = 0; i < c.length; i++) {
					if (c[i] == dragged)
						s = i;
					if (c[i] == target)
						x = i;
				}
				legendPanel.remove(s);
				legendPanel.add(c[s], x);
				legendPanel.setSelectedComponent(legendPanel.getComponent(x));
				legendPanel.setPendingComponent(legendPanel.getComponent(x));
				legendPanel.invalidate();
				legendPanel.validate();
				legendPanel.repaint();
				com.esri.mo.map.dpy.Layer group = legendPanel.getLayer();
				if (group instanceof GroupLayer) {
					GroupLayer gl = (GroupLayer) group;
					int n = gl.getSize();
					gl.moveLayer(n - s - 1, n - x - 1);
				} else {
					Layerset ls = legend.toc.getMap().getLayerset();
					int n = ls.getSize();
					ls.moveLayer(n - s - 1, n - x - 1);
				}
				legend.toc.getMap().redraw();
			}
		}
		legendPanel.setSuppressSelection(false);
		legendPanel.setSelectedComponent((Component) null);
		legendPanel.setPendingComponent(null);
	}

	/**
	 * The legend under the pointer becomes the drop target, outlined while a drag is on.
	 */
	public void mouseEntered(MouseEvent e) {
		TocLegendPanel legendPanel = (TocLegendPanel) e.getComponent().getParent();
		legendPanel.setKeyboardNavigating(true);
		legendPanel.setPendingComponent(e.getComponent());
		if (legendPanel.isSuppressSelection()) {
			((JComponent) e.getComponent()).setBorder(targetBorder);
		}
	}

	public void mouseExited(MouseEvent e) {
		TocLegendPanel legendPanel = (TocLegendPanel) e.getComponent().getParent();
		legendPanel.setKeyboardNavigating(false);
		legendPanel.setPendingComponent(null);
		((JComponent) e.getComponent()).setBorder(null);
	}

	/**
	 * Only a layer of an image server that forbids changes may not be reordered.
	 */
	private boolean isReorderable(com.esri.mo.map.dpy.Layer layer) {
		if (layer != null && layer.getParent() instanceof ImageServerLayer) {
			return ((ImageServerLayer) layer.getParent()).getCanChange();
		}
		return true;
	}
}
