/*
 * Holds a rectangular map extent as four doubles, parses it from the server's colon-separated text
 * and writes it back as left, right, top and bottom query parameters that MapServiceClient appends
 * to its map requests.
 */
package com.esri.mo.client.mo;

import java.util.StringTokenizer;

class Extent
{
	// horizontal coord is easting(x), vertical is northing (y)
	private double left;
	private double right;
	private double top;
	private double bottom;

	Extent()
	{
		left = 0;
		right = 0;
		top = 0;
		bottom = 0;
	}


	/**
	 * Arguments run left, bottom, right, top, unlike the left, right, top, bottom order used by
	 * set and getAERequest.
	 */
	Extent(double dLf,double dBtm, double dRt, double dTp)
	{
		left = dLf;
		right = dRt;
		top = dTp;
		bottom = dBtm;
	}


	Extent(String strIn) throws AEException
	{
		set(strIn);
	}

	public double getLeft()
	{
		return (this.left);
	}


	public double getRight()
	{
		return (this.right);
	}


	public double getTop()
	{
		return (this.top);
	}



	public double getBottom()
	{
		return (this.bottom);
	}




	public String getAERequest()
	{
		String inStr;

		inStr = "left="+left+ "&";
		inStr += "right="+right+ "&";
		inStr += "top="+top+ "&";
		inStr += "bottom="+bottom+ "&";
		// we aren't going to pass the layerinfo here

		return(inStr);
	}



	/**
	 * Example: "0:10:20:5" gives left 0, right 10, top 20, bottom 5; extra parts are ignored, a
	 * missing or non-numeric part becomes AEException, and fields parsed before it stay changed.
	 */
	public void set(String strIn) throws AEException
	{
		StringTokenizer sTok = new StringTokenizer(strIn,":");
		try
		{
			left = (Double.valueOf(sTok.nextToken())).doubleValue();
			right = (Double.valueOf(sTok.nextToken())).doubleValue();
			top = (Double.valueOf(sTok.nextToken())).doubleValue();
			bottom = (Double.valueOf(sTok.nextToken())).doubleValue();
		}
		catch (Exception e)
		{
			throw new AEException(e.toString());
		}

	}



}
