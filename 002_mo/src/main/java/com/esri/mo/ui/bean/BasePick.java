package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.map.dpy.Layer;

import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A base pick tool. <code>BasePick</code> translates mouse clicks into a search
 * envelope and delegates the search of layers to subclasses.
 * 
 * <p/>
 * On each click, pick listeners receive a pick start event, one event for each
 * result found, and a pick end event.
 */
public class BasePick extends Tool
{
	/*
	 * Width of the search area around click.
	 */
	private int pickWidth = 5;
	/*
	 * A pick events multicaster.
	 */
	private transient PickEventMulticaster listeners = new PickEventMulticaster();

	public BasePick( ) {
	}
	
	/**
	 * Adds an instance of class that implements the PickListener interface to 
	 * this tool's pick listener list.
	 * 
	 * @param listener Must implement the 
	 * {@link PickListener PickListener} interface.
	 */
	public void addPickListener(PickListener listener) {
		listeners.add(listener);
	}
	/**
	 * This implementation does not remove the listener.
	 * 
	 * @param listener Must implement the
	 * {@link PickListener PickListener} interface.
	 */
	public void removePickListener(PickListener listener) {		
	}
	
	/** Called when the mouse clicks. */
	public void mouseClicked(MouseEvent e){
		firePickStart(e);
		// Listeners always see the start event, then the results, then the end event, even when
		// there are no results.
		pickLayers(toSearchEnvelope(e));
		firePickEnd();
	}
	
	private final void firePickStart(MouseEvent e){
		PickEvent ev = new PickEvent(this,0,e);
		listeners.fireEvent(ev);
	}
	
	private void pickLayers( Envelope searchEnvelope ) {
		Iterator it = searchEnvelope(searchEnvelope);
		// hasNext() is checked before every next(), so an empty iterator from the default
		// searchEnvelope ends the loop at once.
		while ( it.hasNext() ) {
			final Result result = (Result)it.next();
			// Event id 1 carries one result; ids 0 and 2 mark the start and end of a pick.
			final PickEvent pe = new PickEvent(this,1,result.getLayer(),result.getCursor());
			listeners.fireEvent(pe);
		}
	}
	
	private final void firePickEnd( ) {
		PickEvent ev = new PickEvent(this,2,null);
		listeners.fireEvent(ev);
	}
	
	/**
	 * Set the search size for the pick.  The size is measured around the center pixel
	 * of the mouse cursor.  1=pick one pixel and 3=pick the pixel with one pixel 
	 * around it. Values that are not positive are ignored.
	 * @param size The number of pixels to search.
	 */
	public void setPickWidth(int size){
		// Zero and negative sizes leave the previous width in place.
		if (size > 0) pickWidth = size;
	}
	
	/**
	 * Returns the pick width.
	 */
	public int getPickWidth(){
		return pickWidth;
	}
	
	/**
	 * Converts the mouse event to a search envelope based around the pickWidth.
	 */
	private Envelope toSearchEnvelope(MouseEvent e){
		double dim = (double)(pickWidth);
		// The box is centred on the click; with the default width of 5 it runs from x-2.5 to
		// x+2.5.
		double pDim = dim * 0.5;
		
		Envelope pixelEnvelope = new Envelope(e.getX()-pDim, e.getY()-pDim, dim, dim);
		// This reads _map from Tool, so a click before the tool has a map fails here.
		Transform trans = _map.getPixelToWorldTransform();
		return trans.transform(pixelEnvelope);
	}
	
	/**
	 * Returns the results for this pick.  This method can 
	 * be overridden; this implementation returns no results.
	 * @param searchEnvelope the Envelope to search.
	 */
	@SuppressWarnings("rawtypes")
	protected Iterator searchEnvelope(Envelope searchEnvelope){
		// This is a new empty list each time, so the base tool never reports results.
		return (new LinkedList()).iterator();
	}
	
	/**
	 * A single pick result.
	 */
	static public class Result {
		private Layer layer;
		private Cursor cursor;
		public Result( Layer layer, Cursor cursor ) {
			this.layer = layer;
			this.cursor = cursor;
		}
		public Layer getLayer() {
			return layer;
		}
		public Cursor getCursor() {
			return cursor;
		}
	}
}
