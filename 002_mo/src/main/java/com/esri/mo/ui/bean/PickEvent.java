/*
 * Carries one step of a pick to the PickListener methods, tagged with an id of BEGIN, DATA or END.
 * The mouse-event constructor leaves layer and cursor null, and the layer-and-cursor constructor
 * leaves the mouse event null.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.data.feat.Cursor;

import java.awt.event.MouseEvent;
import java.util.EventObject;

/**
 * A class which encapsulates 'PickTool' data.
 */
public class PickEvent extends EventObject
{
	private Tool tool;
	/**
	 * One of BEGIN, DATA or END; the constructors do not check it.
	 */
	private int id;
	private com.esri.mo.map.dpy.Layer layer;
	/**
	 * Features found in layer; set only by the layer-and-cursor constructor.
	 */
	private Cursor cursor;
	private MouseEvent mouseEvent;
	
	/**
	 * ID Code:  #beginPick() event
	 */
	public final static int BEGIN = 0;

	/**
	 * ID Code: #foundData() event
	 */
	public final static int DATA = 1;

	/**
	 * ID Code: #endPick() event
	 */
	public final static int END = 2;

	public PickEvent(Tool source, int id, MouseEvent mouseEvent)
	{
		super(source);
		this.tool = source;
		this.id = id;
		this.mouseEvent = mouseEvent;
	}
	
	public PickEvent(Tool source, int id, com.esri.mo.map.dpy.Layer layer, Cursor cursor)
	{
		super(source);
		this.tool = source;
		this.id = id;
		this.layer = layer;
		this.cursor = cursor;
	}

	public Tool getTool()
	{ return tool; }

	public int getId()
	{ return id; }

	public MouseEvent getMouseEvent()
	{ return mouseEvent; }

	public com.esri.mo.map.dpy.Layer getLayer()
	{ return layer; }

	public Cursor getCursor()
	{ return cursor; }
}
