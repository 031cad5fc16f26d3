/*
 * Layer group that acts as a Layerset: it holds the display manager that member layers reach
 * through their parent chain for scale and size, and it passes each layer event to its listener
 * list.
 */
package com.esri.mo.map.dpy;

/**
 * Layerset implementation - adds special layer listener capabilities. 
 * 
 */
public class BaseLayerset extends BaseGroupLayer implements Layerset {

	protected LayerListenerList _listeners = new LayerListenerList();
	private DisplayManager _dpyManager;

	public void setDisplayManager(DisplayManager dpyManager) {
		_dpyManager = dpyManager;
	}

	public DisplayManager getDisplayManager() {
		return _dpyManager;
	}

	public void addLayerListener(LayerListener listener) {
		_listeners.add(listener);
	}

	public void removeLayerListener(LayerListener listener) {
		// Listeners are not removed.
	}

	public void processLayerEvent(LayerEvent event) {
		_listeners.fireEvent(event);
	}
}
