/*
 * Splits a map reply of the form filename|imageUrl|extent|layers into its parts; MapServiceClient
 * builds one per map-changing call and adopts its extent and legend.
 */
package com.esri.mo.client.mo;

import java.util.StringTokenizer;

class MapResult
{

	// good candidate to be a subclass; MapInfo or simple personal struct like Extent
	private String filename;
	private String imageUrl;
	private Extent extent;
	private LayerList legend;


	MapResult()
	{
		;
	}

	MapResult(String strIn) throws AEException
	{
		set(strIn);
	}


	public void set(String strIn) throws AEException
	{
		StringTokenizer sTok = new StringTokenizer(strIn,"|");
		filename = sTok.nextToken();
		imageUrl = sTok.nextToken();
		extent = new Extent(sTok.nextToken());
		// An empty delimiter set returns the whole remainder, so every layer entry reaches
		// LayerList, whose own "|" split drops the leading separator.
		legend = new LayerList(sTok.nextToken(""));
	}

	public String getFilename()
	{
		return(filename);
	}



	public String getImageUrl()
	{
		return(imageUrl);
	}



	public Extent getExtent()
	{
		return(extent);
	}


	public LayerList getLegend()
	{
		return(legend);
	}


}
