package com.esri.mo.ui.bean;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Zooms in by two around the clicked point (out by two with Shift held). The map's current image
 * is first scaled and shifted, so that the clicked point glides to the middle of the map
 * (ShiftZoomAnimator); then the extent is set from the display.
 */
public class ShiftZoom extends Tool
{
	/**
	 * The display size while the image moves: the map's display size times the zoom factor.
	 */
	int width, height;
	private final ShiftZoomAnimator animator;

	public ShiftZoom() {
		super();
		animator = new ShiftZoomAnimator(this);
		// Added after the animator, so it runs before the animator's step; the check is therefore
		// queued to run once the step is done.
		animator.timer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (!animator.timer.isRunning())
							finishZoom();
					}
				});
			}
		});
	}

	/**
	 * A click while an earlier zoom still moves is ignored.
	 */
	public void mouseClicked(MouseEvent e) {
		// Without a map or an extent there is nothing to zoom.
		if (_map == null || _map.getExtent() == null || animator.timer.isRunning())
			return;
		// Shift halves the display size, zooming out; otherwise it doubles, zooming in.
		double factor = e.isShiftDown() ? 0.5 : 2.0;
		Dimension size = _map.getDisplaySize();
		Point location = _map.getDisplayLocation();
		width = (int) Math.round(size.width * factor);
		height = (int) Math.round(size.height * factor);
		// Puts the clicked point at the middle: map width 400, click at x 300, factor 2 gives 200
		// - 600 = -400, and -400 + 600 = 200.
		int targetX = _map.getWidth() / 2 - (int) Math.round((e.getX() - location.x) * factor);
		int targetY = _map.getHeight() / 2 - (int) Math.round((e.getY() - location.y) * factor);
		animator.startZoom(targetX, targetY);
		// A click on the middle needs no move: the zoom is done at once.
		if (!animator.timer.isRunning()) {
			_map.setDisplayBounds(targetX, targetY, width, height);
			finishZoom();
		}
	}

	private void finishZoom() {
		_map.setExtentFromDisplay();
	}
}
