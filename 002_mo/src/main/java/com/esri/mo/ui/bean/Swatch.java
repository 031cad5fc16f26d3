package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.LegendClass;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.util.MessageCentre;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * The symbol sample of one entry of a FeatureLegend: the symbols of the legend classes of the
 * entry's combination (combination[i] is the class of renderers[i], -1 for none), drawn one over
 * the other on a point, a zigzag line or a box after the feature type of the layer.
 */
class Swatch extends JComponent {

	private static final int WIDTH = 24;

	private static final int HEIGHT = 16;

	private final FeatureLegend legend;

	private final int[] combination;

	private final Renderer[] renderers;

	Swatch(FeatureLegend legend, int[] combination, Renderer[] renderers) {
		this.legend = legend;
		this.combination = combination;
		this.renderers = renderers;
		// Not opaque, so the legend's background shows around the symbols.
		setOpaque(false);
	}

	static Legend getLegend(Swatch swatch) {
		return swatch.legend;
	}

	public Dimension getPreferredSize() {
		return new Dimension(WIDTH, HEIGHT);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * The sample geometry in the swatch's pixels, after the layer's feature type (0 points,
	 * 1 lines, other areas).
	 */
	private FeatureGeometry sampleGeometry(int w, int h) {
		// Layers that are not FeatureLayers, or have no feature class, get the box.
		int type = 2;
		if (legend.getLayer() instanceof FeatureLayer) {
			FeatureLayer layer = (FeatureLayer) legend.getLayer();
			if (layer.getFeatureClass() != null)
				type = layer.getFeatureClass().getFeatureType();
		}
		switch (type) {
		case 0:
			// A single point at the centre, which for 24x16 is (12, 8).
			return new BaseMultiPoint(new BasePointsArray(new double[] { w / 2.0 }, new double[] { h / 2.0 }));
		case 1:
			// For 24x16 the zigzag runs through x 2, 8, 16, 22 at y 13, 3, 13, 3.
			return new BasePolyline(new BasePath(new BasePointsArray(new double[] { 2, w / 3.0, 2 * w / 3.0, w - 2 },
					new double[] { h - 3, 3, h - 3, 3 })));
		default:
			// For 24x16 this is the box at (2, 2), 19 wide and 11 high.
			return new Envelope(2, 2, w - 5, h - 5);
		}
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The symbols draw on a copy, so changes they make to the Graphics do not reach other
		// components.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			FeatureGeometry geometry = sampleGeometry(getWidth(), getHeight());
			// The loop is bounded by the shorter of the two arrays.
			for (int i = 0; i < combination.length && i < renderers.length; i++) {
				// -1 means the renderer has no class in this combination.
				if (combination[i] < 0)
					continue;
				LegendClass cls = renderers[i].getLegendClass(combination[i]);
				Symbol symbol = cls == null ? null : cls.getSymbol();
				if (symbol != null)
					symbol.draw(geometry, g2, null);
			}
		} catch (Exception e) {
			// Any failure is logged and the remaining symbols are not drawn, but painting of the
			// legend goes on.
			MessageCentre.get().log(this, e);
		} finally {
			g2.dispose();
		}
	}
}
