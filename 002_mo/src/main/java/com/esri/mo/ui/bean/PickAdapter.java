package com.esri.mo.ui.bean;

/**
 * An adapter class.  Default of doNothing behavior.
 */
public class PickAdapter implements PickListener
{
	/**
	 * Empty implementations; override only the callbacks needed.
	 */
	public void beginPick(PickEvent e)
	{}
	
	public void foundData(PickEvent e)
	{}
	
	public void endPick(PickEvent e)
	{}
}
