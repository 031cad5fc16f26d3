/*
 * Routes the frame's window-closing event to notifyListeners with code 1, the close action, so
 * each listener is notified.
 */
package com.esri.mo.cs.geod;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CoordSysTreeFrameWindowAdapter
	extends WindowAdapter
{
	private final CoordSysTreeFrame frame;
	CoordSysTreeFrameWindowAdapter( CoordSysTreeFrame frame ) 
	{ 
		this.frame = frame; 
	}
	
	public void windowClosing( WindowEvent event ) 
	{ 
		frame.notifyListeners( 1 ); 
	}
}
