package com.esri.mo.ui.bean;

import java.awt.event.MouseEvent;
import java.util.EventObject;

/**
 * An event of a Toc, sent to its TocListeners by Toc.fireTocEvent. The id tells what happened to
 * the legend: VISIBILITY_CHANGED (0) when its check box switched the layer on or off, CLICKED (1)
 * when the legend was clicked (the mouse event is kept).
 */
public class TocEvent extends EventObject {

	public static final int VISIBILITY_CHANGED = 0;

	public static final int CLICKED = 1;

	private final int id;

	private final Legend legend;

	private final MouseEvent mouseEvent;

	public TocEvent(Toc toc, int id, Legend legend) {
		// The cast picks the MouseEvent constructor. A bare null would match both this one and the
		// FocusEvent constructor, and would not compile.
		this(toc, id, legend, (MouseEvent) null);
	}

	public TocEvent(Toc toc, int id, Legend legend, MouseEvent mouseEvent) {
		super(toc);
		this.id = id;
		this.legend = legend;
		this.mouseEvent = mouseEvent;
	}

	/**
	 * A click (id 2) on one symbol sample of a legend; the sample is kept with the event.
	 */
	TocEvent(Toc toc, int id, Legend legend, Swatch swatch, MouseEvent mouseEvent) {
		this(toc, id, legend, mouseEvent);
		this.swatch = swatch;
	}

	private Swatch swatch;

	/**
	 * A legend selected because the table of contents got the focus (id 4); the focus event is
	 * kept with the event.
	 */
	TocEvent(Toc toc, int id, Legend legend, java.awt.event.FocusEvent focusEvent) {
		// The cast again picks the MouseEvent constructor, which leaves the mouse event null.
		this(toc, id, legend, (MouseEvent) null);
		this.focusEvent = focusEvent;
	}

	private java.awt.event.FocusEvent focusEvent;

	public int getID() {
		return id;
	}

	public Toc getToc() {
		// Every constructor passes its Toc to super, so the cast always holds.
		return (Toc) getSource();
	}

	public Legend getLegend() {
		return legend;
	}

	/**
	 * The layer of the legend.
	 */
	public com.esri.mo.map.dpy.Layer getLayer() {
		// A null legend gives a null layer instead of an exception.
		return legend == null ? null : legend.getLayer();
	}

	/**
	 * The mouse event of a click, or null.
	 */
	public MouseEvent getMouseEvent() {
		return mouseEvent;
	}
}
