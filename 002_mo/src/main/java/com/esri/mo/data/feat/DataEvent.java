package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;

import java.util.EventObject;

/**
 * Event class to describe events fired by <code>MapDataset</code>.
 * <p>Events of these types are broadcast to all the listeners that have registered
 * for it from <code>MapDataset</code> and its subclasses.</p>
 * 
 * @see com.esri.mo.data.feat.DataListener
 * @see com.esri.mo.data.feat.MapDataset
 */
public class DataEvent extends EventObject
{

	//Event type constants
	/** Type constant to indicate when initializing a dataset */
	public static final int BEGUN = 1;
	/** Type constant to indicate when data have been read from dataset */
	public static final int NEWDATA = 2;
	/** Type constant to indicate when dataset initialization is complete */
	public static final int COMPLETED = 3;
	/** Type constant to indicate when dataset initialization is cancelled */
	public static final int CANCELLED = 4;
	/** Type constant to indicate when grouping data */
	public static final int GROUPED = 5;

	/**
	 * One of the constants 1 to 5; other values are not checked.
	 */
	private int type;
	private MapDataset dataset;
	private Envelope envelope;

	/**
	 * Create a data event.
	 * @param dataset the dataset 
	 * @param type the event type (one of the constants above).
	 */
	public DataEvent(MapDataset dataset, int type)
	{
		// The dataset is the EventObject source, and EventObject rejects a null source with
		// IllegalArgumentException.
		super(dataset);
		this.dataset = dataset;
		this.type = type;
	}

	/**
	 * Create a data event with an envelope.
	 * @param dataset the dataset under which the event occurred
	 * @param type the event type (one of the constants above).
	 * @param envelope the envelope associated with the event
	 */
	public DataEvent(MapDataset dataset, int type, Envelope envelope)
	{
		this(dataset, type);
		// Null when the event was built without an envelope; toString then omits it.
		this.envelope = envelope;
	}

	/**
	 * Returns the <code>MapDataset</code> that fired the event.
	 * @return the dataset
	 */
	public MapDataset getDataset()
	{
		return dataset;
	}

	/**
	 * Returns the data event id.
	 * @return one of the constants defined by the class.
	 */
	public int getID()
	{
		return type;
	}

	/**
	 * Returns the associated envelope.
	 * @return envelope 
	 */
	public Envelope getEnvelope()
	{
		return envelope;
	}

	/* see Object */
	public String toString()
	{
		// The output looks like "[roads: COMPLETED]". A type outside 1 to 5 adds no name and gives
		// "[roads: ]".
		boolean fallThrough = BaseDataset.loopGuard;
		StringBuffer buf = new StringBuffer("[");
		buf.append(this.getDataset().getName());
		buf.append(": ");
		// when loopGuard is set, the names of all following types are appended as well
		switch (this.getID())
		{
			case BEGUN :
				buf.append("BEGUN");
				if (!fallThrough)
				{
					break;
				}
			case NEWDATA :
				buf.append("NEWDATA");
				if (!fallThrough)
				{
					break;
				}
			case COMPLETED :
				buf.append("COMPLETED");
				if (!fallThrough)
				{
					break;
				}
			case CANCELLED :
				buf.append("CANCELLED");
				if (!fallThrough)
				{
					break;
				}
			case GROUPED :
				buf.append("GROUPED");
				break;
		}
		if (this.getEnvelope() != null)
		{
			buf.append(", ");
			buf.append(getEnvelope().toString());
		}
		buf.append("]");
		return buf.toString();
	}
}
