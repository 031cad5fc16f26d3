package com.esri.mo.client.aims;

import com.esri.mo.axl.client.CookieElement;
import com.esri.mo.axl.client.CookieInfoDocElement;
import com.esri.mo.axl.client.Util;
import com.esri.mo.axl.client.XMLDictionary;
import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.client.io.Esrimap;
import com.esri.mo.client.io.EsrimapCookieLink;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Encapsulates a list of FolderItem (cookie) objects
 */
public class FolderItems {

	/**
	 * Hashtable gives no ordering, so arrays built from it come back in no fixed order.
	 */
	Hashtable items = new Hashtable(); // FolderItem objects keyed by name
	BaseEsrimap esrimap;
	String url;
	String category;
	/**
	 * Holds only the last item looked up by add or remove; it is not read afterwards.
	 */
	FolderItem existingItem;
	
	/**
	 * Construct a FolderItems object
	 * @param esrimap a BaseEsrimap to communicate with
	 * @param category the Folder to load the items from
	 */	
	public FolderItems (BaseEsrimap esrimap, String category) {
		this.esrimap = esrimap;
		// Loading happens in the constructor, so building this object makes a server round trip.
		this.url = this.esrimap.getURL().toExternalForm();
		this.category = category;
		loadItems();
	}
		
	/**
	 * A pseudo-abstract way to retrieve an EsrimapCookieLink for a specific Esrimap. Use 
	 * EsrimapCookieLink if you do not bother, otherwise write your own implementation
	 * @param e the Esrimap to base the EsrimapCookieLink from
	 * @return an EsrimapCookieLink for this specific type of Esrimap 
	 */
    protected EsrimapCookieLink getEsrimapCookieLink(Esrimap e) {
		// Returns null when the link cannot be built; the exception is logged, not thrown.
		EsrimapCookieLink ecl = null;
		try {
			ecl = new EsrimapCookieLink(e);
		} catch (Exception ex){
			MessageCentre.get().log(this, ex);
		}
		return ecl;
    }			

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

	private void loadItems() {
		// Cleared before any early return, so a failed load leaves the list empty rather than
		// stale.
		items.clear();
		StringBuffer request = new StringBuffer();

		if (url == null) return;
		// Queries through a fresh map built from the URL string, not the map given to the
		// constructor.
		String response = FolderUtil.getResponse(FolderUtil.getNewEsrimap(url), 
									  FolderUtil.xmlHeader+ 
									"<GETCOOKIEINFO category=\""+escapeXml(category)+"\"/>");	
		
		if (response == null) return;
		XmlDocumentBuilder builder = Util.getXmlDoc(new StringReader (response), new XMLDictionary());
		if (builder == null) return;
		CookieInfoDocElement categoryElement = (CookieInfoDocElement) builder.getDocument().getDocumentElement();

		CookieElement[] cookies = categoryElement.getCookieElements();
		for (int i = 0; i < cookies.length; i++) {		
			String name = cookies[i].getName();
			// Items start with an empty third argument; name, summary and timestamp come from the
			// server's cookie entry.
			FolderItem folderItem = new FolderItem(url, category, "");
			folderItem.setName(name);
			folderItem.setDescription(cookies[i].getSummary());
			folderItem.setTimeStamp(cookies[i].getLastUpdate());
			// A repeated name from the server replaces the earlier entry, so each name appears
			// once.
			items.put(name, folderItem);
		}
	}
	
	/**
	 * @return an array of available FolderItems
	 */
	public FolderItem[] getFolderItemArray() {
		int size = items.size();
		Enumeration elements = items.elements();
		FolderItem[] itemArray = new FolderItem[size];
		// The array is sized from the table just before filling, so it is exactly full when the
		// table is not changed meanwhile.
		for (int i = 0; elements.hasMoreElements(); i++) {
			itemArray[i] = (FolderItem)elements.nextElement();
		}
		return itemArray;
	}	

	/**
	 * @param name the name of the FolderItem to return
	 * @return a FolderItem with the specified name or null if an item with that name can't be found
	 */
	public FolderItem getFolderItem(String name) {
		return (FolderItem)items.get(name);
	}

	/**
	 * Add a new FolderItem to the Server. Note,,,this will not pass any user data with the item
	 */
	public void addFolderItem(FolderItem item) throws FolderItemAlreadyExistsException{
		existingItem = (FolderItem)items.get(item.getName());
		if (existingItem == null) {
			// The item is put in the local table only when the server reports success.
			if (addCookie(item)) {
				items.put(item.getName(), item);
			}
		} else {
			throw new FolderItemAlreadyExistsException();
		}
	}
	
	/**
	 * Sends an ADDCOOKIE request for the item to the server
	 */	
	private boolean addCookie(FolderItem item) {
		String response = null;
		StringBuffer request = new StringBuffer(FolderUtil.xmlHeader);
		request.append("<ADDCOOKIE name=\""+escapeXml(item.getName())+"\" category=\""+escapeXml(category)+"\">");										
		request.append("<SUMMARY desc=\""+escapeXml(item.getDescription())+"\" />");
		request.append("</ADDCOOKIE>");
		try {		
			EsrimapCookieLink esrimapCookieLink = new EsrimapCookieLink(esrimap);
			esrimapCookieLink.setRequest(request.toString());
			if (esrimapCookieLink.sendRequest()) {
				if (esrimapCookieLink.readResponse()) {
					response = esrimapCookieLink.getResponse();
				}
			}
		} catch (Exception e) {
			MessageCentre.get().log(this, e);
		}
		// True only when a response arrived and the server reported success; null counts as
		// failure.
		return Util.isOK(response);
	}

	/**
	 * Remove an item from the current folder
	 */
	public void removeFolderItem(String name) throws FolderItemDoesNotExistException {
		existingItem = (FolderItem)items.get(name);
		if (existingItem != null) {
			// The local entry is removed before the request is sent, and its outcome is not
			// checked.
			items.remove(name);
			sendRemoveCookie(existingItem);
		} else {
			throw new FolderItemDoesNotExistException();
		}
	}
	
	private void sendRemoveCookie(FolderItem item) {		
		StringBuffer request = new StringBuffer(FolderUtil.xmlHeader);
		request.append("<REMOVECOOKIE name=\""+escapeXml(item.getName())+"\" category=\"");
		request.append(escapeXml(category)+"\"></REMOVECOOKIE>");
		Util.isOK(FolderUtil.getResponse(FolderUtil.getNewEsrimap(url), request.toString()));
	}

	/**
	 * Change a FolderItem in the current Folder (does nothing)
	 */	 		
	public void changeFolderItem(String name, FolderItem item) {
	}	
}
