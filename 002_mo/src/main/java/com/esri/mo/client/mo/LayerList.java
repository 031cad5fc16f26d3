package com.esri.mo.client.mo;

import java.util.StringTokenizer;
import java.util.Vector;

/* All list classes should have  name in the context somehow. This will be a layers
list. */
class LayerList
{
	// holds layers info for whole map rather than individual layers
	private Vector layers;
	/**
	 * Raw reply text; equals compares only this, so lists built with the no-argument constructor
	 * have a null key and throw on comparison.
	 */
	String key;


	LayerList()
	{
		layers = new Vector(25);
	}

	LayerList(String strIn) throws AEException
	{
		layers = new Vector(25);
		key = strIn;
		set(strIn);
	}

	public boolean equals(Object obj)
	{
		if(obj == null) return false;
		boolean b = false;
		if(obj instanceof LayerList)
		{
			LayerList ll = (LayerList)obj;
			b = (key.equals(ll.key)) ;
		}
		return b;
	}

    /* check to see if a LayerList is similar or equal
    */
	public boolean isSimilar(LayerList ll)
	{
		boolean bRet = false;

		int i;

		int nCntCur = getCount();
		int nCntComp = ll.getCount();

		if (nCntCur == nCntComp)
		{
			bRet = true;
			for (i = 0; bRet && (i < nCntCur); i++)
			{
				bRet = (ll.get(i).getName().equals(get(i).getName()));
			}
		}

		return (bRet);
	}



	public void add(String strIn) throws AEException
	{
		add(new LayerInfo2(strIn));
	}


	public void add(LayerInfo2 lInfo)
	{
		layers.addElement(lInfo);
	}


	public LayerInfo2 get(int ndx)
	{
		return((LayerInfo2)layers.elementAt(ndx));
	}


	public int getCount()
	{
		return(layers.size());
	}


	/**
	 * Produces "LayerString=0:1|1:0|&" by index, or names instead of indexes when the URL contains
	 * the host text after its first character.
	 */
	public String getLayerStruct(String sHighlightHack)
	{
		String strRet= "LayerString=";

		// lists every layer with its visibility flag
		for (int i = 0; i < getCount(); i++)
		{
			if (sHighlightHack.toLowerCase().indexOf("mapsrv.example") > 0)
			{
				strRet = strRet + get(i).getName();
			}
			else
				strRet = strRet + i;

			// produces e.g. "Layer Name1:1|Layer Name2:0|",
			// meaning that Name1 is visible and Name2 is not.
			if(get(i).getIsVisible())
				strRet = strRet + ":1|";
			else
				strRet = strRet + ":0|";
		}

		strRet = strRet + "&";
		return (strRet);
	}


	public void remove(int ndx)
	{
		layers.removeElementAt(ndx);
	}


	/**
	 * Each "|" segment becomes one layer; empty segments are skipped by the tokenizer.
	 */
	public void set(String strIn) throws AEException
	{
		try
		{
			StringTokenizer sTok = new StringTokenizer(strIn,"|");

			while (sTok.hasMoreTokens())
			{
				add(sTok.nextToken());
			}
		}
		catch (Exception e)
		{
			throw new AEException(e.toString());
		}

	}


    // comparison is on layer name. if it exists turn it on.
	public void setOn(String strName)
	{
		int i;
		int nCnt = getCount();

		for (i = 0; i < nCnt; i++)
		{
			if (get(i).getName().equals(strName))
			{
				get(i).setIsVisible(true);
				break;
			}
		}
	}


	public void setOff(String strName)
	{
		int i;
		int nCnt = getCount();

		for (i = 0; i < nCnt; i++)
		{
			if (get(i).getName().equals(strName))
			{
				get(i).setIsVisible(false);
				break;
			}
		}
	}


}
