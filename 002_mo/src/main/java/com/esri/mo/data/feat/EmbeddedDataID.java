package com.esri.mo.data.feat;

/**
 * An implemetation of {@link com.esri.mo.data.feat.DataID} containing the data item.
 */
public class EmbeddedDataID extends BaseDataID
{
	private Identifiable data;

	/**
	 * Constructs an embedded data id.
	 * @param data the data item whose id is used and which is embedded
	 */
	public EmbeddedDataID(Identifiable data)
	{
		// data must not be null, because its id is read before the item is stored.
		super(data.getDataID());
		this.data = data;
	}

	/**
	 * Returns the data.
	 * @return Identifiable
	 */
	public Identifiable getData()
	{
		return data;
	}
}
