/*
 * Holds a server reply of the form message|code, as returned for download requests: set splits it
 * on "|", keeps the first part as text and parses the second as an integer code named by the three
 * constants. Missing parts or a non-numeric code surface as AEException.
 */
package com.esri.mo.client.mo;

import java.util.StringTokenizer;

/* does this need to be exposed to the user?*/
class ServiceMessage
{
	private String message;
	private int messageCode;


	public static final int NoDownloadsAllowed = 0;
	public static final int DownloadsAllowed = 1;
	public static final int AlternateSiteDownload = 2;


	ServiceMessage()
	{

	}

	public ServiceMessage(String strIn) throws AEException
	{
		set(strIn);
	}

	public void setMessage(String msgIn)
	{
		this.message = msgIn;
	}

	public String getMessage()
	{
		return(message);
	}

	public void setMessageCode(String inCode)
	{
		// Called alone, a non-numeric code throws NumberFormatException; only set wraps it.
		this.messageCode = (Integer.valueOf(inCode)).intValue();
	}

	public int getMessageCode()
	{
		return(messageCode);
	}



	public void set(String strIn) throws AEException
	{
		StringTokenizer sTok = new StringTokenizer(strIn,"|");
		try
		{
			this.setMessage(sTok.nextToken());
			this.setMessageCode(sTok.nextToken());
		}
		catch (Exception eE)
		{
			throw new AEException (eE.toString());
		}
	}



}
