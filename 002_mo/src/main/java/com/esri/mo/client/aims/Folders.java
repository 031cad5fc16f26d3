package com.esri.mo.client.aims;

import com.esri.mo.axl.client.CategoryElement;
import com.esri.mo.axl.client.CategoryInfoDocElement;
import com.esri.mo.axl.client.Util;
import com.esri.mo.axl.client.XMLDictionary;
import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.io.StringReader;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * Handles the folder (category) services on an AIMS server. The folders are 
 * loaded with a GETCATEGORYINFO request and can be added, removed and changed 
 * on the server.
 */

public class Folders {

	/**
	 * Folder objects keyed by name, so names are unique locally.
	 */
	Hashtable folders   = new Hashtable();
	String                    url;                  // uri to SVC esrimap 
	BaseEsrimap             esrimap;            // the esrimap object 
	Folder              existingFolder;

	/**
	 * Create an hashtable of Folder elements
	 * @param url        string representation of SVC uri
	 */
	public Folders(String url) {
		setURL(url);
		loadFolders();
	}

	/**
	 * Create an list of Folder elements
	 * @param esrimap     esrimap to AIMS
	 */
	public Folders(BaseEsrimap esrimap) {
		setEsrimap(esrimap);
		loadFolders();
	}

	// sets the URL using a esrimap object
	void setEsrimap(BaseEsrimap esrimap) {
		this.esrimap = esrimap;
		// Fails with a NullPointerException if the map is null.
		this.url = esrimap.getURL().toExternalForm();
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

	// sets the URL using a string representation
	void setURL(String url) {
		this.url = url;
	}
		
	/**
	 * Return the url to the folders
	 * @return the url to the folders
	 */
	public String getURL() {
		return url;
	}
	
	// populates the folders elements
	void loadFolders() {	
		LinkedList cats = new LinkedList();
		StringBuffer request = new StringBuffer(FolderUtil.xmlHeader);
		request.append(   "<GETCATEGORYINFO/>");
		// Both an absent response and an unparseable document leave the table as it was.
		String response = FolderUtil.getResponse(FolderUtil.getNewEsrimap(url), request.toString());
		if (response == null) return;		
		XmlDocumentBuilder builder = Util.getXmlDoc(new StringReader (response), new XMLDictionary());
		if (builder == null) return;
		
		CategoryInfoDocElement categoryElement = (CategoryInfoDocElement) builder.getDocument().getDocumentElement();
		CategoryElement[] catkList = categoryElement.getCategoryElements();
		
		for (int i = 0; i < catkList.length; i++) {
			String name = catkList[i].getName();
			// Each folder gets its own new map built from the URL.
			Folder folder = new Folder(FolderUtil.getNewEsrimap(url), name);
			folder.setDescription(catkList[i].getSummary());
			folder.setExpires(false);
			folder.setExpirationDate("");
			folder.setPermissions(catkList[i].getPermissions());
			String expiration = catkList[i].getExpiration();
			if (expiration != null && expiration.length() > 0) {
				// An expiration containing midnight after its first character is taken as no
				// expiry; the folder stays non-expiring with an empty date.
				if (expiration.indexOf("00:00:00") > 0) {
				} else {
					folder.setExpirationDate(expiration);
					folder.setExpires(true);
				}
			}
			// A type the folder rejects is ignored and the folder keeps its default type.
			try {
				folder.setType(catkList[i].getType());
			} catch (Exception ex) {
				
			}		
			folders.put(name, folder);	
		}		
	}	

	/**
	 * Return an array of Folder objects
	 * @return an array of Folder objects
	 */	
	public Folder[] getFolders() {
		int size = folders.size();
		Enumeration elements = folders.elements();
		Folder[] folderArray = new Folder[size];
		for (int i = 0; elements.hasMoreElements(); i++) {
			folderArray[i] = (Folder)elements.nextElement();
		}
		return folderArray;
	}	

	/**
	 * Return a Folder that matches the name specified or null if it doesn't exist
	 * @param name the name of the folder to return
	 */		
	public Folder getFolder(String name) {
		return (Folder)folders.get(name);
	}

	/**
	 * Add a new Folder to the Server.
	 * @param folder the folder to add
	 */	
	public void addFolder(Folder folder) throws FolderAlreadyExistsException{
		existingFolder = (Folder)folders.get(folder.getName());
		if (existingFolder == null) {
			// The folder is added to the local table only if the server reports success.
			addCategory(folder);
		} else {
			throw new FolderAlreadyExistsException();
		}
	}
		
	//sends the folder as xml to the server
	private void addCategory(Folder folder) {
		StringBuffer request = new StringBuffer(FolderUtil.xmlHeader);
		request.append("<ADDCATEGORY name=\""+escapeXml(folder.getName())+"\" ");										
		// Type name is inserted without escaping.
		request.append(" type=\""+folder.getTypeName()+"\"");
		if (folder.getExpires()) {
			// An unparseable or missing date yields no expiration attribute, so the server default
			// applies.
			String expiration = formatExpiration(folder.getExpirationDate());
			if (expiration != null) {
				System.out.println( " expiration=\""+expiration+"\" ");
				request.append(" expiration=\""+expiration+"\" ");
			}
		}
		request.append(" permissions=\""+escapeXml(folder.getPermissionString())+"\">");
		request.append("<SUMMARY desc=\""+escapeXml(folder.getDescription())+"\" /></ADDCATEGORY>");										
		System.out.println(request.toString());
		if (Util.isOK(FolderUtil.getResponse(FolderUtil.getNewEsrimap(url), request.toString()))) {
			folders.put(folder.getName(), folder);
		}
	}
	
	private String formatExpiration(String expiration) {
		if (expiration == null) return null;
		Calendar cal = Calendar.getInstance();
		// Parses with the default locale's date style, e.g. a short date for the default locale.
		DateFormat df  = DateFormat.getDateInstance();
		Date date = null;
		try {
			date       = df.parse(expiration);
		} catch (Exception e) {
			MessageCentre.get().log(this, e);
		}
		if (expiration == null) {
			cal.setTime(date);		
			return ("0,"+cal.get(cal.MONTH)+","+cal.get(cal.DATE)+","+
						cal.get(cal.HOUR)+","+cal.get(cal.MINUTE)+","+cal.get(cal.SECOND));			
		} else if (date != null) {
			cal.setTime(date);		
			// Output is year,month,day,hour,minute,second; month is zero-based and hour is the
			// 12-hour field, e.g. 3 March 2005 14:05:09 gives 2005,2,3,2,5,9.
			return ((cal.get(cal.YEAR))+","+cal.get(cal.MONTH)+","+cal.get(cal.DATE)+","+
						cal.get(cal.HOUR)+","+cal.get(cal.MINUTE)+","+cal.get(cal.SECOND));					
		} 
		return null;
	}	
	
	/**
	 * Remove the specified Folder from the server
	 * @param name the name of the folder to remove
	 */	
	public void removeFolder(String name) throws FolderDoesNotExistException{
		existingFolder = (Folder)folders.get(name);
		if (existingFolder != null) {
			// The local entry is removed whatever the server replies.
			sendRemoveCategory(name);
			folders.remove(name);
		} else {
			throw new FolderDoesNotExistException();
		}
	}
	
	private void sendRemoveCategory(String name) {		
		StringBuffer request = new StringBuffer(FolderUtil.xmlHeader);
		request.append("<REMOVECATEGORY name=\""+escapeXml(name)+"\">");
		request.append("</REMOVECATEGORY>");
		Util.isOK(FolderUtil.getResponse(FolderUtil.getNewEsrimap(url), request.toString()));
	}
		
	/**
	 * Change a Folder in the server given the new Folder to substitute
	 * @param name the name of the Folder to find in the server
	 * @param folder the Folder to replace the existing folder
	 */				
	public void changeFolder(String name, Folder folder) throws FolderDoesNotExistException {
		existingFolder = (Folder)folders.get(name);
		if (existingFolder != null) {
			StringBuffer request = new StringBuffer(FolderUtil.xmlHeader);
			request.append("<UPDATECATEGORY name=\""+escapeXml(name)+"\" ");
			// Type is sent only when changed; expiration whenever the folder expires, so a changed
			// date reaches the server. Clearing an expiry sends nothing for it.
			if (folder.getType() != existingFolder.getType()) {
				request.append("type=\""+folder.getTypeName()+"\" ");
			}
			if (folder.getExpires()) {
				String expiration = formatExpiration(folder.getExpirationDate());
				if (expiration != null) {
					System.out.println("<expiration=\""+expiration+"\"/>");
					request.append(" expiration=\""+expiration+"\" ");
				}
			}
			request.append("permissions=\""+escapeXml(folder.getPermissionString())+"\">");
			request.append("<SUMMARY desc=\""+escapeXml(folder.getDescription())+"\" /></UPDATECATEGORY>");												
			System.out.println(request.toString());
			// Local state is updated only after the server reports success, so a failed update
			// leaves the old values.
			if (Util.isOK(FolderUtil.getResponse(FolderUtil.getNewEsrimap(url), request.toString()))) {
				existingFolder.setDescription(folder.getDescription());
				existingFolder.setPermissions(folder.getPermissions());
				existingFolder.setType(folder.getType());
				existingFolder.setExpires(folder.getExpires());
				try {
					existingFolder.setExpirationDate(folder.getExpirationDate());
				} catch (Exception e) {
				}
			}
		}  else {
			throw new FolderDoesNotExistException();
		}
	}
	
}
