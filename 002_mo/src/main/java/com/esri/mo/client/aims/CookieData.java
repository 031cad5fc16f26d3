package com.esri.mo.client.aims;

import com.esri.mo.client.io.Esrimap;
import com.esri.mo.client.io.EsrimapCookieLink;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.util.Enumeration;

/**
 * CookieData allows you to construct access to specific data within Cookies stored on Esrimap.
 * When constructing a CookieData object to specify more than just its association with an Esrimap, 
 * the default values are specified as null or 0.
 */
public class CookieData {
	private Esrimap esrimap;
	private String categoryName;
	private String cookieName;
	private byte[] rawData;
	private int index = 0;
	private String dataType;
	private EsrimapCookieLink cookieLink;

	/**
	 * Constructs a CookieData instance associated with the Esrimap. 
	 * @param esrimap the instance of Esrimap that the CookieData belongs to
	 */
	public CookieData( Esrimap esrimap, String categoryName ) {
		this.esrimap=esrimap;
                setEsrimapCookieLink(this.esrimap);
	        setCategoryName(categoryName);
	}

	public CookieData( Esrimap esrimap, String categoryName, String cookieName ) {
		this.esrimap=esrimap;
		setCookieName(cookieName);
                setCategoryName(categoryName);
	}

	public CookieData( Esrimap esrimap, String categoryName, String cookieName, int index, String dataType ) {
		this.esrimap=esrimap;
		setIndex(index);
		setDataType(dataType);
		setCookieName(cookieName);
                setCategoryName(categoryName);
	}

	/**
	 * This constructor leaves categoryName null.
	 */
	public CookieData( Esrimap esrimap, String cookieName, int index, String dataType, byte[] bytes ) {
		this.esrimap=esrimap;
		setIndex(index);
		setDataType(dataType);
		setData(bytes);
		setCookieName(cookieName);
	}

	/**
	 * Sets the cookie name.
	 * @param cookieName The name of the cookie.
	 */
	public void setCookieName( String cookieName ) {
		this.cookieName=cookieName;
	}

	public void setCategoryName (String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Returns the cookie name.
	 * @return the cookie name
	 */
	public String getCookieName() {
		return this.cookieName;
	}
	
	/**
	 * The argument is not read; the link is built from the esrimap field. If construction throws,
	 * the previous link, or null, stays in place.
	 */
	protected void setEsrimapCookieLink(Esrimap esrimap) {
		try {
			cookieLink = new EsrimapCookieLink(this.esrimap);
		} catch (Exception ex) { }
	}

	/**
	 * Returns the byte array data.
	 * @return the byte array data
	 */
	public byte[] getData() {

		// Data already held, whether set or fetched earlier, is returned without a request.
		// Calling setData(null) makes the next call fetch again.
		if (rawData != null) return this.rawData;
		String request = null; 
		// With no cookie name the request asks for category data. Otherwise it asks for the named
		// cookie within the category. Both ask for the entry at the current index.
		if (this.cookieName==null)
			request = "<GETCATEGORYDATA name=\"" + this.categoryName + "\"><DATA index=\"" + this.index + "\"/></GETCATEGORYDATA>";
		else request = "<GETCOOKIEDATA name=\"" + this.cookieName + "\" category=\"" + this.categoryName + "\"><DATA index=\"" + this.index + "\"/></GETCOOKIEDATA>";
		// A new link is built on every fetch, so constructors that never set cookieLink still
		// reach the server here.
		setEsrimapCookieLink(this.esrimap); 

		try {
                        cookieLink.setRequest(request);
			if (cookieLink.sendRequest()) 
			{
				if (cookieLink.readResponse()) 
				{
					cookieLink.getResponse();
					Enumeration enumeration = cookieLink.getRawDataReceived();
					// Only the last element is kept. When nothing is enumerated, rawData stays
					// null.
					while (enumeration.hasMoreElements())
						this.rawData = (byte[])(enumeration.nextElement());
				} 
				else System.out.println(Resource.formatMessage0("NoResponse"));
			}
			else System.out.println(Resource.formatMessage0("CouldNotSendRequest"));
		} catch (Exception ex) {
			MessageCentre.get().log(this, ex);
		}
		// This is null when nothing was received or the exchange threw. Exceptions are logged, not
		// rethrown.
		return this.rawData;
	}
		
	public void setData( byte[] data ) {
		this.rawData=data;
	}

	/**
	 * Returns the String datatype.
	 * @return the String datatype
	 */
	public String getDataType() {
		return this.dataType;
	}

	public void setDataType( String type ) {
		this.dataType=type;
	}

	/**
	 * Returns the index for the data.
	 * @return the integer index for data
	 */
	public int getIndex() {
		return this.index;
	}
	
	/**
	 * Sets the index for the data.
	 * @param index the integer index of the data
	 */
	public void setIndex( int index ) {
		this.index= index;
	}

}
