package com.esri.mo.data.feat;

/**
 * Adapter class for receiving data events from the map dataset. The methods in this class are empty.
 * This class exists as convenience for creating listener objects.
 * @see com.esri.mo.data.feat.DataEvent
 * @see com.esri.mo.data.feat.DataListener
 */
public class DataAdapter implements DataListener
{

	/**
	 * Invoked when a dataset is initializing.
	 */
	public void begun(DataEvent e)
	{
	}

	/**
	 * Invoked when a set of data has been read from the dataset.
	 */
	public void newData(DataEvent e)
	{
	}

	/**
	 * Invoked when dataset initialization is complete.
	 */
	public void completed(DataEvent e)
	{
	}

	/**
	 * Invoked when dataset initialization is cancelled.
	 */
	public void cancelled(DataEvent e)
	{
	}

	/**
	 * Invoked when data have been grouped. 
	 */
	public void grouped(DataEvent e)
	{
	}

}
