package com.esri.mo.client.aims;

import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.client.io.Esrimap;
import com.esri.mo.client.io.EsrimapCookieLink;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.util.Enumeration;

/**
 *	The item data class allows user data, in byte format, to be read / written 
 *  from/to a Folder Item(cookie).
 *
 */

public class FolderItemData {
	
	private Esrimap esrimap;
	private EsrimapCookieLink cookieLink;
	private String url;
	private byte[] data;
	private String dataType;
	private int index = 0;
	private String itemName;
	private String folderName;
	private String timeStamp;
	
	
	/**
	 * Construct an empty item object using a Esrimap
	 * @param esrimap the Esrimap to communicate with (BaseEsrimap for example)
	 * @param folderName the name of Folder the item exists in
	 * @param itemName the name of the item
	 */
	public FolderItemData (BaseEsrimap esrimap, String folderName, String itemName) {
	
		initEsrimap(esrimap);
		setItemName(itemName);
		setFolderName(folderName);
	
	}
	
	/**
	 * Construct an empty item object using a Esrimap
	 * @param esrimap the Esrimap to communicate with (BaseEsrimap for example)
	 * @param folderName the name of Folder the item exists in
	 * @param itemName the name of the item
	 * @param index the new index (by default 0)
	 */
	public FolderItemData (BaseEsrimap esrimap, String folderName, String itemName, int index) {
	
		initEsrimap(esrimap);
		setIndex(index);
		setItemName(itemName);
		setFolderName(folderName);
	
	}
		
	/**
	 * Replaces the five XML special characters with entities so the text is safe inside a
	 * double-quoted attribute; null stays null.
	 */
	private static String escapeXml(String s) {
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private void initEsrimap(BaseEsrimap esrimap){
		this.esrimap = esrimap;
		// Fails with a NullPointerException if the map is null; the URL string is kept from
		// construction on.
		this.url = this.esrimap.getURL().toExternalForm();
		
	}
	
	/** 
	 * @param itemName the name of the item to link to
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}	
	
	/**
	 * @return the name of the Item 
	 */
	public String getItemName() {
		return itemName;
	}	
	
	/** 
	 * @param folderName the name of the folder that contains the item to link to
	 */
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}	
	/**
	 * @return the name of the Folder that contains the Item
	 */
	public String getFolderName() {
		return folderName;
	}	
	
	/** 
	 * @return the last time the item's data was updated
	 */
	public String getTimeStamp() {
		return timeStamp;
	}	
	
	/** 
	 * @return the index of the data returned (default = 0)
	 */
	public int getIndex() {
		return index;
	}
	
	/**
	 * @param index the new index (by default 0)
	 */
	public void setIndex(int index) {
		this.index = index;
	}	
	
	/**
	 * @return the dataType of the data stored in the item
	 */
	public String getDataType() {
		return dataType;
	}	
	
	/** 
	 * @param dataType the type of the user data
	 */
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}	

	/**
	 * @return the user data as a byte array
	 */
	public byte[]  getData() {
		// Data is cached after the first successful read, so later calls never contact the server
		// until refresh() or setData(null) clears it.
		if (data != null) {
			return data;
		}		
		
		// Names are escaped so quotes, ampersands or angle brackets in them cannot break the
		// attribute values of the request.
		String request = 	"<?xml version=\"1.0\" encoding=\"UTF8\"?>\n" +
										"<GETCOOKIEDATA name=\""+escapeXml(itemName)+"\" category=\""+escapeXml(folderName)+"\"><DATA index=\""+index+"\"/></GETCOOKIEDATA>";

		if (folderName == null) {
			request =  "<?xml version=\"1.0\" encoding=\"UTF8\"?>\n" +
								 "<GETCATEGORYDATA name=\""+escapeXml(itemName)+"\"><DATA index=\""+index+"\"/></GETCATEGORYDATA>";
		}

		// A new cookie link is made on every uncached read; if it cannot be created the null is
		// caught below and logged, and null is returned.
		cookieLink = FolderUtil.getEsrimapCookieLink(esrimap);                        
		try {		
			cookieLink.setRequest(request);
		
			if (cookieLink.sendRequest()) {
 				if (cookieLink.readResponse()) {
					cookieLink.getResponse();
					Enumeration rawData = cookieLink.getRawDataReceived();

					// keeps the last block of raw data received
					while (rawData.hasMoreElements()) {
						data = (byte[])rawData.nextElement();
					}									
				} else {
					// Failures are only printed, so callers see them as a null return rather than
					// as an exception.
					System.out.println(Resource.formatMessage0("NoResponse"));
				}
			} else {
				System.out.println(Resource.formatMessage0("CouldNotSendRequest"));
			}
		} catch (Exception ex) {
			MessageCentre.get().log(this, ex);
		}
		// Null when nothing was received or any step failed; the next call will then ask the
		// server again.
		return data;
	}	
	
	/** 
	 * @param data the byte array that holds the user's data 
	 */ 
	
	public void setData(byte[] data) {
		this.data = data;
	}	
	
	/**
	 * If the data of this object has become out of sync with the data in the server
	 * call this method to update the data
	 */	
	public void refresh() {
		// Clearing first forces getData past its cache so the server is queried again.
		data = null;
		getData();
	}


}
