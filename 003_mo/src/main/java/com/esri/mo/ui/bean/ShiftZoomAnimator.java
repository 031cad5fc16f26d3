/*
 * Moves the map's display location from its current point to a target in steps of about 8 pixels,
 * one every 10 ms. startZoom records start and target and starts the repeating timer. Each tick
 * sets display bounds between the two while keeping zoom's width and height.
 */
package com.esri.mo.ui.bean;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Animates the zooming.
 *
 */
class ShiftZoomAnimator implements ActionListener {
	final double stepDistance 	= 8d;
	int totalSteps;
	int stepsRemaining;
	int targetY, targetX;
	int startY, startX;
	private final ShiftZoom zoom;
	Timer timer;

	ShiftZoomAnimator(ShiftZoom zoom) {
		this.zoom = zoom;
		this.timer = new Timer(10, this);
		timer.setRepeats(true);
	}

	/**
	 * Steps from toward to by at most dist, never passing to.
	 */
	final int stepToward(int from, int to, int dist) {
		if (from <= to)
			return (Math.min(from + dist, to));
		else
			return (Math.max(from - dist, to));
	}

	final double distanceBetween(int x0, int y0, int x1, int y1) {
		int dx = x1 - x0;
		int dy = y1 - y0;
		return Math.sqrt(dx * dx + dy * dy);
	}

	public void actionPerformed(ActionEvent e) {

		int x, y;
		
		// compute where it should be
		
		x = targetX - (int)(((targetX - startX) * (double)stepsRemaining / (double)totalSteps));
		y = targetY - (int)(((targetY - startY) * (double)stepsRemaining / (double)totalSteps));
		zoom._map.setDisplayBounds(x, y, zoom.width, zoom.height);
		
		if ( stepsRemaining == 0 ) 
			timer.stop();
			
		stepsRemaining--;
	}

	void startZoom(int x, int y) {
		Point pt = zoom._map.getDisplayLocation();
		startX = pt.x;
		startY = pt.y;
		targetX = x;
		targetY = y;
		double distance = distanceBetween(startX, startY, x, y);
		// A zero distance means the map is already at the target, so the timer is never started.
		if (!(distance > 0d))
			return;
		stepsRemaining = (int) (distance / stepDistance);
		totalSteps = 1 + stepsRemaining; // prevent divide by 0 if already
											// there
		timer.start();
	}
}
